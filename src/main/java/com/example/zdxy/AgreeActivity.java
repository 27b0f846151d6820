/*
 * Shows the agreement screen. Pressing the agree button opens RegisteredActivity and finishes this
 * screen, so going back from registration does not return here.
 */
package com.example.zdxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 用户协议: the agreement a new user accepts before registering.
 */
public class AgreeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duty_main);
		Button agree = (Button) findViewById(R.id.buttonagree);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AgreeActivity.this, RegisteredActivity.class));
				finish();
			}
		});
	}
}
