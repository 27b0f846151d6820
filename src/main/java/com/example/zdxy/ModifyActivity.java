/*
 * Lets the user recover a password with a phone number and an SMS code. The code button validates
 * the number, starts a 60-second TimeCount that locks the button, and asks shortMsg.do to send a
 * code. The submit button posts telNo and checkCode to user/userFindPswd.do. On status 0 it stores
 * the number in the "pe_username_rs" preferences under "rsPeName" and closes the screen. Both
 * requests and the success callback read the number straight from et_username, so the field's
 * current text is what gets sent and saved.
 */
package com.example.zdxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.db.DBHelper;
import com.example.zdxy.entity.NoteResult;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 *
 */
public class ModifyActivity extends BaseActivity{
	private Activity mActivity;
	private EditText et_code;
	private EditText et_username;
	private Button btn_register;
	private DBHelper dbHelper;
	private SharedPreferences sp;
	/**
	 * One countdown shared by every code request; its ticks drive bt_getcode_rs's label, colour
	 * and clickability.
	 */
	private TimeCount time;
	private Button bt_getcode_rs;
	private SharedPreferences.Editor editor;
	private Button back;
	private String password1;
	private String password2;
	private TextView title_top_bar;
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		// 60000 ms in total with a tick every 1000 ms, so the button shows about sixty one-second
		// steps before onFinish re-enables it.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		et_username = (EditText) findViewById(R.id.et_username);
		et_code = (EditText) findViewById(R.id.et_code);
		
		bt_getcode_rs = (Button) findViewById(R.id.bt_getcode_rs);
		btn_register = (Button) findViewById(R.id.btn_register);
		back = (Button) findViewById(R.id.back);//返回
		
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("找回密码");
		
		//返回上一界面
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
         //密码找回--修改密码
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uesrname = et_username.getText().toString();
				String code = et_code.getText().toString();
				
				// The checks run in order: an empty phone number is reported first, and the code
				// is only checked once a number is present.
				if( uesrname.equals("")|| uesrname==null){
					Toast.makeText(ModifyActivity.this, "请输入手机号",
							Toast.LENGTH_SHORT).show();
				}else if (code.equals("")) {// the server checks the code it sent
					Toast.makeText(ModifyActivity.this, "验证码输入有误",
							Toast.LENGTH_SHORT).show();
				} else {
					
					  // Both values are read again from the fields, so they match the locals
					  // checked above; neither is trimmed here.
					  Map<String, Object> params = new HashMap<String, Object>();
		            	params.put("telNo", et_username.getText().toString());
		            	params.put("checkCode", et_code.getText().toString());
					try {
						getJsonHttpService(getProgressDiaglog()).callPostService("user/userFindPswd.do", params, NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
							@Override
							public void onServiceFinished(NoteResult res) {
								// A null result means no usable reply. A non-zero status shows the
								// server's own message and keeps the screen open for another try.
								if(res==null){
									Toast.makeText(ModifyActivity.this, "访问服务器出错", Toast.LENGTH_SHORT).show();
								} else if (res.getStatus()!=0){
									Toast.makeText(ModifyActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
								}else if(res.getStatus()==0){
									Toast.makeText(ModifyActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
									// Both branches leave "rsPeName" holding the entered number,
									// replacing any earlier one. commit() writes synchronously, so
									// the value is stored before finish() closes the screen.
									sp = getSharedPreferences("pe_username_rs", Context.MODE_PRIVATE);
									editor = sp.edit();
									if (!sp.contains("rsPeName")) {
										editor.putString("rsPeName",et_username.getText().toString());
										editor.commit();
									} else {
										editor.remove("rsPeName");
										editor.putString("rsPeName",et_username.getText().toString());
										editor.commit();
									}
					    			finish();
								}
							}
							@Override
							public void onServiceError(Exception exception) {
								
							}
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}

			}
		});
		
		//获取短信
		bt_getcode_rs.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Only all-digit input that also fails isMobileNO is rejected here; any
						// other text goes on to the request.
						if(et_username.getText().toString()==null){
							Toast.makeText(ModifyActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
						}else if (isNumeric(et_username.getText().toString())&& !isMobileNO(et_username.getText().toString())) {
							Toast.makeText(ModifyActivity.this, "请填写有效的手机号码", Toast.LENGTH_SHORT).show();
						} else {
						// The countdown starts and the "sent" toast shows before any reply
						// arrives, so the button stays locked for the full minute even if the
						// request then fails.
						time.start();
							
				            Map<String, Object> params = new HashMap<String, Object>();
			            	// The number is trimmed for the SMS request.
			            	params.put("telNo", et_username.getText().toString().trim());
								try {  
		            				Toast.makeText(ModifyActivity.this, "短信已发出",Toast.LENGTH_SHORT).show();
		            				getJsonHttpService(getProgressDiaglog()).callGetService("shortMsg.do", params, 
		        							NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
		        						@Override
		        						public void onServiceError(Exception exception) {	
		        							Toast.makeText(ModifyActivity.this, "短信网络异常", Toast.LENGTH_SHORT).show();	
		        						}
		        		
		        						@Override
		        						public void onServiceFinished(NoteResult res) {
		        							// A null reply, a transport error and a non-zero
		        							// status all produce the same network-error toast;
		        							// only status 0 confirms that the code went out.
		        							if(res==null){
		        								Toast.makeText(ModifyActivity.this, "短信网络异常", Toast.LENGTH_SHORT).show();	
		        							}else {
		        								if(res.getStatus()==0){
		        									Toast.makeText(ModifyActivity.this, "验证码已经发出，请稍后", Toast.LENGTH_SHORT).show();
		        								}else {
						            				Toast.makeText(ModifyActivity.this, "短信网络异常", Toast.LENGTH_SHORT).show();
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
		/* 定义一个倒计时的内部类 */
		class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				bt_getcode_rs.setText("重新验证");
				// Clickability comes back only when the full minute has elapsed.
				bt_getcode_rs.setClickable(true);
				bt_getcode_rs.setBackgroundColor(Color.parseColor("#50C7FF"));
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				
				// Each tick disables the button and shows whole seconds left by integer division:
				// 45300 ms remaining displays "45秒".
				bt_getcode_rs.setClickable(false);
				bt_getcode_rs.setText(millisUntilFinished / 1000 + "秒");
				bt_getcode_rs.setBackgroundColor(Color.parseColor("#dcdcdc"));

			}
	

	}
}
