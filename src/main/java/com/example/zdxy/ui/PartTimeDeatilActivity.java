/*
 * Shows one part-time job from values passed in the starting Intent and lets the user call,
 * bookmark, apply or share. onCreate runs bindViews first, which reads job_id, companyId and every
 * display field from the extras and decides whether applying is closed. getapplyadd then posts a
 * browsing-history record for that job, and initListener wires the buttons. The click listener's
 * collect and apply requests read job_id, companyId and baoming_disable from fields that bindViews
 * set, and each server reply is reported with a Toast or a dialog.
 */
package com.example.zdxy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.User_history;
import com.example.zdxy.util.PicTypeUitl;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/*
 * 兼职详情
 */
public class PartTimeDeatilActivity extends BaseActivity {
	private Button back;
	private ImageView imageview_com_logo;
	private TextView textview_job;// 兼职名称
	private TextView textview_company;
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
	private Button button_collect;
	private TextView textview_apply;
	private TextView text_Jzlx;
	private TextView text_jsfs;
	private TextView textview_share;
	/**
	 * Number the consult button dials; it is copied from the contact_phone extra in bindViews.
	 */
	private String contact_phone;
	/**
	 * Holds "1" when applying is closed; bindViews sets it from the disable extra or when the job
	 * is full, and the apply click checks it.
	 */
	private String baoming_disable;
	private long job_id; // 兼职ID
	private long companyId; // 企业Id

	private ZDBApplication app;
	private String company_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parttime_detail);
		// Must be set before getapplyadd, which reads the logged-in user through it.
		app = ZDBApplication.getInstance();
		// Must run first: it fills job_id and creates the buttons, so getapplyadd would post job 0
		// and initListener would touch null fields if this call moved later.
		bindViews();
		getapplyadd();
		initListener();
	}

	// 添加历史记录
	private void getapplyadd() {
		// Sent as the POST body; only the job id and user id are filled in.
		User_history history = new User_history();
		history.setJob_id(job_id);
		history.setUser_id(app.getLoginUser().getUserId());
		try {
			getJsonHttpService(getProgressDiaglog()).callPostService(
					"history/add.do", history, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception arg0) {
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							// Recording history gives no feedback: errors, no reply and any
							// status other than 1 leave the screen unchanged.
							if (result != null && result.getStatus() != 1) {
								result.getStatus();
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 监听事件绑定
	 */
	private void initListener() {
		back.setOnClickListener(onclickListener);
		button_collect.setOnClickListener(onclickListener);
		textview_apply.setOnClickListener(onclickListener);
		textview_share.setOnClickListener(onclickListener);

	}

	/**
	 * 初始化所有控件
	 */
	private void bindViews() {
		Intent i = getIntent();
		// Passing the field as the default keeps it 0 when the extra is absent; companyId below
		// works the same way.
		job_id = i.getLongExtra("job_id", job_id);
		companyId = i.getLongExtra("job_companyid", companyId);
		company_name = i.getStringExtra("company_name");
		back = (Button) findViewById(R.id.back);
		imageview_com_logo = (ImageView) this
				.findViewById(R.id.imageview_com_logo);
		textview_job = (TextView) this.findViewById(R.id.textview_job);
		textview_job.setText(i.getStringExtra("title"));
		textview_company = (TextView) this.findViewById(R.id.textview_company);
		textview_company.setText(i.getStringExtra("company_name"));
		textview_salary = (TextView) this.findViewById(R.id.textview_salary);
		textview_salary.setText(i.getStringExtra("salary"));
		text_Jzlx = (TextView) this.findViewById(R.id.text_Jzlx);

		// 根据工种类型展示不同的图片
		text_Jzlx.setText(i.getStringExtra("staff_type"));
		PicTypeUitl.getInstance().setImageOfType(i.getStringExtra("staff_type"),
				imageview_com_logo);

		text_jsfs = (TextView) this.findViewById(R.id.text_jsfs);// 结算方式
		text_jsfs.setText(i.getStringExtra("settlement"));
		textview_publish_time = (TextView) this
				.findViewById(R.id.textview_publish_time);
		textview_publish_time.setText(i.getStringExtra("time"));
		textview_look_times = (TextView) this
				.findViewById(R.id.textview_look_times);

		// 报名人数
		textview_look_times.setText(i.getStringExtra("apply_numbers"));

		textview_work_date = (TextView) this
				.findViewById(R.id.textview_work_date);
		textview_work_date.setText(i.getStringExtra("work_date") + "到"
				+ i.getStringExtra("work_dateEnd"));
		textview_work_time = (TextView) this
				.findViewById(R.id.textview_work_time);
		textview_work_time.setText(i.getStringExtra("work_start") + "-"
				+ i.getStringExtra("work_end"));
		textview_mention = (TextView) this.findViewById(R.id.textview_mention);
		textview_mention.setText(i.getStringExtra("royalty"));
		textview_compensation = (TextView) this
				.findViewById(R.id.textview_compensation);
		textview_compensation.setText(i.getStringExtra("welfare"));
		textview_gender_request = (TextView) this
				.findViewById(R.id.textview_gender_request);
		// Code "1" shows 男 and "0" shows 女; any other value, including a missing extra, keeps 无.
		String gender_request = "无";
		if ("1".equals(i.getStringExtra("gender_need"))) {
			gender_request = "男";
		} else if ("0".equals(i.getStringExtra("gender_need"))) {
			gender_request = "女";
		}
		textview_gender_request.setText(gender_request);
		textview_people_number = (TextView) this
				.findViewById(R.id.textview_people_number);
		// 招聘人数
		String recruit_numbers = i.getStringExtra("recruit_numbers");
		textview_people_number.setText(recruit_numbers);

		textview_location = (TextView) this
				.findViewById(R.id.textview_location);
		// The two area extras are joined with no separator between them.
		textview_location.setText(i.getStringExtra("work_area") + i.getStringExtra("work_area1"));
		textview_detail_content = (TextView) this
				.findViewById(R.id.textview_detail_content);
		textview_detail_content.setText(i.getStringExtra("job_content"));
		contact_phone = i.getStringExtra("contact_phone");
		// The consult button gets its listener here, while back, collect, apply and share get
		// theirs in initListener.
		button_consult = (Button) this.findViewById(R.id.button_consult);
		button_consult.setOnClickListener(onclickListener);
		button_collect = (Button) this.findViewById(R.id.button_collect);
		textview_apply = (TextView) this.findViewById(R.id.textview_apply);
		textview_share = (TextView) this.findViewById(R.id.textview_share);
		// Starts from the disable extra; the full check below can only set it to "1" and never
		// clears it.
		baoming_disable = i.getStringExtra("disable");
		String apply_numbers = i.getStringExtra("apply_numbers");
		// Both counts must be present and non-empty before they are compared; for example 10
		// applied of 10 recruited closes applying and relabels the button 报名已满.
		if (apply_numbers != null && !"".equals(apply_numbers)
				&& recruit_numbers != null && !"".equals(recruit_numbers)) {
			if (Integer.valueOf(apply_numbers) >= Integer
					.valueOf(recruit_numbers)) {
				baoming_disable = "1";
				textview_apply.setText("报名已满");
			}
		}
		// A closed job is grayed out; its listener stays attached, but the apply case ignores the
		// click.
		if ("1".equals(baoming_disable)) {
			textview_apply.setBackgroundColor(this.getApplicationContext()
					.getResources().getColor(R.color.gray_text_color));
		}
	}

	/**
	 * 事件监听器
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; ids not listed here do nothing.
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				finish();
				break;
			case R.id.button_consult:
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Uri data = Uri.parse("tel:" + contact_phone);
				intent.setData(data);
				startActivity(intent);
				break;
			case R.id.button_collect:
				collect();
				break;
			case R.id.textview_apply:
				// When applying is closed no request is sent at all.
				if (!"1".equals(baoming_disable)) {
					apply();
				}
				break;
			case R.id.textview_share:
				// Sharing is handed to showShare with the application context.
				showShare(getApplicationContext(), null, true);
				// 分享功能代码块*^___^*
				break;
			default:
				break;
			}
		}

		/**
		 * 收藏
		 */
		private void collect() {
			// Sent as query parameters of a GET request, with snake_case keys.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", app.getLoginUser().getUserId());
			params.put("job_id", job_id);
			try {
				getJsonHttpService(getProgressDiaglog()).callGetService(
						"person/save_collect.do", params, NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {
							@Override
							public void onServiceError(Exception arg0) {
								Toast.makeText(PartTimeDeatilActivity.this,
										"收藏失败~", 3).show();
							}

							@Override
							public void onServiceFinished(NoteResult result) {
								if (result != null) {
									// Status 0 means newly saved and 1 means it was already saved;
									// any other status shows nothing.
									if (result.getStatus() == 0) {
										Toast.makeText(
												PartTimeDeatilActivity.this,
												"收藏成功", 3)
												.show();
									} else if (result.getStatus() == 1) {
										Toast.makeText(
												PartTimeDeatilActivity.this,
												"已收藏", 3)
												.show();
									}
								} else {
									Toast.makeText(PartTimeDeatilActivity.this,
											"收藏失败", 3).show();
								}
							}
						});
			} catch (UnsupportedEncodingException e) {
				// Reached only when the service call throws UnsupportedEncodingException.
				Toast.makeText(PartTimeDeatilActivity.this, "访问服务器错误",
						3).show();
			}
		}

		/**
		 * 报名
		 */
		private void apply() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Keys here are camelCase, unlike the snake_case keys collect sends.
			params.put("userId", app.getLoginUser().getUserId());
			params.put("jobId", job_id);
			params.put("companyId", companyId);

			try {
				getJsonHttpService(getProgressDiaglog()).callGetService(
						"person/save_apply.do", params, NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {
							@Override
							public void onServiceError(Exception arg0) {
								Toast.makeText(PartTimeDeatilActivity.this,
										"报名失败~", 3).show();
							}

							@Override
							public void onServiceFinished(NoteResult result) {
								if (result != null) {
									// Status 3 opens a dialog titled with the server message that
									// offers to open ResumeEditor; any other status only toasts
									// the server message.
									if (result.getStatus() == 3) {
										new AlertDialog.Builder(
												PartTimeDeatilActivity.this)
										// 设置对话框的标题
												.setTitle(result.getMsg())
												// 设置对话框的消息文本
												.setMessage(
														"需要跳转到填写简历页面吗？")

												// 确定按钮
												.setPositiveButton(
														"马上去填",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// Only the positive button navigates; 稍后再填 has a
																// null listener, so it just closes the dialog.
																startActivity(new Intent(
																		PartTimeDeatilActivity.this,
																		ResumeEditor.class));
															}
														})
												// 取消按钮
												.setNegativeButton("稍后再填",
														null).show();
									} else {
										Toast.makeText(
												PartTimeDeatilActivity.this,
												result.getMsg(),
												3).show();
									}
								} else {
									// A null reply is treated as a failed application.
									Toast.makeText(PartTimeDeatilActivity.this,
											"报名失败", 3).show();
								}
							}

						});

			} catch (UnsupportedEncodingException e) {
				Toast.makeText(PartTimeDeatilActivity.this, "访问服务器错误",
						3).show();
			}
		}
	};

}
