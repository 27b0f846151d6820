/*
 * Lets the logged-in user edit their profile. Eight text fields and a two-button gender group are
 * read when the finish button is pressed, and every value must be non-empty. A worker thread then
 * sends the values as Gson-built JSON through SendWithPost.ps_modify_info. The NoteResult goes
 * back to the UI thread through a Handler, which shows a toast. On status 0 the Handler also opens
 * PersonData with the entered values and closes this screen. The username from shared preferences
 * "pe_username_lg" (key "lgPeName") is read once in onCreate and sent as the telephone number.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.User_info;
import com.example.zdxy.util.SendWithPost;
import com.google.gson.Gson;

public class PerfectInformation extends BaseActivity {
	/**
	 * Set at the start of onCreate and used only to open the shared preferences that hold the
	 * logged-in username.
	 */
	private Context packageContext = null; // 本应用的包上下文

	private SharedPreferences mmPreferences;// 用于保存SharedPreferences类的属性内容

	private Button btn_person_info, back;// 定义btn_person_info按钮、back按钮

	private TextView title_top_bar;// 标题栏

	private EditText pi_text1, pi_text2, pi_text3, pi_text4, pi_text5,
			pi_text6, pi_text7, pi_text8;// 定义文本

	/**
	 * The info_ values are copied from the fields on each submit, except info_gender, which only
	 * the radio listener sets, so it stays null until a gender button is checked.
	 */
	private String info_name, info_gender, info_stature, info_brithday,
			info_id_card, info_qq, info_email, info_school, info_head,
			info_area, info_date, person_name, piusername;// 定义属性

	// 性别radio
	private RadioGroup radio;

	private RadioButton radioOne;// 定义单选按钮1

	private RadioButton radioTwo;// 定义单选按钮2

	private User_info user_info;

	/*** 按钮监听事件 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back: {
				PerfectInformation.this.finish(); // 销毁返回
				break;
			}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 获取本应用的包上下文
		try {
			// Obtained before super.onCreate so it is ready when the preferences are read further
			// down.
			packageContext = createPackageContext("com.example.zdxy",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_information);

		back = (Button) findViewById(R.id.back);// 返回按钮

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);// 标题栏

		pi_text1 = (EditText) findViewById(R.id.pi_text1);
		pi_text2 = (EditText) findViewById(R.id.pi_text2);
		pi_text3 = (EditText) findViewById(R.id.pi_text3);
		pi_text4 = (EditText) findViewById(R.id.pi_text4);
		pi_text5 = (EditText) findViewById(R.id.pi_text5);
		pi_text6 = (EditText) findViewById(R.id.pi_text6);
		pi_text7 = (EditText) findViewById(R.id.pi_text7);
		pi_text8 = (EditText) findViewById(R.id.pi_text8);

		// 男女性别RadioButton
		radio = (RadioGroup) findViewById(R.id.radio);
		radioOne = (RadioButton) findViewById(R.id.radioOne);
		radioTwo = (RadioButton) findViewById(R.id.radioTwo);

		btn_person_info = (Button) findViewById(R.id.btn_person_info);// 完成按钮

		back.setOnClickListener(onclickListener);// 绑定监听事件

		title_top_bar.setText("完善资料"); // 标题栏内容

		// 从SharedPreferences中读取用户名
		mmPreferences = packageContext.getSharedPreferences("pe_username_lg",
				Context.MODE_PRIVATE);
		// Falls back to an empty string when no username was saved, and that value is still sent
		// as the telephone number.
		piusername = mmPreferences.getString("lgPeName", "");

		// 性别选择
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is matched against each button, and the button's visible label
				// becomes the gender value sent to the server; an id matching neither leaves
				// info_gender as it was.
				if (checkedId == radioOne.getId()) {
					info_gender = radioOne.getText().toString();
				} else if (checkedId == radioTwo.getId()) {
					info_gender = radioTwo.getText().toString();
				}
			}
		});

		// 创建handler类，获取网络结果
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				NoteResult noteResult = (NoteResult) msg.obj;
				// A null result from the post is reported as a network failure rather than a
				// rejected edit.
				if (noteResult == null) {
					Toast.makeText(PerfectInformation.this, "网络连接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					// Status 0 counts as success; any other status shows the failure toast and
					// keeps the form open.
					if (noteResult.getStatus() == 0) {
						Toast.makeText(PerfectInformation.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						// 将修改后的数据重新传递给个人资料页面（就是返回）
						Intent intent = new Intent(PerfectInformation.this,
								PersonData.class);
						// The extras are read again from the text fields rather than from the
						// info_ copies, so edits made while the request was running would be
						// passed on.
						intent.putExtra("person_name", pi_text1.getText()
								.toString());
						intent.putExtra("person_stature", pi_text2.getText()
								.toString());
						intent.putExtra("person_brithday", pi_text3.getText()
								.toString());
						intent.putExtra("person_card", pi_text4.getText()
								.toString());
						intent.putExtra("person_qq", pi_text5.getText()
								.toString());
						intent.putExtra("person_email", pi_text6.getText()
								.toString());
						intent.putExtra("person_school", pi_text7.getText()
								.toString());
						intent.putExtra("person_area", pi_text8.getText()
								.toString());
						startActivity(intent);// 开启界面
						// Closing this screen means back from the new PersonData does not return
						// to the form.
						PerfectInformation.this.finish();// 结束本界面
					} else {
						Toast.makeText(PerfectInformation.this, "修改失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		btn_person_info.setOnClickListener(new View.OnClickListener() { // 按钮监听
					@Override
					public void onClick(View v) {

						// 获得输入的内容数据
						info_name = pi_text1.getText().toString();
						info_stature = pi_text2.getText().toString();
						info_brithday = pi_text3.getText().toString();
						info_id_card = pi_text4.getText().toString();
						info_qq = pi_text5.getText().toString();
						info_email = pi_text6.getText().toString();
						info_school = pi_text7.getText().toString();
						info_area = pi_text8.getText().toString();

						// 未选择性别时info_gender为null
						if (info_name.equals("") || info_gender == null
								|| info_gender.equals("")
								|| info_school.equals("")
								|| info_stature.equals("")
								|| info_brithday.equals("")
								|| info_id_card.equals("")
								|| info_qq.equals("")
								|| info_email.equals("")
								|| info_area.equals("")) {
							Toast.makeText(PerfectInformation.this, "所有内容必须填写！",
									Toast.LENGTH_SHORT).show();
						} else {
							// The network call runs off the main thread, because Android rejects
							// network access on the UI thread.
							new Thread(new Runnable() {
								@Override
								public void run() {

									// Built from the values captured at click time, with the
									// stored username as the telephone number.
									User_info info = new User_info();
									info.setTelNo(piusername);
									info.setName_info(info_name);
									info.setGender_info(info_gender);
									info.setBirthday_info(info_brithday);
									info.setHeight_info(info_stature);
									info.setId_number(info_id_card);
									info.setQq(info_qq);
									info.setMail_info(info_email);
									info.setSchool_name(info_school);
									info.setCity(info_area);
									info.setHead_portrait(info_head);

									Gson gson = new Gson();// 引用谷歌的解析Json的类
									String json = gson.toJson(info);
									System.out.println(json);

									// 传递给后台的返回类
									SendWithPost post = new SendWithPost();
									NoteResult resulte = post
											.ps_modify_info(json);

									// 使用message传递
									Message msg = new Message();
									msg.obj = resulte;
									handler.sendMessage(msg);
								}
							}).start();
						}
					}
				});
	}
}
