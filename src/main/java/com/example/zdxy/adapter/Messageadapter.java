/*
 * Feeds a ListView from a list of ZDMessage, one row per item, filling each message_adapter row
 * with the item's title, time and content.
 */
package com.example.zdxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zdxy.R;
import com.example.zdxy.entity.ZDMessage;

import java.util.List;

/**
 * Rows of the user's messages: title, time and text.
 */
public class Messageadapter extends BaseAdapter {

	/**
	 * The caller's list is held and not copied, so items added to it show after
	 * notifyDataSetChanged.
	 */
	private final List<ZDMessage> data;
	private final Context context;

	public Messageadapter(List<ZDMessage> data, Context context) {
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
		// The position serves as the id, so an id follows the row and not the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; all three fields are set on every call so
		// that a reused row keeps no stale text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_adapter, parent, false);
		}
		ZDMessage message = data.get(position);
		((TextView) convertView.findViewById(R.id.adapter_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.adapter_time)).setText(message.getTime());
		((TextView) convertView.findViewById(R.id.adapter_message)).setText(message.getContent());
		return convertView;
	}
}
