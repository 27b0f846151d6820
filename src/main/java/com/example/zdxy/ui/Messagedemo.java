/*
 * Displays one message passed in by MessageActivity. onCreate reads the content, time and title
 * extras, and InDate copies them into the title bar and two text views. Clicks go to onClick,
 * where only the back button has an action.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;

//消息详情
public class Messagedemo extends BaseActivity implements View.OnClickListener {
	private TextView title_top_bar, my_time, my_content, delete;
	private Button back;
	private static final int REFRESH = 0;
	private String content, time, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_demo);
		Intent intent = getIntent();
		// The key image carries the message body, as set in MessageActivity.onItemClick.
		content = intent.getStringExtra("image");
		time = intent.getStringExtra("time");
		title = intent.getStringExtra("my");

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		my_time = (TextView) findViewById(R.id.time);
		my_content = (TextView) findViewById(R.id.content);
		back = (Button) findViewById(R.id.back);
		delete = (TextView) findViewById(R.id.delete);
		back.setOnClickListener(this);
		delete.setOnClickListener(this);
		InDate(REFRESH);
	}

	/**
	 * The index argument is not read. The text comes only from the fields set in onCreate, so this
	 * must run after the extras are read and the views are found.
	 */
	private void InDate(int index) {
		title_top_bar.setText(title);
		my_time.setText(time);
		my_content.setText(content);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
