/*
 * Shows the details of one part-time job from the extras it was started with and lets the user
 * phone the contact. onCreate looks up the views and fills them from the Intent, then attaches one
 * click listener to the back and consult buttons. All values arrive as string extras, so a missing
 * key leaves its view empty or, where strings are joined, shows the text "null". The consult
 * button opens the dialer with the stored contact number.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.util.PicTypeUitl;

public class WorkPartTimeActivity extends BaseActivity {

	private ImageView imageview_com_logo;
	private TextView textview_job;
	private TextView textview_company;
	private TextView text_jzxq;
	private TextView text_jsfs;
	private TextView textview_salary;
	private TextView textview_publish_time;
	private TextView textview_look_times;
	private TextView textview_work_date;
	private TextView textview_work_time;
	private TextView textview_mention;
	private TextView textview_compensation;
	private TextView textview_gender_request;
	private TextView textview_people_number;
	private TextView textview_location;
	private TextView textview_detail_content;
	private TextView button_consult;
	private TextView button_collect;
	private TextView textview_share;
	private TextView textview_apply;

	private Button back;
	/**
	 * Read from the extras when the views are bound, and used later by the consult click.
	 */
	private String contact_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workparttime);
		
		// Runs before initListener because the listener is set on the back and consult buttons,
		// which this method looks up.
		bindViews();

		initListener();
	}

	private void initListener() {
		back.setOnClickListener(onclickListener);
		button_consult.setOnClickListener(onclickListener);
	}

	private void bindViews() {
		// Every field is filled from this Intent, whose keys must match those the sender puts in.
		Intent intent = getIntent();

		back = (Button) this.findViewById(R.id.back);
		imageview_com_logo = (ImageView) this.findViewById(R.id.imageview_com_logo);
		
		textview_job = (TextView) this.findViewById(R.id.textview_job);
		textview_job.setText(intent.getStringExtra("title"));
		
		textview_company = (TextView) this.findViewById(R.id.textview_company);
		textview_company.setText(intent.getStringExtra("company_name"));
		
		text_jzxq = (TextView) this.findViewById(R.id.text_jzxq);
		text_jzxq.setText(intent.getStringExtra("staff_type"));
		
		// The logo image is chosen from the staff_type text, the same value shown in text_jzxq.
		PicTypeUitl.getInstance().setImageOfType(intent.getStringExtra("staff_type"), imageview_com_logo);
		text_jsfs = (TextView) this.findViewById(R.id.text_jsfs);
		text_jsfs.setText(intent.getStringExtra("settlement"));
		
		textview_salary = (TextView) this.findViewById(R.id.textview_salary);
		textview_salary.setText(intent.getStringExtra("salary"));
		
		textview_publish_time = (TextView) this.findViewById(R.id.textview_publish_time);
		textview_publish_time.setText(intent.getStringExtra("time"));
		
		textview_look_times = (TextView) this.findViewById(R.id.textview_look_times);
		// 报名人数, as on the job's detail
		textview_look_times.setText(intent.getStringExtra("apply_numbers"));
		
		textview_work_date = (TextView) this.findViewById(R.id.textview_work_date);
		textview_work_date.setText(intent.getStringExtra("work_date"));
		
		textview_work_time = (TextView) this.findViewById(R.id.textview_work_time);
		// Shows start and end joined by a dash, e.g. "09:00-18:00"; if either extra is missing,
		// "null" appears in its place.
		textview_work_time.setText(intent.getStringExtra("work_start")+"-"+intent.getStringExtra("work_end"));
		
		textview_mention = (TextView) this.findViewById(R.id.textview_mention);
		textview_mention.setText(intent.getStringExtra("royalty"));
		
		textview_compensation = (TextView) this.findViewById(R.id.textview_compensation);
		textview_compensation.setText(intent.getStringExtra("welfare"));
		
		textview_gender_request = (TextView) this.findViewById(R.id.textview_gender_request);
		// "1" gives 男, "0" gives 女, and any other value, including a missing extra, leaves 无.
		String gender_need = "无";
		if("1".equals(intent.getStringExtra("gender_need"))) {
			gender_need = "男"; 
		}else if("0".equals(intent.getStringExtra("gender_need"))) {
			gender_need = "女"; 
		}
		textview_gender_request.setText(gender_need);
		
		textview_people_number = (TextView) this.findViewById(R.id.textview_people_number);
		textview_people_number.setText(intent.getStringExtra("recruit_numbers"));
		
		textview_location = (TextView) this.findViewById(R.id.textview_location);
		textview_detail_content = (TextView) this.findViewById(R.id.textview_detail_content);
		textview_detail_content.setText(intent.getStringExtra("job_content"));
		
		contact_phone = intent.getStringExtra("contact_phone");
		
		// This must be looked up here, because initListener attaches the click listener to it
		// right after.
		button_consult = (TextView) this.findViewById(R.id.button_consult);
		button_collect = (TextView) this.findViewById(R.id.button_collect);
		textview_apply = (TextView) this.findViewById(R.id.textview_apply);
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_consult:
				// ACTION_DIAL only opens the dialer with the number filled in; the user places the
				// call, so no call permission is needed.
				Intent intent=new Intent(Intent.ACTION_DIAL);
	            // A null contact_phone gives the URI "tel:null".
	            Uri data=Uri.parse("tel:" +  contact_phone);
	            intent.setData(data);
	            startActivity(intent);
				break;
			case R.id.back:
				// Runs the default back handling and then finishes this activity.
				onBackPressed();
				WorkPartTimeActivity.this.finish();
				break;
			}
		}
	};

}
