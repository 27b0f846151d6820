/*
 * Feeds a ListView from a list of ZDActive, one row per item, showing each item's title and time
 * in the activity layout.
 */
package com.example.zdxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zdxy.R;
import com.example.zdxy.entity.ZDActive;

import java.util.List;

/**
 * Rows of the latest activities: title and time.
 */
public class ActivityAdapter extends BaseAdapter {

	/**
	 * The caller's list is held and not copied, so changes to it show after notifyDataSetChanged.
	 */
	private final List<ZDActive> data;
	private final Context context;

	public ActivityAdapter(List<ZDActive> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled one; a recycled row is refilled below,
		// so every field must be set each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity, parent, false);
		}
		ZDActive active = data.get(position);
		((TextView) convertView.findViewById(R.id.bt_cm_title)).setText(active.getTitle());
		((TextView) convertView.findViewById(R.id.bt_cm_time)).setText(active.getTime());
		return convertView;
	}
}
