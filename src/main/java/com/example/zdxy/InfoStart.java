/*
 * Builds the profile-creation screen that completes a newly registered account. onCreate reads the
 * stored phone number from the "pe_username_rs" preferences and wires three pieces: a radio
 * listener that records the chosen gender, a click listener that validates the form, and a Handler
 * that reports the outcome. A valid submission starts a worker thread that serializes a User_info
 * with Gson and sends it through SendWithPost.ps_amend_info. The thread passes the NoteResult back
 * to the Handler on the main thread, which shows a toast and opens LoginActivity on success.
 */
package com.example.zdxy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.User_info;
import com.example.zdxy.util.SendWithPost;
import com.google.gson.Gson;

//创建简历
public class InfoStart extends BaseActivity {
	private Button btn_infotrue;
	private EditText info_rs_username, info_school_rs;
	/**
	 * Stays null until a radio button is checked, and the click handler treats null as missing
	 * data, so a gender must be chosen before submitting.
	 */
	private String info_rs_gender;
	private Context packageContext = null;
	private SharedPreferences mmPreferences;
	private RadioGroup radio_character;
	private RadioButton radioman, radiowoman;
	private String real_name, real_school;
	private String rsusername;
	private TextView title_top_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
            // Builds a context for the app's own package, which is used below to open the shared
            // preferences file written during registration.
            packageContext = createPackageContext("com.example.zdxy", Context.CONTEXT_IGNORE_SECURITY); // 创建一个context
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_start);
		title_top_info = (TextView) findViewById(R.id.title_top_info);
		title_top_info.setText("完善资料");
		mmPreferences = packageContext.getSharedPreferences("pe_username_rs", Context.MODE_PRIVATE);
		// Falls back to an empty string when no phone number was stored, and that value is sent as
		// the TelNo of the profile.
		rsusername = mmPreferences.getString("rsPeName", "");
		info_rs_username = (EditText) findViewById(R.id.info_rs_username);
		info_school_rs = (EditText) findViewById(R.id.info_school_rs);
		btn_infotrue = (Button) findViewById(R.id.btn_infotrue);
		radio_character = (RadioGroup) findViewById(R.id.radio_character);
		radioman = (RadioButton) findViewById(R.id.radioman);
		radiowoman = (RadioButton) findViewById(R.id.radiowoman);
		final RadioGroup.OnCheckedChangeListener rs = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the visible label of the checked button rather than its id, so the server
				// receives the label text as the gender.
				if (checkedId == radioman.getId()) {
					info_rs_gender = radioman.getText().toString();
				} else if (checkedId == radiowoman.getId()) {
					info_rs_gender = radiowoman.getText().toString();
				}
			}
		};
		radio_character.setOnCheckedChangeListener(rs);
		// The Handler is created on the main thread in onCreate, so handleMessage runs on the UI
		// thread and can show toasts and start activities after the worker thread finishes.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				NoteResult noteResult = (NoteResult) msg.obj;
				// A status of 0 counts as success for this request, and any other status only
				// shows the failure toast and keeps the user on this screen.
				if (noteResult.getStatus() == 0) {
					Toast.makeText(InfoStart.this, "创建成功", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(InfoStart.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(InfoStart.this, "创建失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		btn_infotrue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				real_name = info_rs_username.getText().toString();
				real_school = info_school_rs.getText().toString();
				// Name and school must be non-empty and a gender must be picked, otherwise nothing
				// is sent.
				if (real_name == null || real_name.equals("")
						|| real_school == null || real_school.equals("")
						|| info_rs_gender == null) {
					Toast.makeText(InfoStart.this, "请填写全部资料",
							Toast.LENGTH_SHORT).show();
				} else {
					// The network call runs off the main thread, and its only way back to the UI
					// is the Message posted to the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Fields that this screen does not collect are filled with the same
							// placeholder text, so the JSON always carries every profile field.
							String notFilled = "未填写";
							User_info user_info = new User_info();
							user_info.setTelNo(rsusername);
							user_info.setName_info(real_name);
							user_info.setGender_info(info_rs_gender);
							user_info.setSchool_name(real_school);
							user_info.setBirthday_info(notFilled);
							user_info.setHeight_info(notFilled);
							user_info.setId_number(notFilled);
							user_info.setQq(notFilled);
							user_info.setMail_info(notFilled);
							user_info.setCity(notFilled);
							Gson gson = new Gson();
							String userJson = gson.toJson(user_info);
							System.out.println(userJson);
							SendWithPost post = new SendWithPost();
							NoteResult result = post
									.ps_amend_info(userJson);
							// The result is wrapped in a Message so that the handler above can
							// process it on the UI thread.
							Message msg = new Message();
							msg.obj = result;
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});

	}
}
