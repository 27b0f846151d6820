/*
 * Displays the details of one part-time job and offers a button that opens the evaluation screen
 * for it. Every value arrives as a String extra in the starting Intent. onCreate wires the
 * buttons, copies the extras into fields and only then calls getView, which looks up the TextViews
 * and copies the fields into them, so the reads must come first. A missing extra yields null,
 * which the TextView shows as empty text. Of all the values, only job_id is passed on, to
 * Appraise, when the button is pressed.
 */
package com.example.zdxy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.entity.PartTimeJob;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *查看兼职详情与评价企业
 * 
 */
public class AppraiseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sign1_up layout must contain every id looked up here and in getView, or findViewById
		// returns null.
		setContentView(R.layout.sign1_up);

		// Both buttons share one listener, which switches on the view id.
		back = (Button) findViewById(R.id.back);
		button = (Button) findViewById(R.id.button);
		back.setOnClickListener(onclickListener);
		button.setOnClickListener(onclickListener);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("兼职详情");

		Intent intent = getIntent();
		// Read under the same key that Appraise expects when the button forwards it.
		job_id = intent.getStringExtra("job_id");
		title = intent.getStringExtra("title");// 标题
		staff_type = intent.getStringExtra("staff_type");// 职位
		recruit_numbers = intent.getStringExtra("recruit_numbers");// 招聘人数
		salary = intent.getStringExtra("salary");// 工资
		gender_need = intent.getStringExtra("gender_need");// 性别要求
		settlement = intent.getStringExtra("settlement");// 工资结算方式
		royalty = intent.getStringExtra("royalty");// 提成
		welfare = intent.getStringExtra("welfare");// 福利
		work_date = intent.getStringExtra("work_date");// 工作日期
		work_time = intent.getStringExtra("work_time");// 工作时间
		work_area = intent.getStringExtra("work_area");// 工作地址
		work_area1 = intent.getStringExtra("work_area1");// 具体地址
		job_content = intent.getStringExtra("job_content");// 工作内容
		company_name = intent.getStringExtra("company_name");// 公司名
		enterprise_name = intent.getStringExtra("enterprise_name");// 联系人
		contact_name = intent.getStringExtra("contact_name");// 姓名
		contact_phone = intent.getStringExtra("contact_phone");// 电话
		string_time = intent.getStringExtra("string_time");// 发布时间

		// Must follow the extras reads above, because it copies those fields into the views.
		getView();

	}

	 TextView post_datauls_job, post_datauls_comname,
	 post_datauls_salary, post_datauls_number, post_datauls_jobtime,
	 post_datauls_gender, post_datauls_contact, post_datauls_phone,
	 re_dt_title, method_text, commission_text, welfare_text,
	 worktime, wwork_area, work_place, work;

	/**
	 * Binds each detail TextView and shows the matching extra; work_area1 holds the exact address
	 * and work_area the general area.
	 */
	private void getView() {
		post_datauls_job = (TextView) findViewById(R.id.post_datauls_job);
		post_datauls_comname = (TextView) findViewById(R.id.post_datauls_comname);
		post_datauls_salary = (TextView) findViewById(R.id.post_datauls_salary);
		post_datauls_number = (TextView) findViewById(R.id.post_datauls_number);
		post_datauls_jobtime = (TextView) findViewById(R.id.post_datauls_jobtime);
		post_datauls_gender = (TextView) findViewById(R.id.post_datauls_gender);
		re_dt_title = (TextView) findViewById(R.id.re_dt_title);
		method_text = (TextView) findViewById(R.id.method_text);
		commission_text = (TextView) findViewById(R.id.commission_text);
		welfare_text = (TextView) findViewById(R.id.welfare_text);
		worktime = (TextView) findViewById(R.id.worktime);
		// The view with id work_area is kept in wwork_area because work_area is already the String
		// field holding its text.
		wwork_area = (TextView) findViewById(R.id.work_area);
		work_place = (TextView) findViewById(R.id.work_place);
		work = (TextView) findViewById(R.id.work);

		post_datauls_contact = (TextView) findViewById(R.id.post_datauls_contact);
		post_datauls_phone = (TextView) findViewById(R.id.post_datauls_phone);

		 re_dt_title.setText(title);
		 post_datauls_job.setText(staff_type);
		 post_datauls_number.setText(recruit_numbers);
		 post_datauls_salary.setText(salary);
		 post_datauls_gender.setText(gender_need);
		 method_text.setText(settlement);
		 commission_text.setText(royalty);
		 welfare_text.setText(welfare);
		 post_datauls_jobtime.setText(work_date);
		 worktime.setText(work_time);
		 wwork_area.setText(work_area);
		 work_place.setText(work_area1);
		 work.setText(job_content);

	}

	/**
	 * Filled only from Intent extras in onCreate; the reads there label what each one holds.
	 */
	String work_date, work_time, work_area, royalty, welfare,
			work_area1, settlement;
	private String gender_need, company_name, recruit_numbers, salary,
			string_time, enterprise_name, job_content, staff_type,
			job_id, title, contact_name, contact_phone;
	View.OnClickListener onclickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// Uses the default back behaviour rather than calling finish directly.
				onBackPressed();
				break;
			case R.id.button:
				// Starts Appraise with only the job id; the other details are not passed along.
				Intent intemt = new Intent(AppraiseActivity.this,
						Appraise.class);
				intemt.putExtra("job_id", job_id);
				startActivity(intemt);
				break;

			}
		}
	};

	private Button back, button;
	private TextView title_top_bar;
	private PartTimeJob partTimeJob;

	private List<View> itemList = new ArrayList<View>();
	private Context name = AppraiseActivity.this;
	private LinearLayout lin1, lin2;

}
