/*
 * Shows the logged-in user's profile. onCreate binds the views and writes the person_* fields into
 * them. InitData then starts a worker thread that reads the username from shared preferences and
 * fetches a User_info through SendPost.ps_info. The handler applies that result on the UI thread,
 * overwriting the views, or shows a toast if nothing came back. The amend button opens
 * PerfectInformation and closes this screen; after a successful save, that screen starts a fresh
 * PersonData.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.User_info;
import com.example.zdxy.util.SendPost;

public class PersonData extends BaseActivity {
	private Context packageContext = null; // 本应用的包上下文

	private TextView title_top_bar, ps_datauls_name, ps_datauls_birthday,// 定义文本
			ps_datauls_gender, ps_datauls_height, ps_datauls_code,
			ps_datauls_qq, ps_datauls_email, ps_datauls_school, ps_datauls_area;

	private Button amend_data, back;// 定义按钮返回back、修改资料amend_data

	private String person_name, person_stature, person_brithday, person_card,
			person_qq, person_email, person_school, person_area;// 定义属性

	private User_info info1, info2, ii;// 定义三个User_info

	/*** 按钮监听事件 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves both buttons and dispatches on the clicked view's id.
			switch (v.getId()) {
			case R.id.back: {
				PersonData.this.finish(); // 销毁返回
				break;
			}
			case R.id.amend_data: {
				// 开启修改资料页面
				Intent intent = new Intent(PersonData.this,
						PerfectInformation.class);
				startActivity(intent);
				// Finishing keeps a single PersonData in the back stack, since PerfectInformation
				// starts a new one after saving.
				PersonData.this.finish(); // 销毁界面
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取本应用的包上下文
		try {
			packageContext = createPackageContext("com.example.zdxy",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_data);

		back = (Button) findViewById(R.id.back);// 返回按钮

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);// 标题栏

		amend_data = (Button) findViewById(R.id.amend_data);// 修改资料按钮

		// 资料栏控件
		ps_datauls_name = (TextView) findViewById(R.id.ps_datauls_name);
		ps_datauls_birthday = (TextView) findViewById(R.id.ps_datauls_birthday);
		ps_datauls_gender = (TextView) findViewById(R.id.ps_datauls_gender);
		ps_datauls_height = (TextView) findViewById(R.id.ps_datauls_height);
		ps_datauls_code = (TextView) findViewById(R.id.ps_datauls_code);
		ps_datauls_qq = (TextView) findViewById(R.id.ps_datauls_qq);
		ps_datauls_email = (TextView) findViewById(R.id.ps_datauls_email);
		ps_datauls_school = (TextView) findViewById(R.id.ps_datauls_school);
		ps_datauls_area = (TextView) findViewById(R.id.ps_datauls_area);

		// InitData only starts a thread, so the setText calls below run before any fetched data
		// arrives, and the handler later replaces their text.
		InitData();// 初始化

		// 将字段中的信息放到控件上
		ps_datauls_name.setText(person_name);
		ps_datauls_gender.setText(person_stature);
		ps_datauls_birthday.setText(person_brithday);
		ps_datauls_code.setText(person_card);
		ps_datauls_qq.setText(person_qq);
		ps_datauls_email.setText(person_email);
		ps_datauls_school.setText(person_school);
		ps_datauls_area.setText(person_area);

		// 按钮及标题
		amend_data.setOnClickListener(onclickListener);

		back.setOnClickListener(onclickListener);// 返回绑定监听事件

		title_top_bar.setText("个人资料"); // 标题栏内容
	}

	// 初始化函数
	public void InitData() {
		// Runs the profile request off the main thread, which Android requires for network access.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 从SharedPreferences中获取电话号码
				SharedPreferences mmPreferences = packageContext
						.getSharedPreferences("pe_username_lg",
								Context.MODE_PRIVATE);
				// Defaults to an empty string when no username has been stored.
				String plname = mmPreferences.getString("lgPeName", "");

				// info2传递给后台
				SendPost post = new SendPost();
				// A null return flows through to the handler as the no-profile case.
				info2 = post.ps_info(plname);

				// handler传递信息
				Message msg = new Message();
				msg.obj = info2;
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 接收后台返回的资料并显示
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			info1 = (User_info) msg.obj;
			// A null result is treated as "no profile yet" and prompts the user to complete it,
			// not as a network error.
			if (info1 == null) {
				Toast.makeText(PersonData.this, "请完善您的个人资料",
						Toast.LENGTH_SHORT).show();
			} else {
				// 将信息放到控件上
				ps_datauls_name.setText(info1.getName_info());// 姓名
				ps_datauls_gender.setText(info1.getGender_info());// 性别
				ps_datauls_school.setText(info1.getSchool_name());// 学校
				ps_datauls_birthday.setText(info1.getBirthday_info());// 生日
				ps_datauls_height.setText(info1.getHeight_info());// 身高
				ps_datauls_code.setText(info1.getId_number());// 证件号
				ps_datauls_qq.setText(info1.getQq());// qq
				ps_datauls_email.setText(info1.getMail_info());// 邮箱
				ps_datauls_school.setText(info1.getSchool_name());
				ps_datauls_area.setText(info1.getCity());// 地区
			}
		}
	};
}
