/*
 * Lets the logged-in user send feedback text with a contact email to the server. onCreate binds
 * the views and routes both the back and submit buttons to one click listener that switches on
 * view id. Submitting checks the text and email, then fills a Feedback with the login user's id
 * and telNo from the global ZDBApplication. It posts this to person/addFeedback.do through the
 * base activity's JSON service; the callback shows a toast and closes the screen on status 0.
 */
package com.example.zdxy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.Feedback;
import com.example.zdxy.entity.NoteResult;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpinionActivity extends BaseActivity {
	private ZDBApplication app;	//全局Application 
	private EditText e_mail; //用户邮箱
	private EditText title; //用户填写的 标题
	private EditText opinion_text; //用户填写的意见
	private Button opinion_bt; // 确定按钮
	private Button back ;
	private TextView title_top_bar;

	//邮箱格式
	private String emailRegex="^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_main);
		back = (Button)findViewById(R.id.back);
		// The application singleton supplies the logged-in user at submit time.
		app = ZDBApplication.getInstance();
		opinion_bt = (Button) findViewById(R.id.opinion_bt);
		title_top_bar = (TextView)findViewById(R.id.title_top_bar);
		e_mail = (EditText) findViewById(R.id.e_mail);

		title = (EditText) findViewById(R.id.title);
		opinion_text = (EditText) findViewById(R.id.opinion_text);

		back.setOnClickListener(onclickListener);
		opinion_bt.setOnClickListener(onclickListener);
		title_top_bar.setText("意见反馈");
	}

	// 设置监听器（返回、确定按钮）
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves both buttons, so any new button wired to it needs its own case
			// here.
			switch (v.getId()) {
			case R.id.opinion_bt:
				getOpinion();
				break;
			case R.id.back:
				 onBackPressed();
				 break;
			}
		}

		// 点击反馈后，设置反馈的信息
		private void getOpinion() {
			
			// Empty feedback text stops submission before the email is looked at.
			if (opinion_text.getText().toString() == null || opinion_text.getText().toString().equals("")) {
				Toast.makeText(OpinionActivity.this, "请填写反馈信息~",Toast.LENGTH_SHORT).show();

			} else if (e_mail.getText().toString() == null) {
				Toast.makeText(OpinionActivity.this, "请输入邮箱~",Toast.LENGTH_SHORT).show();

			} else {
				// The pattern is compiled on each submit; an empty email fails matches and gets
				// the format toast.
				Pattern p = Pattern.compile(emailRegex);
				Matcher m = p.matcher(e_mail.getText().toString());
				if (!m.matches()) {
					Toast.makeText(OpinionActivity.this,
							"请输入正确的邮箱格式~", Toast.LENGTH_SHORT).show();
				} else {
					Feedback f = new Feedback();
					// Requires getLoginUser to return a user, since both the id and telNo are read
					// from it.
					f.setUser_id(app.getLoginUser().getUserId());
					f.setTelNo(app.getLoginUser().getTelNo());
					f.setInformation(opinion_text.getText().toString());
					f.setContact_way(e_mail.getText().toString());

					try {
						// Posts f to the relative path and maps the reply to NoteResult; the
						// handler's two callbacks report the error or the result.
						getJsonHttpService(getProgressDiaglog()).callPostService(
								"person/addFeedback.do",f, NoteResult.class,
								new JsonHttpServiceHandler<NoteResult>() {
									@Override
									public void onServiceError(Exception arg0) {
										// 服务器出错 
										Toast.makeText(OpinionActivity.this,
												"访问服务器出错", Toast.LENGTH_SHORT).show();
										
									}
									@Override
									public void onServiceFinished(NoteResult result) {
										// 处理反馈结果
										if(result == null) {
											Toast.makeText(OpinionActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();										
										}
										else if(result.getStatus() == 0) {												
											Toast.makeText(OpinionActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
											finish();
										}
									}
									});
					} catch (UnsupportedEncodingException e) {
						// An encoding failure is only printed; the user sees no message.
						e.printStackTrace();
					}

				}
			}
		}

	};

}
