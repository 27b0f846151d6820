/*
 * Fetches the logged-in user's resume from the server and shows its fields, and lets the user open
 * an editor with those values. onCreate binds the views, wires one click listener to the back and
 * edit buttons, then calls getInda. getInda asks "person/findResume.do" for one resume. Its
 * callback parses the reply and stores the first resume in the resume field. The edit button only
 * acts once that field is set, and it passes the fields to ResumeEditor before closing this
 * screen.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.Resume;
import com.google.gson.Gson;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：ResumeActivity
 * 类描述：显示当前用户的简历
 */
public class ResumeActivity extends BaseActivity {
	private ZDBApplication app;
	private Context name = null;
	private ScrollView mScro1;
	private TableLayout mRs_show_table;
	private ImageView mRs_show_head_portrait;// 缩略头像
	private TextView mRs_show_time;// 时间
	private TextView mRs_show_name;// 名字内容
	private TextView mRs_show_gender;// 性别内容
	private TextView mRs_show_to_live;// 人才档次
	private TextView mRs_show_area;// 地区选择
	private TextView mRs_show_birthday;// 出生日期
	private TextView rs_editor_my;// 个人信息编辑
	private TextView mRs_show_phone;// 电话
	private TextView mRs_show_email;// 邮箱
	private TextView mRs_show_school;// 学校
	private TextView rs_work;// 期望工作
	private TextView mRs_show_professional;// 专业
	private ImageView mRs_show_morning_one;// 第一行的周几内容
	private ImageView mRs_show_morning_two;// 第二行的星期几内容
	private ImageView mRs_show_morning_three;// 第三行的星期几内容
	private ImageView mRs_show_morning_four;// 第四行的星期几内容
	private ImageView mRs_show_morning_five;// 第五行的星期几内容
	private ImageView mRs_show_morning_six;// 第六行的星期几内容
	private ImageView mRs_show_morning_seven;// 第七行的星期几内容
	private ImageView mRs_show_noon_one;// 第一行的周几内容
	private ImageView mRs_show_noon_two;// 第二行的星期几内容
	private ImageView mRs_show_noon_three;// 第三行的星期几内容
	private ImageView mRs_show_noon_four;// 第四行的星期几内容
	private ImageView mRs_show_noon_five;// 第五行的星期几内容
	private ImageView mRs_show_noon_six;// 第六行的星期几内容
	private ImageView mRs_show_noon_seven;// 第七行的星期几内容
	private ImageView mRs_show_night_one;// 第一行的周几内容
	private ImageView mRs_show_night_two;// 第二行的星期几内容
	private ImageView mRs_show_night_three;// 第三行的星期几内容
	private ImageView mRs_show_night_four;// 第四行的星期几内容
	private ImageView mRs_show_night_five;// 第五行的星期几内容
	private ImageView mRs_show_night_six;// 第六行的星期几内容
	private ImageView mRs_show_night_seven;// 第七行的星期几内容
	private TextView mTitle_top_bar;// 标题
	private TextView mTitle_top_empty;// 修改
	private ImageView mBack;// 返回键
	private LinearLayout mTitle_top_oc;// 选框
	private TextView title_top_empty;// 修改简历
	/**
	 * With currentPage 1 and pageSize 1, the request asks for the first page holding one item, and
	 * only element 0 of the returned list is ever used.
	 */
	private Integer currentpage = 1;
	private Integer pagesize = 1;
	/**
	 * Stays null until the server callback finds a non-empty list; while it is null the edit
	 * button does nothing.
	 */
	Resume resume= null;//用来接收过来的简历信息
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate; a NameNotFoundException is only printed, leaving name null.
		try {
			// 获取另一个共享用区域的context
			name = createPackageContext("com.example.zdxy", // 指示想要创建的Context的程序包名
			Context.CONTEXT_IGNORE_SECURITY); // 表示以
																									// 可写的
																									// 方式创建Context
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_resume);
		// the Me tab, which starts this screen for a result, takes a return as done, not cancelled
		setResult(RESULT_OK);
		app=ZDBApplication.getInstance();
		mScro1 = (ScrollView) findViewById(R.id.scro1);
		mRs_show_head_portrait = (ImageView) findViewById(R.id.rs_show_head_portrait);
		mRs_show_time = (TextView) findViewById(R.id.rs_show_time);
		mRs_show_name = (TextView) findViewById(R.id.rs_show_name);
		mRs_show_gender = (TextView) findViewById(R.id.rs_show_gender);
		mRs_show_to_live = (TextView) findViewById(R.id.rs_show_to_live);
		mRs_show_area = (TextView) findViewById(R.id.rs_show_area);
		mRs_show_birthday = (TextView) findViewById(R.id.rs_show_birthday);
		rs_editor_my = (TextView) findViewById(R.id.rs_editor_my);
		mRs_show_phone = (TextView) findViewById(R.id.rs_show_phone);
		mRs_show_email = (TextView) findViewById(R.id.rs_show_email);
		mRs_show_school = (TextView) findViewById(R.id.rs_show_school);
		rs_work=(TextView)findViewById(R.id.rs_work);
		// title_top_empty and mTitle_top_empty resolve to the same view id, so the "修改" text set
		// on one and the listener set on the other belong to the same button.
		title_top_empty = (TextView) findViewById(R.id.title_top_empty);
		mTitle_top_bar = (TextView) findViewById(R.id.title_top_bar);
		mTitle_top_empty = (TextView) findViewById(R.id.title_top_empty);
		mBack = (ImageView) findViewById(R.id.back);
		mTitle_top_oc = (LinearLayout) findViewById(R.id.title_top_oc);
		mTitle_top_bar.setText("我的简历");
		mTitle_top_empty.setText("修改");
		title_top_empty.setOnClickListener(onclickListener);
		mBack.setOnClickListener(onclickListener);
		getInda();
	}

	/**
	 * 点击事件
	 */

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:// 返回按钮
					finish();
					break;
	
				/**
				 * 修改简历
				 */
				case R.id.title_top_empty:
					// Guards against a tap before the reply arrives or when the user has no
					// resume, since every extra below reads from resume.
					if (resume == null) {
						break;
					}
					Intent intent = new Intent(ResumeActivity.this, ResumeEditor.class);
					intent.putExtra("name", resume.getName());
					intent.putExtra("gender", resume.getGender());
					// The "live" key carries the expected salary, and further down "my" carries
					// the self-introduction; ResumeEditor must read these same keys.
					intent.putExtra("live", resume.getExpect_sal());
					intent.putExtra("expect_job", resume.getExpect_job());
					intent.putExtra("area", resume.getArea());
					intent.putExtra("birthday", resume.getBirthday());
					intent.putExtra("phone", resume.getTelephone());
					intent.putExtra("email", resume.getE_mail());
					intent.putExtra("school", resume.getUniversity());
					intent.putExtra("my", resume.getSelf_introduction());
					startActivity(intent);
					// Closing after starting the editor removes this screen, so it is not left on
					// the back stack behind the editor.
					finish();
					break;
				default:
					break;
			}
	
		}
	};


	private void getInda() {
		Map<String, Object> parms = new HashMap<String, Object>();
		// Sends the logged-in user's id; getInda assumes a user is logged in when this screen
		// opens.
		parms.put("user_id", app.getLoginUser().getUserId());  //获取学生id
		parms.put("currentPage", currentpage);  //当前页面
		parms.put("pageSize", pagesize);  //每页数据数量
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService("person/findResume.do", parms,
					NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceFinished(NoteResult res) {
							Gson gson=new Gson();

							// A reply without data counts as "no resume info" and leaves resume
							// null.
							if(res.getData() ==null){
								Toast.makeText(ResumeActivity.this, "暂无简历信息", Toast.LENGTH_LONG).show();
							}else{
								// The data object is turned into a string and parsed by Gson as
								// Common, whose resume list holds the user's resumes.
								Common com = gson.fromJson(res.getData().toString(), Common.class);
								List<Resume> resumeList = com.getResumeList();
								// A null or empty list shows "您暂未填写简历" instead, and the edit
								// button stays inert.
								if(resumeList!=null && resumeList.size()!=0){

									resume = resumeList.get(0);
									if(resume.getTime()!=null){
										// The time appears as year-month-day with zero-padded
										// digits; when the time is null the time view keeps its
										// layout text.
										DateFormat format = new SimpleDateFormat("yyyy-MM-dd");//格式化输出yyyy-MM-dd
										mRs_show_time.setText(format.format(resume.getTime()));
									}

									// Appending " " to a null field shows "null " rather than
									// throwing; the salary line below appends "" and gets no
									// trailing space.
									mRs_show_name.setText(resume.getName()+" ");
									mRs_show_gender.setText(resume.getGender()+" ");
									mRs_show_birthday.setText(resume.getBirthday()+" ");
									mRs_show_area.setText(resume.getArea()+" ");
									mRs_show_to_live.setText(resume.getExpect_sal()+"");
									mRs_show_phone.setText(resume.getTelephone()+" ");
									mRs_show_email.setText(resume.getE_mail()+" ");
									mRs_show_school.setText(resume.getUniversity()+" ");
									rs_work.setText(resume.getExpect_job()+" ");
									rs_editor_my.setText(resume.getSelf_introduction()+" ");
								}else{
									Toast.makeText(ResumeActivity.this, "您暂未填写简历！", Toast.LENGTH_LONG).show();
								}
							}

						}

						@Override
						public void onServiceError(Exception e) {
							// Any service failure ends in one generic "server error" toast, and
							// nothing on screen is filled.
							Toast.makeText(ResumeActivity.this, "访问服务器出错！", Toast.LENGTH_LONG).show();
						}

					});
		} catch (UnsupportedEncodingException e) {
			// An encoding failure while building the request is only printed, so the screen stays
			// empty with no message.
			e.printStackTrace();
		}
	}

}
