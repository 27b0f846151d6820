/*
 * Shows an event's details from the string extras title, persons, address, time, other and
 * content, each put into its own TextView. The back button does nothing but finish the screen.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;

/**
 * 活动详情: the activity LatestActivity hands over in its extras.
 */
public class ActivityList extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// A missing extra reads as null, and setText then leaves its TextView empty.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.tv_num)).setText(intent.getStringExtra("persons"));
		((TextView) findViewById(R.id.tv_location)).setText(intent.getStringExtra("address"));
		((TextView) findViewById(R.id.time)).setText(intent.getStringExtra("time"));
		((TextView) findViewById(R.id.tip)).setText(intent.getStringExtra("other"));
		((TextView) findViewById(R.id.content)).setText(intent.getStringExtra("content"));
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
