/*
 * Pairs a three-page ViewPager with a RadioGroup. Checking a button moves the pager to its page,
 * and selecting a page checks its button and makes that page's fragment reload. The three
 * fragments are created once with this fragment and reused by the pager adapter. BUTTONS sets both
 * the page order and the page count.
 */
package com.example.zdxy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.zdxy.R;

/**
 * 状态: the user's applications waiting for admission, waiting for work and to evaluate, a page
 * each, switched by the radio buttons or by swiping.
 */
public class FragmentState extends Fragment {

	/**
	 * An index in this array is a page index; adding a page means adding its button here and a
	 * case in getItem and in onPageSelected.
	 */
	private static final int[] BUTTONS = { R.id.radioButton_admitted, R.id.radioButton_work,
			R.id.radioButton_evaluate };

	private static final int REFRESH = 0;

	private final ApplyDLQFragment admitted = new ApplyDLQFragment();
	private final ApplyDGZFragment work = new ApplyDGZFragment();
	private final ApplyDPJFragment evaluate = new ApplyDPJFragment();

	private ViewPager viewPager;
	private RadioGroup radioGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_state, container, false);
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) v.findViewById(R.id.radio_group);
		// Uses the child fragment manager because the pages live inside this fragment.
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return admitted;
				case 1:
					return work;
				// Position 2 and any higher position return evaluate.
				default:
					return evaluate;
				}
			}

			@Override
			public int getCount() {
				return BUTTONS.length;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking the button that is already checked fires no second change, so this
				// listener and the group's listener do not call each other without end.
				radioGroup.check(BUTTONS[position]);
				// An action on another page may have moved applications, so the shown page asks
				// again from its first page.
				try {
					switch (position) {
					case 0:
						admitted.getData(REFRESH);
						break;
					case 1:
						work.getData(REFRESH);
						break;
					default:
						evaluate.getData(REFRESH);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < BUTTONS.length; i++) {
					if (BUTTONS[i] == checkedId) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		});
		// Called after both listeners are set, so it also moves the pager to page 0.
		radioGroup.check(BUTTONS[0]);
		return v;
	}
}
