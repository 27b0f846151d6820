/*
 * Lets the logged-in user change their password. The three inputs are checked locally: the old
 * password must not be empty, the new one must be at least six characters, and the confirmation
 * must match. The request then goes to "user/modifyPassword.do" with the user's telNo from
 * ZDBApplication and both passwords, and the reply is parsed into a NoteResult. Status 1 means the
 * old password was wrong, and status 0 means success, which opens LoginActivity. onCreate must
 * call Initialize before Listening, because Listening uses the views that Initialize finds.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.LoginActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人设置---修改密码
 * 
 */
public class Change_Password extends BaseActivity {

	private Button back;
	private TextView title_top_bar;
	private EditText edittext_old_pwd, edittext_new_pwd, edittext_new_pwd2;/*
																		 * edittext_new_pwd
																		 * 新密码
																		 * edittext_new_pwd2
																		 * 确认密码
																		 */
	private Button button_save;
	private String old_password, new_password, newt_password;// 原密码，新密码，确认新密码

	/**
	 * Application singleton. getLoginUser() must return a user here, since its telNo is read
	 * before the request.
	 */
	private ZDBApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		app =ZDBApplication.getInstance();
		// If the two calls were swapped, Listening would call methods on null views.
		Initialize();
		Listening();

	}

	/**
	 * 监听事件
	 */
	private void Listening() {
		back.setOnClickListener(onclickListener);
		button_save.setOnClickListener(onclickListener);
		title_top_bar.setText("修改密码");
	}

	/**
	 * 初始化
	 */
	private void Initialize() {
		back = (Button) findViewById(R.id.back);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		edittext_old_pwd = (EditText) findViewById(R.id.edittext_old_pwd);
		edittext_new_pwd = (EditText) findViewById(R.id.edittext_new_pwd);
		edittext_new_pwd2 = (EditText) findViewById(R.id.edittext_new_pwd2);
		button_save = (Button) findViewById(R.id.button_save);
	}

	private void change_password() {
		old_password = edittext_old_pwd.getText().toString();
		new_password = edittext_new_pwd.getText().toString();
		newt_password = edittext_new_pwd2.getText().toString();
		// getText().toString() does not return null, so the empty-string checks decide. A length
		// below 6 is rejected: five characters fail, six pass.
		if (old_password == null || old_password.equals("")) {
			Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
		} else if (new_password == null || new_password.equals("")
				|| new_password.length() < 6) {
			Toast.makeText(this, "请输入新密码,必须大于6位",
					Toast.LENGTH_SHORT).show();
		} else if (!(newt_password.equals(new_password))) {
			Toast.makeText(this, "两次密码不一致",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				// The map keys are the request parameter names: telNo, old_Password and
				// new_Password.
				params.put("telNo", app.getLoginUser().getTelNo());
				params.put("old_Password", old_password);
				params.put("new_Password", new_password);
				// posted as a form, so that the passwords are in no address
				getJsonHttpService(getProgressDiaglog()).callPostService(
						"user/modifyPassword.do", params, NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {

							@Override
							public void onServiceError(Exception arg0) {
								Toast.makeText(Change_Password.this, "修改失败~",
										Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onServiceFinished(NoteResult result) {
								// A result that is non-null but has a status other than 0 or 1
								// shows no message.
								if (result == null) {
									Toast.makeText(Change_Password.this, "修改失败",
											Toast.LENGTH_SHORT).show();
								} else if (result.getStatus() == 1) {
									// 密码错误
									Toast.makeText(Change_Password.this, "原密码不正确",
											Toast.LENGTH_SHORT).show();
								} else if (result.getStatus() == 0) {
									// On success, the login screen is opened; this activity is not
									// finished here.
									Intent intent = new Intent(
											Change_Password.this,
											LoginActivity.class);
									startActivity(intent);
									Toast.makeText(Change_Password.this, "修改成功",
											Toast.LENGTH_SHORT).show();
								}
							}

						});

			} catch (UnsupportedEncodingException e) {
				// The exception is only printed, so the user sees no failure message beyond the
				// earlier "please wait" toast.
				e.printStackTrace();
			}
		}

	}

	View.OnClickListener onclickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				// finish follows onBackPressed, so the screen closes even if the back handling
				// does not end it.
				finish();
				break;
			case R.id.button_save:
				// Shown before validation runs, so it appears even when change_password then
				// rejects the input.
				Toast.makeText(Change_Password.this, "修改密码中，请稍候~",
						Toast.LENGTH_SHORT).show();
				change_password();
				break;
			}
		}
	};

}
