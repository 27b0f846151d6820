/*
 * Collects a new résumé from a form, checks it, and sends it to the server as JSON. onCreate binds
 * the views and adds two listeners: a radio listener that fills gender, and a submit listener. On
 * each click the submit listener copies the inputs into the instance's String fields, checks that
 * they are complete and well formed, and then starts a worker thread. That thread reads the login
 * name from shared preferences, builds a Resume, serializes it with Gson and posts it through
 * SendWithPost. The result comes back through a Handler, which shows a toast and, on status 0,
 * opens ResumeActivity.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.Intent;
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

public class NewResumeMain extends BaseActivity {
	// 设置正则表达式
	private String chineseCharRegex = "[\u4e00-\u9fa5]"; 
	private String wordCharRegex = "\\w"; 	
	private String digitsOnlyRegex = "^[0-9]*$"; 
	private String digitRegex = "\\d"; 
	/**
	 * Accepts exactly 11 digits: a prefix of 13x, 14x, 15x (third digit not 4), 17x or 18x, then
	 * eight more digits. For example, 13812345678 matches as 138 plus 12345678, while 15412345678
	 * fails on the 4. An empty phone field also fails here, which is how the phone becomes
	 * required.
	 */
	private String phoneRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";//手机正则表达式
	/**
	 * Allows optional surrounding whitespace and a word-character local part with dot or hyphen
	 * pieces. The domain is alphanumeric labels joined by - or . and ends in a letters-only
	 * suffix. An empty string fails, so the email is required too.
	 */
	private String emailRegex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";//邮箱正则表达式
	/**
	 * At least 10 characters of any kind (Chinese, spaces and punctuation included).
	 */
	private String introduceRegex = "^[\\s\\S]{10,}$";
	
	/**
	 * Set in onCreate and read on the submit thread to open the preferences file that holds the
	 * login name.
	 */
	private Context packageContext = null;//用于读取登录用户名的包上下文
	/**
	 * Filled on the submit thread with the current date as yyyy-MM-dd each time a résumé is sent.
	 */
	private String date;//获取当前时间
	//控件
	private Button back;
	private TextView title_top_bar;
	private Button btn_resume;
	
	private EditText resume_text1;
	private EditText resume_text2;
	private EditText resume_text3;
	private EditText resume_text4;
	private EditText resume_text5;
	private EditText resume_text6;
	private Spinner resume_text7;
	private EditText resume_text8;
	private EditText resume_text9;
	private RadioGroup resume_rg;
	private RadioButton resume_man;
	private RadioButton resume_women;
	
	/**
	 * Form values are refreshed from the views on each submit click and then read by the worker
	 * thread; gender is set only by the radio listener.
	 */
	String resume_title;
	String name;
	/**
	 * Stays null until a radio button is checked, and the completeness check rejects null.
	 */
	String gender;
	String birthday;
	String school;
	String phone;
	String email;
	String working_area;
	String position;
	String salary;
	String introduce;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Gets a context for the com.example.zdxy package so its private preferences can be read;
		// on NameNotFoundException only the stack trace is printed.
		try {
			packageContext = this.createPackageContext(  
					"com.example.zdxy", Context.CONTEXT_IGNORE_SECURITY);  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_main);
		back = (Button)findViewById(R.id.back);
		title_top_bar = (TextView)findViewById(R.id.title_top_bar);
		back.setOnClickListener(onclickListener);		
		title_top_bar.setText("创建简历");		
		
		btn_resume = (Button)findViewById(R.id.btn_resume);
		
		resume_text1 = (EditText)findViewById(R.id.resume_text1);
		resume_text2 = (EditText)findViewById(R.id.resume_text2);
		resume_text3 = (EditText)findViewById(R.id.resume_text3);
		resume_text4 = (EditText)findViewById(R.id.resume_text4);
		resume_text5 = (EditText)findViewById(R.id.resume_text5);
		resume_text6 = (EditText)findViewById(R.id.resume_text6);
		resume_text7 = (Spinner)findViewById(R.id.resume_text7);
		resume_text8 = (EditText)findViewById(R.id.resume_text8);
		resume_text9 = (EditText)findViewById(R.id.resume_text9);
		resume_rg = (RadioGroup)findViewById(R.id.resume_rg);
		resume_man = (RadioButton)findViewById(R.id.resume_man);
		resume_women = (RadioButton)findViewById(R.id.resume_women);
		
		// Gender holds the checked button's label text, so the label shown in the layout is the
		// value that gets sent.
		resume_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radio, int id) {
				if(id == resume_man.getId())
					gender = resume_man.getText().toString();
				else if(id == resume_women.getId())
					gender = resume_women.getText().toString();
			}
		});	
		
		btn_resume.setOnClickListener(new View.OnClickListener() {
			//返回handler中的信息，得到创建结果
			final Handler handler = new Handler() {  
				 
				 @Override
				 public void handleMessage(Message msg) {	  
					 // A null obj means ps_resume returned nothing, and that is reported as a
					 // network problem; otherwise status 0 is the only value treated as success.
					 NoteResult noteResult = (NoteResult)msg.obj;						
					 if(noteResult == null)
						 Toast.makeText(NewResumeMain.this, "网络连接异常", Toast.LENGTH_SHORT).show();
					 else {
						 if(noteResult.getStatus() == 0) {
							 Toast.makeText(NewResumeMain.this, "创建成功", Toast.LENGTH_SHORT).show();	
							 Intent intent = new Intent(NewResumeMain.this
										, ResumeActivity.class);			
								startActivity(intent);
						 }
						 else 
							 Toast.makeText(NewResumeMain.this, "创建失败", Toast.LENGTH_SHORT).show();	
					 }							
				 }
			}; 
			
			@Override
			public void onClick(View arg0) {
				// Every click rereads all inputs, so edits made after a failed check are picked
				// up.
				name = resume_text1.getText().toString();
				birthday = resume_text2.getText().toString();
				school = resume_text3.getText().toString();
				phone = resume_text4.getText().toString();
				email = resume_text5.getText().toString();
				working_area = resume_text6.getText().toString();
				// The spinner's current item supplies the expected job; position is compared with
				// null below rather than with an empty string.
				position = resume_text7.getSelectedItem().toString();
				salary = resume_text8.getText().toString();
				introduce = resume_text9.getText().toString();
				
				// 验证信息是否填写完整
				if(name.equals("") || gender == null 
						|| working_area.equals("") 
						|| position == null
						|| birthday.equals("") 
						|| salary.equals("")
						|| school.equals("")
						|| introduce.equals("")) {
					Toast.makeText(NewResumeMain.this, "请填写完整", Toast.LENGTH_SHORT).show();															
				} else {
					// Format checks run in order and stop at the first failure: phone, then email,
					// then introduction length, each with its own toast.
					if(!phone.matches(phoneRegex))
						Toast.makeText(NewResumeMain.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();	
					else if(!email.matches(emailRegex))
						Toast.makeText(NewResumeMain.this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();	
					else if(!introduce.matches(introduceRegex))
						Toast.makeText(NewResumeMain.this, "自我介绍写详细些会增大录取几率哦~", Toast.LENGTH_SHORT).show();	
					else {
						// The network call runs off the UI thread; its result goes back through
						// handler rather than touching views here.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								 // 获取系统当前时间
								SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
								Date curDate =  new Date(System.currentTimeMillis()); 
								date = formatter.format(curDate); 
								// Reads key lgPeName from preferences file pe_username_lg, or an
								// empty string if absent, and sends it as the résumé's telNo.
								String lgusername=packageContext.getSharedPreferences("pe_username_lg", Context.MODE_PRIVATE).
							 			 getString("lgPeName", "");//取得当前用户名
								// 请求参数
								Resume resume = new Resume();
								resume.setTelNo(lgusername);
								resume.setName(name);// 姓名
						    	resume.setGender(gender);// 性别
						    	resume.setBirthday(birthday);
						    	resume.setUniversity(school);// 大学
						    	resume.setTelephone(phone);// 手机号
						    	resume.setE_mail(email);// 邮箱
						    	resume.setArea(working_area);// 期望工作地点
						    	resume.setExpect_job(position);// 期望工作
						    	resume.setExpect_sal(salary);// 期望薪资
						    	resume.setSelf_introduction(introduce);// 自我介绍
							 	resume.setString_time(date);// 创建时间
							 	
							 	Gson gson = new Gson(); 
							 	// Gson names JSON keys after the Resume's Java field names, not
							 	// after the setter names used above.
							 	String json = gson.toJson(resume);  
						        System.out.println(json); 
						       
						        SendWithPost post = new SendWithPost();
						        // 得到返回结果
						        NoteResult resulte = post.ps_resume(json); 
					    		Message msg = new Message(); 
					    		msg.obj = resulte; 
					    		handler.sendMessage(msg);
							}
						}).start();
					}
				}		
			}
		});
	}
	
	// 标题上方控件的监听
	View.OnClickListener onclickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Only the back button is routed here; finish closes the form without sending
			// anything.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};
	
}
