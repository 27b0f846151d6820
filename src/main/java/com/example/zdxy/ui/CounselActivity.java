/*
 * Shows the fixed activity_counsel layout, with no data loading or listeners.
 */
package com.example.zdxy.ui;

import android.os.Bundle;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;

public class CounselActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counsel);
	}
	

	
	
}
