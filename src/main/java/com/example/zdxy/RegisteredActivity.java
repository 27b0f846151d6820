/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. The code
 * button checks the number, starts a one-minute TimeCount that locks and relabels the button, and
 * requests a code with a GET call. The register button checks the fields locally and then POSTs a
 * User. On a status-0 reply it saves the number and password to several SharedPreferences files,
 * stores the returned user on the application object, tags the device for push with the number,
 * and opens BottomMainActivity. The callbacks read the text fields again, so what gets saved is
 * the field content when the reply arrives.
 */
package com.example.zdxy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

/**
 * 注册界面类
 */
public class RegisteredActivity extends BaseActivity {
	/**
	 * Log tag used by mTagsCallback.
	 */
	public static final String TAG = RegisteredActivity.class.getSimpleName();

	/**
	 * Created once in onCreate and started from the code button's listener; its callbacks change
	 * only bt_getcode_rs.
	 */
	private TimeCount time;
	private Button btn_register, back, bt_getcode_rs;
	private EditText et_username, et_invite, et_code, ps_password_new,
			ps_password_agin;
	private TextView title_top_bar;
	private String noString = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
	private ZDBApplication app;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	SharedPreferences spf;
	/**
	 * Kept as fields so that the asynchronous success callback can save password1, the value read
	 * when the button was clicked.
	 */
	private String password1;
	private String password2;
	private Activity mActivity;
	private DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fetched before super.onCreate; the success callback later hands the registered user to
		// it.
		app = ZDBApplication.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_main);
		// 60000 ms in total with a tick every 1000 ms, so the button counts down whole seconds for
		// about a minute.
		time = new TimeCount(60000, 1000);
		et_username = (EditText) findViewById(R.id.et_username);
		et_code = (EditText) findViewById(R.id.et_code);
		et_invite = (EditText) findViewById(R.id.et_invite);
		ps_password_new = (EditText) findViewById(R.id.ps_password_new);
		ps_password_agin = (EditText) findViewById(R.id.ps_password_agin);
		bt_getcode_rs = (Button) findViewById(R.id.bt_getcode_rs);
		btn_register = (Button) findViewById(R.id.btn_register);
		back = (Button) findViewById(R.id.back);

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("注册账号");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// btn确认注册
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String uesrname = et_username.getText().toString();
				String code = et_code.getText().toString();
				password1 = ps_password_new.getText().toString();
				password2 = ps_password_agin.getText().toString();
				// Only exactly empty fields are caught here; input made of spaces passes on to the
				// next checks.
				String empty = "";
				if (empty.equals(uesrname) || empty.equals(code)
						|| empty.equals(password1) || empty.equals(password2)) {
					Toast.makeText(RegisteredActivity.this, "请填写全部信息",
							Toast.LENGTH_SHORT).show();
				} else {
					// The match is checked before the length. For example, "12345" typed twice
					// passes the match and is then rejected for being shorter than 6, while
					// "abcdef" and "abcdeg" are reported as a mismatch.
					if (password1.equals(password2)) {
							if (password1.length() < 6) {
								Toast.makeText(RegisteredActivity.this,
										"密码长度不能小于6", Toast.LENGTH_SHORT)
										.show();
							} else {
								User user = new User();
								user.setTelNo(et_username.getText().toString());
								user.setPassword(ps_password_new.getText()
										.toString());
								// the server checks the code it sent to this number
								user.setChecknum(code);

								try {
									// The progress dialog is passed to the service call, and the
									// server reply comes back through the handler below.
									getJsonHttpService(getProgressDiaglog())
											.callPostService(
													"user/user_regist.do",
													user,
													NoteResult.class,
													new JsonHttpServiceHandler<NoteResult>() {
														@Override
														public void onServiceError(
																Exception error) {

														}

														@Override
														public void onServiceFinished(
																NoteResult res) {
															// A null reply shows a server-error toast and
															// returns before any preference or user state is
															// touched.
															if (res == null) {
																Toast.makeText(
																		RegisteredActivity.this,
																		"访问服务器出错",
																		Toast.LENGTH_SHORT).show();
																return;
															}
															// Statuses 4, 5 and 1 only show the server's message
															// and keep the user on this screen. Any status other
															// than these and 0 gives no feedback at all.
															if ((res.getStatus() == 4)
																	|| (res.getStatus() == 5)
																	|| (res.getStatus() == 1)) {
																Toast.makeText(
																		RegisteredActivity.this,
																		res.getMsg(),
																		Toast.LENGTH_SHORT).show();
															} else if (res.getStatus() == 0) {

																Toast.makeText(
																		RegisteredActivity.this,
																		res.getMsg(),
																		Toast.LENGTH_SHORT).show();
																// Both branches leave rsPeName in pe_username_rs
																// holding the current number; the remove in the else
																// branch is followed at once by putString.
																sp = getSharedPreferences(
																		"pe_username_rs",
																		MODE_PRIVATE);
																editor = sp.edit();
																if (!sp.contains("rsPeName")) {
																	editor.putString(
																			"rsPeName",
																			et_username
																					.getText()
																					.toString());
																	editor.commit();
																} else {
																	editor.remove("rsPeName");
																	editor.putString(
																			"rsPeName",
																			et_username
																					.getText()
																					.toString());
																	editor.commit();
																}

																// The reply's data is turned into a string and
																// parsed by Gson into a User, which replaces the
																// user held by the application object.
																User user = getGson()
																		.fromJson(
																				res.getData()
																						.toString(),
																				User.class);
																app.setUser(user);

																// 设置极光标签
																Set<String> tagSet = new LinkedHashSet<String>();
																tagSet.add(et_username
																		.getText()
																		.toString());
																JPushInterface
																		.setAliasAndTags(
																				RegisteredActivity.this,
																				null,
																				tagSet,
																				mTagsCallback);

																getSharedPreferences("pe_username_lg", MODE_PRIVATE).edit()
																		.putString("lgPeName", et_username.getText().toString()).commit();
																// This local editor shadows the editor field; it
																// writes the number and password1 under loginUser.
																SharedPreferences.Editor editor = getSharedPreferences("loginUser", MODE_PRIVATE)
																		.edit();
																editor.putString(
																		"userName",
																		et_username
																				.getText()
																				.toString())
																		.putString(
																				"userPwd",
																				password1)
																		.commit();

																Intent intent = new Intent(
																		RegisteredActivity.this,
																		BottomMainActivity.class);
																// count is set to 1 in count01 before the main
																// screen starts; finish then takes this screen off
																// the back stack.
																spf = getSharedPreferences(
																		"count01",
																		MODE_PRIVATE);
																SharedPreferences.Editor editor2 = spf
																		.edit();
																editor2.putInt(
																		"count",
																		1);
																editor2.commit();
																startActivity(intent);
																finish();
															}
														}

													});
								} catch (UnsupportedEncodingException e) {
									// An encoding failure is only printed; the user sees no
									// message.
									e.printStackTrace();
								}
							}
					} else {
						Toast.makeText(RegisteredActivity.this, "两次输入的密码不一致",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 获取验证码的逻辑
		bt_getcode_rs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (et_username.getText().toString() == null) {
					Toast.makeText(RegisteredActivity.this, "手机号码不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (isNumeric(et_username.getText().toString())
						&& !isMobileNO(et_username.getText().toString())) {
					Toast.makeText(RegisteredActivity.this, "请填写有效的手机号码",
							Toast.LENGTH_SHORT).show();
				} else {
					// The countdown and the "sent" toast both come before the server replies, so
					// the button stays locked even if the request then fails.
					time.start();
					Map<String, Object> params = new HashMap<String, Object>();
					// The number is trimmed here before it is sent to shortMsg.do.
					params.put("telNo", et_username.getText()
							.toString().trim());
					try {
						Toast.makeText(RegisteredActivity.this, "短信已发出",
								Toast.LENGTH_SHORT).show();
						getJsonHttpService(getProgressDiaglog())
								.callGetService(
										"shortMsg.do",
										params,
										NoteResult.class,
										new JsonHttpServiceHandler<NoteResult>() {
											@Override
											public void onServiceError(
													Exception error) {
												Toast.makeText(
														RegisteredActivity.this,
														"短信网络异常",
														Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void onServiceFinished(
													NoteResult res) {
												if (res == null) {
													Toast.makeText(
															RegisteredActivity.this,
															"短信网络异常",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													// Only status 0 counts as success; any other status,
													// a null reply and onServiceError all show the same
													// network-error toast.
													if (res.getStatus() == 0) {
														Toast.makeText(
																RegisteredActivity.this,
																"验证码已经发出，请稍后",
																Toast.LENGTH_SHORT)
																.show();
													} else {
														Toast.makeText(
																RegisteredActivity.this,
																"短信网络异常",
																Toast.LENGTH_SHORT)
																.show();
													}
												}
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
	 * 倒数计时器
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Passes the total duration and the tick interval straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_getcode_rs.setText("重新验证");

			bt_getcode_rs.setClickable(true);
			bt_getcode_rs.setBackgroundColor(Color.parseColor("#50C7FF"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_getcode_rs.setClickable(false);
			bt_getcode_rs
					.setText(millisUntilFinished / 1000 + "秒");
			bt_getcode_rs.setBackgroundColor(Color.parseColor("#dcdcdc"));
		}
	}

	/**
     * 标签设置回调
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

    	// Code 0 is logged at info level. Code 6002 logs the timeout message, plus a no-network
    	// line when Util.isConnected returns false. Any other code is logged at error level with
    	// its value. No retry is made in any case.
    	@Override
    	public void gotResult(int code, String alias, Set<String> tags) {
    		String logs ;
    		switch (code) {
    		case 0:
    			logs = "Set tag and alias success";
    			Log.i(TAG, logs);
    			break;
    		case 6002:
    			logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
    			Log.i(TAG, logs);
    			if (Util.isConnected(getApplicationContext()) == false) {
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
