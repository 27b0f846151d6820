/*
 * Reuses the same views across a very large page count, moving a view into the container when its
 * page is created.
 */
package com.example.zdxy.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through a list of views without end: page p shows view p % size.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// An empty list gives no pages, which also keeps the modulo below from dividing by zero.
		return views.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 views, page 7 shows view 1.
		View view = views.get(position % views.size());
		// with fewer than three views a view can still be shown for the page beside this one
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With two or fewer views, the same view may already serve a neighbouring page, so it is
		// left in place.
		if (((View) object).getParent() == container && views.size() > 2) {
			container.removeView((View) object);
		}
	}
}
