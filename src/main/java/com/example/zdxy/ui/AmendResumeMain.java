/*
 * Shows a form prefilled from a Resume passed in the starting Intent, lets the user edit it, and
 * sends the edited resume to the server. On submit, every field must be non-empty. A worker thread
 * then builds a new Resume from the captured values, the login name read from shared preferences
 * and today's date, turns it into JSON with Gson and sends it through
 * SendWithPost.ps_amend_resume. The NoteResult goes back to the UI thread through a Handler
 * message, and status 0 opens ResumeActivity. The gender field is shared state: it is set first
 * from the resume and then by the radio group listener.
 */
package com.example.zdxy.ui;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.Resume;
import com.example.zdxy.util.SendWithPost;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改简历
 * 
 */
public class AmendResumeMain extends BaseActivity{

	private Button back;
	private TextView title_top_bar; // 标题
	
	private EditText resume_text1,// 姓名
			resume_text2,// 出生年月
			resume_text3,// 学校
			resume_text4,// 联系方式
			resume_text5,// 邮箱
			resume_text6,// 地点
			resume_text8,// 预计薪水
			resume_text9,// 自我介绍
			resume_text10;
	
	private Spinner resume_text7; // 期望工作
	private Button btn_resume; // 提交按钮

	private RadioGroup resume_rg;
	private RadioButton resume_man;
	private RadioButton resume_women;

	/**
	 * Written on the worker thread at submit time as a yyyy-MM-dd string, ten characters long, and
	 * sent as the resume's string_time.
	 */
	private String date;
	/**
	 * Stays null if createPackageContext throws; the worker thread reads the login preferences
	 * through it.
	 */
	private Context packageContext = null;

	/**
	 * The onClick handler fills these on the UI thread, and the worker thread then reads them. The
	 * radio listener also writes gender.
	 */
	String name,birthday, gender,school,
	 phone, email, working_area,position, 
	 salary, introduce,resume_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取本应用包的 Context，用于读取共享的登录用户名
		try {
			// Context of the package com.example.zdxy, whose "pe_username_lg" preferences hold the
			// login name under "lgPeName".
			packageContext = createPackageContext("com.example.zdxy",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_main);

		Intent intent = this.getIntent();
		Bundle bd = intent.getExtras();

		// The caller must put a Serializable Resume under the key "resume"; every input below is
		// prefilled from it.
		Resume resume = (Resume) bd.getSerializable("resume");

		back = (Button) findViewById(R.id.back);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		back.setOnClickListener(onclickListener);
		title_top_bar.setText("修改简历");
		btn_resume = (Button) findViewById(R.id.btn_resume);
		resume_text1 = (EditText) findViewById(R.id.resume_text1);
		resume_text2 = (EditText) findViewById(R.id.resume_text2);
		resume_text3 = (EditText) findViewById(R.id.resume_text3);
		resume_text4 = (EditText) findViewById(R.id.resume_text4);
		resume_text5 = (EditText) findViewById(R.id.resume_text5);
		resume_text6 = (EditText) findViewById(R.id.resume_text6);
		resume_text7 = (Spinner) findViewById(R.id.resume_text7);
		resume_text8 = (EditText) findViewById(R.id.resume_text8);
		resume_text9 = (EditText) findViewById(R.id.resume_text9);

		resume_rg = (RadioGroup) findViewById(R.id.resume_rg);
		resume_man = (RadioButton) findViewById(R.id.resume_man);
		resume_women = (RadioButton) findViewById(R.id.resume_women);

		// Stores the checked button's label text, not its id, so the value sent is whatever text
		// the layout gives the button.
		resume_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// 根据选中的 ID 记录性别
						if (checkedId == resume_man.getId())
							gender = resume_man.getText().toString();
						else if (checkedId == resume_women.getId())
							gender = resume_women.getText().toString();

					}
				});
		// the resume being amended, in the fields, so that what is not changed is sent as it was
		resume_text1.setText(resume.getName());
		resume_text2.setText(resume.getBirthday());
		resume_text3.setText(resume.getUniversity());
		resume_text4.setText(resume.getTelephone());
		resume_text5.setText(resume.getE_mail());
		resume_text6.setText(resume.getArea());
		resume_text8.setText(resume.getExpect_sal());
		resume_text9.setText(resume.getSelf_introduction());
		// Compares each spinner item's toString with the stored job. The loop does not break, so
		// with duplicates the last match wins: for items [A, B, A] and job A, the selection is 2.
		// With no match, the spinner keeps its default item.
		for (int i = 0; i < resume_text7.getCount(); i++) {
			if (resume_text7.getItemAtPosition(i).toString().equals(resume.getExpect_job())) {
				resume_text7.setSelection(i);
			}
		}
		// Set before the setChecked calls. Checking a button fires the listener, which writes back
		// the same label. If the stored value matches neither label, neither button is checked and
		// the stored value is sent unchanged.
		gender = resume.getGender();
		resume_man.setChecked(resume_man.getText().toString().equals(gender));
		resume_women.setChecked(resume_women.getText().toString().equals(gender));
		
		btn_resume.setOnClickListener(new View.OnClickListener() {

			// Created without a Looper argument while onCreate runs on the main thread, so
			// handleMessage runs there and may show toasts and start activities.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// A null result is treated as a connection error, status 0 as success and any
					// other status as failure.
					NoteResult result = (NoteResult) msg.obj;
					if (result == null) {
						Toast toast = Toast
								.makeText(AmendResumeMain.this, "网络连接异常", Toast.LENGTH_SHORT);
						toast.show();
					} else if (result.getStatus() == 0) {
						Toast toast = Toast
								.makeText(AmendResumeMain.this, "修改成功", Toast.LENGTH_SHORT);
						toast.show();
						// On success, the resume screen is opened and this one finishes, so Back
						// does not return to the submitted form.
						Intent intent = new Intent(AmendResumeMain.this,
								ResumeActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast toast = Toast
								.makeText(AmendResumeMain.this, "修改失败", Toast.LENGTH_SHORT);
						toast.show();
					}
				}

			};

			@Override
			public void onClick(View v) {
				// The views are read here on the UI thread; the worker thread only sees the
				// captured strings.
				name = resume_text1.getText().toString();
				birthday = resume_text2.getText().toString();
				school = resume_text3.getText().toString();
				phone = resume_text4.getText().toString();
				email = resume_text5.getText().toString();
				working_area = resume_text6.getText().toString();
				position = resume_text7.getSelectedItem().toString();
				salary = resume_text8.getText().toString();
				introduce = resume_text9.getText().toString();

				// Uses exact empty-string checks without trimming, so a field holding only spaces
				// passes. An empty spinner item also blocks the request.
				if (name.equals("") || birthday.equals("")
						|| school.equals("") || phone.equals("")
						|| email.equals("") || working_area.equals("")
						|| position.equals("") || salary.equals("")
						|| introduce.equals("")) {
					Toast toast = Toast.makeText(AmendResumeMain.this,
							"所有内容必须填写！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
							date = formatter.format(curDate);
							SharedPreferences sp = packageContext
									.getSharedPreferences(
											"pe_username_lg",
											Context.MODE_PRIVATE);
							String lgusername = sp.getString("lgPeName", "");
							// A fresh Resume is built, so only the fields set here appear in the
							// JSON. telNo carries the login name that identifies whose resume is
							// changed.
							Resume resume = new Resume();
							resume.setTelNo(lgusername);
							resume.setName(name);
							resume.setGender(gender);
							resume.setBirthday(birthday);
							resume.setUniversity(school);
							resume.setTelephone(phone);
							resume.setE_mail(email);
							resume.setArea(working_area);
							resume.setExpect_job(position);
							resume.setExpect_sal(salary);
							resume.setSelf_introduction(introduce);
							resume.setString_time(date);
							Gson gson = new Gson();
							// This JSON string is the whole payload for ps_amend_resume; println
							// also echoes it to standard output.
							String ress = gson.toJson(resume).toString();
							System.out.println(ress);

							SendWithPost input = new SendWithPost();
								// A blocking call on the worker thread. Its result, null included,
								// is always posted to the handler.
								NoteResult resulte = input
										.ps_amend_resume(ress);
								Message msg = new Message();
								msg.obj = resulte;
								handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});

	}

	/**
	 * Back closes the screen without sending anything.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			}
		}
	};
}
