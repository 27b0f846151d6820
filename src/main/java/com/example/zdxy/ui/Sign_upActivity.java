/*
 * Shows the details of one part-time job, read-only. onCreate sets the title bar and wires the
 * back button, then getView copies string extras from the launching Intent into fields and from
 * there into the layout's TextViews. No data is loaded from elsewhere, so the screen shows exactly
 * what the caller put in the Intent. The only action handled is going back.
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

public class Sign_upActivity extends BaseActivity {

	private LinearLayout lin1;
	private LinearLayout lin2;
	private List<View> itemList = new ArrayList<View>();
	private Context name = this;

	private PartTimeJob partTimeJob;

	private String recruit_numbers;
	private String salary;
	private String gender_need;
	private String job_content;

	private String company_name;
	private String enterprise_name;
	private String contact_name;
	private String contact_phone;
	private String string_time;

	/**
	 * Filled from the Intent in getView along with the other job fields.
	 */
	private String job_id;
	private String title;
	private String staff_type;
	String settlement;
	String royalty;
	String welfare;
	String work_date;
	String work_time;
	String work_area;
	String work_area1;
	private Button back;
	private TextView title_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onclickListener);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("兼职详情");

		// Must run after setContentView, because getView looks up its TextViews in the layout set
		// just above.
		getView();
	}

	/**
	 * Reads every job field from the Intent extras first, then binds the views. Some pairings are
	 * not one-to-one by name: staff_type goes to post_datauls_job, work_date to
	 * post_datauls_jobtime, work_area to the work_area view, and work_area1 to work_place.
	 */
	private void getView() {
		Intent intent = getIntent();
		job_id=intent.getStringExtra("job_id");
		title=intent.getStringExtra("title");
		staff_type=intent.getStringExtra("staff_type");
		recruit_numbers=intent.getStringExtra("recruit_numbers");
		salary=intent.getStringExtra("salary");
		gender_need=intent.getStringExtra("gender_need");
		settlement=intent.getStringExtra("settlement");
		royalty=intent.getStringExtra("royalty");
		welfare=intent.getStringExtra("welfare");
		work_date=intent.getStringExtra("work_date");
		work_time=intent.getStringExtra("work_time");
		work_area=intent.getStringExtra("work_area");
		work_area1=intent.getStringExtra("work_area1");
		job_content=intent.getStringExtra("job_content");
		company_name=intent.getStringExtra("company_name");
		enterprise_name=intent.getStringExtra("enterprise_name");
		contact_name=intent.getStringExtra("contact_name");
		contact_phone=intent.getStringExtra("contact_phone");
		string_time=intent.getStringExtra("string_time");

		TextView post_datauls_job = (TextView) findViewById(R.id.post_datauls_job);
		TextView post_datauls_comname = (TextView) findViewById(R.id.post_datauls_comname);
		TextView post_datauls_salary = (TextView) findViewById(R.id.post_datauls_salary);
		TextView post_datauls_number = (TextView) findViewById(R.id.post_datauls_number);
		TextView post_datauls_jobtime = (TextView) findViewById(R.id.post_datauls_jobtime);
		TextView post_datauls_gender = (TextView) findViewById(R.id.post_datauls_gender);
		TextView re_dt_title = (TextView) findViewById(R.id.re_dt_title);
		method_text = (TextView) findViewById(R.id.method_text);
		commission_text = (TextView) findViewById(R.id.commission_text);
		welfare_text = (TextView) findViewById(R.id.welfare_text);
		worktime = (TextView) findViewById(R.id.worktime);
		// The field wwork_area holds the view with id work_area. Its extra of the same name is
		// shown here, while work_area1 goes to work_place.
		wwork_area = (TextView) findViewById(R.id.work_area);
		work_place = (TextView) findViewById(R.id.work_place);
		TextView work = (TextView) findViewById(R.id.work);
		TextView post_datauls_contact = (TextView) findViewById(R.id.post_datauls_contact);
		TextView post_datauls_phone = (TextView) findViewById(R.id.post_datauls_phone);
		// Each text comes straight from an Intent extra without any formatting.
		re_dt_title.setText(title );
		post_datauls_job.setText(staff_type);
		post_datauls_number.setText(recruit_numbers);
		post_datauls_salary.setText(salary );
		post_datauls_gender.setText(gender_need);
		method_text.setText(settlement);
		commission_text.setText(royalty);
		welfare_text.setText(welfare);
		post_datauls_jobtime.setText(work_date);
		post_datauls_comname.setText(company_name);
		worktime.setText(work_time);
		post_datauls_contact.setText(contact_name);
		post_datauls_phone.setText(contact_phone);
		wwork_area.setText(work_area);
		work_place.setText(work_area1);
		work.setText(job_content);
	}

	/**
	 * The back button is the only view that uses this listener; any other id falls through to the
	 * default branch and does nothing.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back: {
				onBackPressed();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * View references kept on the instance. Of these, getView assigns wwork_area, work_place,
	 * worktime, method_text, commission_text and welfare_text.
	 */
	TextView wwork_area, work_place, work;
	TextView worktime;
	TextView method_text, commission_text, welfare_text;
	TextView post_datauls_comname, post_datauls_phone, post_datauls_gender,
			post_datauls_salary, post_datauls_contact, post_datauls_number,
			post_datauls_jobtime, post_datauls_job;
	TextView re_dt_title;

}
