/*
 * Declares the listener types for a refresh and for loading more rows; the constructor only passes
 * the attributes on to ListView.
 */
package com.example.zdxy.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that asks for a refresh and for more rows through its listeners.
 */
public class AutoListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
