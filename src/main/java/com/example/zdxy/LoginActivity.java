/*
 * Handles user login and pre-fills the last account saved in the "loginUser" preferences. A click
 * checks both fields and records the credentials in DBHelper. It then calls user/user_login.do
 * through the JSON HTTP service, with a progress dialog, and maps the NoteResult status to a
 * message or to onLoginSucceeded. On success the user is stored in the application and the phone
 * number is registered as a JPush tag. Preferences and the login counter are saved, and
 * BottomMainActivity is opened. The back key uses a two-press exit guarded by a static flag and a
 * timer.
 */
package com.example.zdxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.zdxy.db.DBHelper;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.User;
import com.example.zdxy.util.Util;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用程序登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	public static final String TAG = LoginActivity.class.getSimpleName();
	private ZDBApplication app;
	private EditText lg_username, ps_password_lg;
	private CheckBox remember_ps_1;
	private DBHelper dbHelper;
	private Button btn_login;
	private TextView register_ps;
	private TextView passwordl;
	private SharedPreferences sp, sp1;
	private SharedPreferences.Editor editor;

	/**
	 * Shared by all instances. It stays true for two seconds after the first back press, which is
	 * the window in which a second press exits.
	 */
	private static Boolean isExit = false;
	SharedPreferences spf;
	/**
	 * Number of successful logins, loaded from the "count01" preferences and written back after
	 * each success.
	 */
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		app = ZDBApplication.getInstance();
		sp1 = getSharedPreferences("loginUser", MODE_PRIVATE);
		spf = getSharedPreferences("count01", MODE_PRIVATE);
		count = spf.getInt("count", 0);
		dbHelper = new DBHelper(this);
		lg_username = (EditText) findViewById(R.id.lg_username);
		ps_password_lg = (EditText) findViewById(R.id.ps_password_lg);
		btn_login = (Button) findViewById(R.id.btn_login);
		register_ps = (TextView) findViewById(R.id.register_ps);
		passwordl = (TextView) findViewById(R.id.passwordl);
		register_ps.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		remember_ps_1 = (CheckBox) findViewById(R.id.remember_ps_1);
		Intent intent1 = getIntent();
		if (isNetworkAvailable(this)) {
			intent1.getStringExtra("count");
		}
		initLoginUserName();
		register_ps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LoginActivity.this,
						AgreeActivity.class);
				startActivity(intent);
				// Registration replaces this screen, while the password screen opened below keeps
				// it on the back stack.
				finish();
			}
		});

		passwordl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						ModifyActivity.class);
				startActivity(intent);
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String ps_userName = lg_username.getText().toString();
				final String ps_passWord = ps_password_lg.getText().toString();
				if (ps_userName == null || ps_userName.equals("")) {
					Toast.makeText(LoginActivity.this, "输入账号哦", Toast.LENGTH_SHORT)
							.show();
				} else if (ps_passWord == null || ps_passWord.equals("")) {
					Toast.makeText(LoginActivity.this, "输入密码哦", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The DB row keeps the password and flag 1 only when "remember" is checked;
					// otherwise it keeps an empty password and flag 0.
					if (remember_ps_1.isChecked()) {
						dbHelper.insertOrUpdate(ps_userName, ps_passWord, 1);
					} else {
						dbHelper.insertOrUpdate(ps_userName, "", 0);
					}

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("username", ps_userName);
					params.put("password", ps_passWord);

					try {
						// Sends username and password as request parameters and parses the
						// response into NoteResult. Transport errors go to onServiceError, and
						// parsed responses go to onServiceFinished.
						getJsonHttpService(getProgressDiaglog())
								.callGetService("user/user_login.do", params,
										NoteResult.class,
										new JsonHttpServiceHandler<NoteResult>() {

											@Override
											public void onServiceError(
													Exception arg0) {
												Toast.makeText(
														LoginActivity.this,
														"登录失败~",
														Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void onServiceFinished(
													NoteResult result) {
												// Status 2 is the only success case. Status 3 and
												// every other status both toast the server's
												// message, and a null result shows a generic
												// failure.
												if (result == null) {
													Toast.makeText(
															LoginActivity.this,
															"登录失败",
															Toast.LENGTH_SHORT)
															.show();
												} else if (result.getStatus() == 3) {
													Toast.makeText(
															LoginActivity.this,
															result.getMsg(),
															Toast.LENGTH_SHORT)
															.show();
												} else if (result.getStatus() != 2) {
													// 登录失败
													Toast.makeText(
															LoginActivity.this,
															result.getMsg(),
															Toast.LENGTH_SHORT)
															.show();

												} else {
													onLoginSucceeded( result);
												}
											}

											private void onLoginSucceeded(NoteResult result) {
												// Stays empty when the response has no data, so the
												// JPush tag set then holds an empty string.
												String telNo = "";
												if (result.getData() != null) {
													// The data field is turned back into a string and
													// parsed again as JSON to build the User.
													User user = getGson()
															.fromJson(
																	result.getData()
																			.toString(),
																	User.class);
													app.setUser(user);
													telNo = user.getTelNo();
												}

												Set<String> sets = new LinkedHashSet<String>();
												sets.add(telNo);
												// Registers the phone number as the only tag, and
												// the outcome is reported asynchronously to
												// mTagsCallback.
												JPushInterface
														.setAliasAndTags(
																LoginActivity.this,
																null, sets,
																mTagsCallback);
												editor = sp1.edit();
												// The saved password follows the same "remember"
												// choice as the DB row, so initLoginUserName
												// pre-fills either the password or an empty field.
												editor.putString(
														"userName",
														lg_username.getText()
																.toString())
														.putString(
																"userPwd",
																remember_ps_1.isChecked()
																		? ps_password_lg
																				.getText()
																				.toString()
																		: "")
														.commit();
												// Written to a different file and key from the
												// "pe_username_rs" file that InfoStart reads.
												getSharedPreferences("pe_username_lg", MODE_PRIVATE).edit()
														.putString("lgPeName", telNo).commit();
												Toast.makeText(
														LoginActivity.this,
														"登录成功",
														Toast.LENGTH_SHORT)
														.show();

												Intent intent = new Intent(
														LoginActivity.this,
														BottomMainActivity.class);
												// Reopens the counter file, then increments the
												// count and persists it before the screen changes.
												spf = getSharedPreferences(
														"count01", MODE_WORLD_READABLE);
												editor = spf.edit();
												count++;
												editor.putInt("count", count);
												editor.commit();
												startActivity(intent);
												// Finishing removes the login screen, so back from
												// the main screen does not return here.
												finish();
											}
										});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}
		});

	}

	/**
	 * Returns true at the first network in CONNECTED state, and false when there is no manager or
	 * no connected network. Every entry examined is logged along the way.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					// 判断当前网络状态是否为连接状态
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void initLoginUserName() {// 填入上次登录的账号和密码
		dbHelper.queryAllUserName();
		String userName = sp1.getString("userName", "");
		String password = sp1.getString("userPwd", "");
		lg_username.setText(userName);
		ps_password_lg.setText(password);
		
		// The watcher is attached after the fields are filled, so the pre-fill does not clear the
		// password. Any later edit of the username clears the password, so a remembered password
		// is not sent with a different account.
		lg_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				ps_password_lg.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key leads to exitBy2Click.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void exitBy2Click() {
		// Example: a press at 0 ms sets the flag and the timer clears it at 2000 ms. A second
		// press at 1500 ms finds it true, finishes the activity and ends the process, while a
		// press at 2500 ms starts over.
		if (!isExit) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Logs the outcome of the JPush tag registration. Code 0 is success and 6002 is a timeout,
	 * which also logs whether the device is offline. Any other code is logged as an error.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				String logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (!Util.isConnected(getApplicationContext())) {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}
	};

}
