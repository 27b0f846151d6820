/*
 * Sends a user's evaluation of the employer behind one part-time job, whose id arrives as the
 * Intent extra "job_id". doClick starts a thread that runs onText, which reads the text, takes the
 * login name from shared preferences, calls SendPost.appraise and then closes the screen.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.adapter.ApplyAdapter;
import com.example.zdxy.entity.ListContent;
import com.example.zdxy.entity.PartTimeJob;
import com.example.zdxy.entity.ResumeList;
import com.example.zdxy.util.AutoListView;
import com.example.zdxy.util.SendPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 评价企业
 * 
 */
public class Appraise extends BaseActivity{

	Button button;
	EditText editText;
	private ListContent content;
	private PartTimeJob partTimeJob;
	String job_id;
	String string;
	private ResumeList resumeList;
	private AutoListView lstv;
	private ApplyAdapter adapter1;
	private List<PartTimeJob> list=new ArrayList<PartTimeJob>();
	private Context context=Appraise.this;
	private Handler mHandler ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraise);
			job_id=getIntent().getStringExtra("job_id");
			editText=(EditText) findViewById(R.id.edittext);
			button=(Button) findViewById(R.id.button1);
			
	}
	/**
	 * Takes a single View, the form Android requires of a method named in a layout's onClick
	 * attribute.
	 */
	public void doClick(View v){
		new Thread(new Runnable(){

			@Override
			public void run() {
				onText();
			}
			
		}).start();
	}
	/**
	 * Runs on the worker thread. No result is checked: the screen finishes once appraise returns,
	 * whatever the outcome, and empty text is sent as it is.
	 */
	private void onText() {
			string=editText.getText().toString();
			// Uses the same preferences file and key as the other screens. If no login is stored,
			// the default is used.
			SharedPreferences sp=context.getSharedPreferences("pe_username_lg", Context.MODE_PRIVATE);
			String plname=sp.getString("lgPeName", "");
			SendPost input = new SendPost();
			input.appraise(plname, string,job_id);
			Appraise.this.finish();
		
	}

	}
