/*
 * Shows the details of a saved part-time job and lets the user remove it from saved jobs or apply
 * for it. onCreate reads every detail from the launching Intent's extras into String fields, then
 * showJob copies them into the layout's TextViews. Clicks on lin1, lin2 and back all go through
 * one shared listener. Each server action runs a SendPost call on a new thread and hands the reply
 * string to a Handler, which shows a Toast. job_id and company_name are set only in onCreate and
 * are read later by those background threads.
 */
package com.example.zdxy.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.R;
import com.example.zdxy.entity.PartTimeJob;
import com.example.zdxy.util.SendPost;

import java.util.ArrayList;
import java.util.List;

public class MycollectActivity extends Activity{
	// 取消收藏和报名
	private LinearLayout lin1, lin2;
	private TextView title_top_bar;
	/**
	 * Each field holds the extra of the same name, or null if the caller did not put it; job_id is
	 * the key sent to the server by both actions.
	 */
	private String job_id,title,staff_type,recruit_numbers,salary,gender_need,settlement,royalty;
	private String welfare,work_date,work_time,work_area,job_content,company_name,work_area1,enterprise_name;
	private String contact_name,contact_phone,string_time;
	private Button back;
	TextView post_datauls_job;
	TextView post_datauls_comname;
	TextView post_datauls_salary;
	TextView post_datauls_number;
	TextView post_datauls_jobtime;
	TextView post_datauls_gender;
	private PartTimeJob partTimeJob;
	
	TextView re_dt_title;
	TextView method_text;
	TextView commission_text;
	TextView welfare_text;
	TextView worktime;
	TextView wwork_area;
	TextView work;
	TextView work_place;
	TextView post_datauls_contact;
	TextView post_datauls_phone;
	private List<View> itemList = new ArrayList<>();
	/**
	 * Captured at construction so the background runnables can read SharedPreferences without
	 * reaching back through the listener.
	 */
	private Context context = MycollectActivity.this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_main);
		back = (Button) findViewById(R.id.back);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		// onclickListener is a field initializer, so it already exists when onCreate registers it
		// here.
		back.setOnClickListener(onclickListener);
		lin1.setOnClickListener(onclickListener);
		lin2.setOnClickListener(onclickListener);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);// 标题栏
		title_top_bar.setText("兼职详情");
		// 获取值
		Intent intent = getIntent();
		job_id = intent.getStringExtra("job_id");// 传职位id
		title = intent.getStringExtra("title");
		staff_type = intent.getStringExtra("staff_type");
		recruit_numbers = intent.getStringExtra("recruit_numbers");

		salary = intent.getStringExtra("salary");
		gender_need = intent.getStringExtra("gender_need");
		settlement = intent.getStringExtra("settlement");// 结算方式
		royalty = intent.getStringExtra("royalty");// 提成
		welfare = intent.getStringExtra("welfare");
		work_date = intent.getStringExtra("work_date");
		work_time = intent.getStringExtra("work_time");
		work_area = intent.getStringExtra("work_area");
		work_area1 = intent.getStringExtra("work_area1");
		job_content = intent.getStringExtra("job_content");
		company_name = intent.getStringExtra("company_name");
		enterprise_name = intent.getStringExtra("enterprise_name");
		contact_name = intent.getStringExtra("contact_name");
		contact_phone = intent.getStringExtra("contact_phone");
		string_time = intent.getStringExtra("string_time");
		// This must run after the extras are read, because showJob copies these fields into the
		// views. Any extra the caller did not put is null here.
		showJob();
	}


	/**
	 * Looks up each view by id and sets its text from the matching field, pairing work_area with
	 * the area view and work_area1 with the detailed-place view.
	 */
	private void showJob() {
		TextView post_datauls_job = (TextView) findViewById(R.id.post_datauls_job);// 招聘人员
		TextView post_datauls_comname = (TextView) findViewById(R.id.post_datauls_comname);// 公司简称
		TextView post_datauls_salary = (TextView) findViewById(R.id.post_datauls_salary);// 报酬
		TextView post_datauls_number = (TextView) findViewById(R.id.post_datauls_number);// 招聘人数
		TextView post_datauls_jobtime = (TextView) findViewById(R.id.post_datauls_jobtime);// 截止日期
		TextView post_datauls_gender = (TextView) findViewById(R.id.post_datauls_gender);// 性别要求
		TextView re_dt_title = (TextView) findViewById(R.id.re_dt_title);// 职位名称
		method_text = (TextView) findViewById(R.id.method_text);// 结算方式
		commission_text = (TextView) findViewById(R.id.commission_text);// 提成
		welfare_text = (TextView) findViewById(R.id.welfare_text);// 福利待遇
		worktime = (TextView) findViewById(R.id.worktime);//兼职时间
		wwork_area = (TextView) findViewById(R.id.work_area);// 工作地区
		work_place = (TextView) findViewById(R.id.work_place);// 详细地址
		TextView work = (TextView) findViewById(R.id.work);//职位描述
		TextView post_datauls_contact = (TextView) findViewById(R.id.post_datauls_contact);//联系人姓名
		TextView post_datauls_phone = (TextView) findViewById(R.id.post_datauls_phone);//电话
		
		re_dt_title.setText(title);
		post_datauls_job.setText(staff_type);
		post_datauls_number.setText(recruit_numbers);
		post_datauls_salary.setText(salary);
		post_datauls_gender.setText(gender_need);
		method_text.setText(settlement);// 结算方式
		commission_text.setText(royalty);// 提成
		welfare_text.setText(welfare);// 福利待遇
		post_datauls_jobtime.setText(work_date);// 结束时间
		post_datauls_comname.setText(company_name);// 公司简称
		worktime.setText(work_time);// 兼职时间
		post_datauls_contact.setText(contact_name);// 联系人姓名
		post_datauls_phone.setText(contact_phone);// 电话
		wwork_area.setText(work_area);// 地区
		work_place.setText(work_area1);// 详细地点
		work.setText(job_content);//职位描述
	}
	// 取消收藏和报名事件监听
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; the back case runs onBackPressed and then
			// reaches default, which only breaks.
			switch (v.getId()) {
			case R.id.lin1:
				oncollect();

				break;
			case R.id.lin2:
				onApply();

				break;
			case R.id.back:
				onBackPressed();
			default:
				break;
			}
		}
		// 取消收藏
		private void oncollect() {			
			// The SendPost call runs on a fresh thread, and its result reaches the screen only
			// through handler1; each click starts a separate thread, so repeated taps send
			// repeated requests.
			new Thread(new Runnable() {

				@Override
				public void run() {
					SendPost post = new SendPost();
					// The logged-in name comes from the "pe_username_lg" preferences under
					// "lgPeName"; when nothing is stored, an empty string is sent as the user
					// name.
					String plname = context.getSharedPreferences("pe_username_lg",
							MODE_PRIVATE).getString("lgPeName", "");
					String resulte = post.cancel_job(plname, job_id);
					// The reply string rides in msg.obj; handler1 casts it back to String.
					Message msg = new Message();
					msg.obj = resulte;
					handler1.sendMessage(msg);
				}
			}).start();
		}

		// Built while the listener is constructed as part of the activity, which happens on the
		// main thread, so handleMessage runs there and may show Toasts.
		final Handler handler1 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				String s = (String) msg.obj;
				// Only the exact reply "cancel" counts as removed; every other reply, including an
				// empty one, shows the failure Toast.
				if (s.equals("cancel")) {
					Toast.makeText(MycollectActivity.this, "取消收藏", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(MycollectActivity.this, "取消失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		// 报名
		private void onApply() {
			// Same thread-and-handler pattern as oncollect, but also sends company_name with the
			// user name and job_id.
			new Thread(new Runnable() {

				@Override
				public void run() {
					SendPost post = new SendPost();
					String plname = context.getSharedPreferences("pe_username_lg",
							MODE_PRIVATE).getString("lgPeName", "");
					String resulte = post.Apply_job(plname, job_id,
							company_name);
					Message msg = new Message();
					msg.obj = resulte;
					handler.sendMessage(msg);

				}
			}).start();
		}

		// Main-thread receiver for the apply reply, created the same way as handler1.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String s = (String) msg.obj;
				// Three outcomes: "success" means the application was recorded, "exist" means this
				// user had already applied, and anything else is reported as a failure.
				if (s.equals("success")) {
					Toast.makeText(MycollectActivity.this, "报名成功", Toast.LENGTH_SHORT)
							.show();
				} else if (s.equals("exist")) {
					Toast.makeText(MycollectActivity.this, "您已报名", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(MycollectActivity.this, "报名失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
	};

}
