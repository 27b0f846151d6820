/*
 * Lists the logged-in user's browsing history from "history/find.do" page by page, lets the user
 * clear it through "history/delete.do", and opens a job detail screen for a tapped entry. onCreate
 * calls Initialize to bind views and the adapter, then Listening to attach listeners and load page
 * 1. getData does not change the list inside its reply callback. It sends the rows to a Handler in
 * a Message whose what field is REFRESH or APPEND, and handleMessage replaces or extends the
 * adapter's list. startPage is shared by the pull-up handler, getData and its callbacks: it moves
 * forward before a request and back after a failed or empty one.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.AllPartTimeAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.util.AutoListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览足迹
 */
public class LookHistoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private PullToRefreshListView lstv;
	private List<VO_Apply> list = new ArrayList<VO_Apply>();// 初始化一个List集合
	private AllPartTimeAdapter adapter;
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	/**
	 * Set again on each tapped row before the salary extra is built.
	 */
	private String wageunit;// 工资单位
	private TextView refresh;//清空list角标
	/**
	 * These are boxed Integers, so the arithmetic and modulo tests below unbox them.
	 */
	private Integer startPage = 1;
	private Integer pageSize = 10;
	private Button back;//返回

	private ZDBApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_history);
		Initialize();
		Listening();
	}

	/**
	 * This must run before Listening, which attaches listeners to the views and adapter bound
	 * here.
	 */
	private void Initialize() {
		back = (Button) findViewById(R.id.back);
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		refresh = (TextView) findViewById(R.id.refresh);
		adapter = new AllPartTimeAdapter(list, this);
		lstv.setAdapter(adapter);
		// CleanOn reads the user id through this reference.
		app = ZDBApplication.getInstance();
	}

	private void Listening() {
		back.setOnClickListener(onclickListener);
		refresh.setOnClickListener(onclickListener);
		lstv.setOnItemClickListener(this);
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setAdapter(adapter);
		// 上拉加载
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A short final page, such as 23 rows with pageSize 10, means there is no further
				// page. An empty list passes and asks again for page 1.
				if (list.size() % pageSize != 0) {
					stopRefresh();
					Toast.makeText(LookHistoryActivity.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();
				} else {
					// With 20 rows shown this gives 20 / 10 + 1 = 3.
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					// getData declares throws Exception, so each caller wraps it and only prints
					// the stack trace.
					try {
						getData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
		// The first load fetches page 1 for the logged-in user.
		try {
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posting the call with a 1000 ms delay closes the pull indicator one second after a reply.
	 */
	private void stopRefresh() {
		lstv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoad() {

	}

	// 清空
	private void CleanOn() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", app.getLoginUser().getUserId());
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"history/delete.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception error) {
							Toast.makeText(LookHistoryActivity.this, "访问服务器出错~!",
									3).show();

						}

						@Override
						public void onServiceFinished(NoteResult res) {

							if (res.getStatus() == 0) {
								Toast.makeText(LookHistoryActivity.this, "清空成功~！",
										3).show();
								// The list is emptied and redrawn before the reload, so the view
								// is blank at once even if the reload returns no rows.
								list.clear();
								adapter.notifyDataSetChanged();
								try {
									getData(REFRESH);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (res.getStatus() == 1) {
								Toast.makeText(LookHistoryActivity.this, "清空失败~！",
										3).show();
							}

						}
					});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}

	public void getData(final int what) throws Exception {
		// REFRESH restarts at page 1, while APPEND uses the page the pull-up handler set.
		if (what == REFRESH) {
			startPage = 1;
		}
		// The application instance is read again here so the user id always comes from the current
		// login.
		app = ZDBApplication.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", app.getLoginUser().getUserId());
		params.put("currentPage", startPage);// 当前页码-数目
		params.put("pageSize", pageSize);// 每页显示的数目

		getJsonHttpService(getProgressDiaglog()).callGetService("history/find.do",params, NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						stopRefresh();
						lstv.onRefreshComplete();
						if (startPage > 1) {
							startPage = startPage - 1;
						}
						Toast.makeText(LookHistoryActivity.this, "查询浏览足迹请求失败",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onServiceFinished(NoteResult result) {
						stopRefresh();
						if (result.getStatus() == 0&&result.getData()!=null) {

							// obtainMessage returns a Message bound to this handler, and what
							// carries the load mode through to handleMessage.
							Message msg=handler.obtainMessage();
							msg.what=what;
							Common com = getGson().fromJson(result.getData().toString(), new TypeToken<Common>() {}.getType());
							if(com!=null&&com.getVoApplyList()!=null){
								if(com.getVoApplyList().size()>0){
									msg.obj=com.getVoApplyList();
									// sendMessage only queues the rows, so the list changes later
									// in handleMessage, after this callback returns.
									handler.sendMessage(msg);
								}else if(com.getVoApplyList().size()==0){
									// An empty page adds nothing, and startPage goes back to the
									// last page that held rows, never below 1.
									if (startPage > 1) {
										startPage = startPage - 1;
									}
									Toast.makeText(LookHistoryActivity.this, "无更新数据",
											Toast.LENGTH_SHORT).show();
								}else{
									if (startPage > 1) {
										startPage = startPage - 1;
									}
									Toast.makeText(LookHistoryActivity.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
								}
							}else{
								if (startPage > 1) {
									startPage = startPage - 1;
								}
								Toast.makeText(LookHistoryActivity.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
							}


						} else {
							if (startPage > 1) {
								startPage = startPage - 1;
							}
							Toast.makeText(LookHistoryActivity.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
						}

					}
				});

	}
	/**
	 * The handler is created with the activity instance, so it is bound to that thread's looper.
	 * That is the main thread for an activity, which lets handleMessage change the adapter's data.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Only getData sends messages here, each carrying a non-empty VO_Apply list in obj.
			List<VO_Apply> result=(List<VO_Apply>) msg.obj;
			switch (msg.what) {
			case REFRESH:
				// Only a REFRESH clears the old rows, so page 1 replaces the list and later pages
				// are added after it.
				list.clear();
				break;
			default:
				break;
			}
			list.addAll(result);
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The history row gives the job_id for the job_findCare.do request. The detail screen is
		// then filled mostly from that reply.
		VO_Apply vo_apply = (VO_Apply) parent.getItemAtPosition(position);
		if (vo_apply != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("job_id", vo_apply.getJob_id());
			try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findCare.do",
						params, NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {

							@Override
							public void onServiceError(Exception error) {
								Toast.makeText(LookHistoryActivity.this,
										"访问服务器出错~!", 3).show();
							}

							@Override
							public void onServiceFinished(NoteResult res) {

								// Only a null payload counts as a failure here, because the
								// reply's status is not checked.
								if (res.getData() == null) {
									Toast.makeText(LookHistoryActivity.this,
											"查看失败！", 3).show();
								} else {
									Gson gson = new Gson();
									VO_PartTimeJob job = gson.fromJson(res
											.getData().toString(),
											VO_PartTimeJob.class);
									Intent intent = new Intent(
											LookHistoryActivity.this,
											PartTimeDeatilActivity.class);
									intent.putExtra("job_id", job.getJob_id());
									intent.putExtra("title", job.getJob_title());// 标题
									// This keeps the first ten characters of the creation time's
									// string form, so that string must be at least ten characters
									// long.
									intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
									intent.putExtra("staff_type",
											job.getSecondary_job_type());
									intent.putExtra("day_report",
											job.getDay_report());
									intent.putExtra("recruit_numbers",
											job.getRecruit_numbers());
									// The pay unit codes are "1" for hour, "2" for day and "3" for
									// month. A salary of 100 with code "2" is shown as "100/天".
									// Any other code, or none, shows no unit.
									wageunit = "";
									// The constant comes first in each equals call, so a null unit
									// code falls through to the empty unit instead of throwing.
									if (ConstantUtil.DAY.equals(job.getFat_salary())) {
										wageunit = "天";
									} else if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
										wageunit = "月";
									} else if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
										wageunit = "小时";
									}
									intent.putExtra("salary",
											job.getSalary() + "/" + wageunit);
									intent.putExtra("gender_need",
											job.getGender_need());
									intent.putExtra("settlement",
											job.getSettlement());
									intent.putExtra("royalty",
											job.getRoyalty());
									intent.putExtra("welfare",
											job.getWelfare());
									intent.putExtra("work_date",
											job.getWork_date());
									intent.putExtra("work_dateEnd",
											job.getWork_date_end());
									intent.putExtra("work_start",
											job.getWork_start());
									intent.putExtra("work_end",
											job.getWork_end());
									intent.putExtra("work_area",
											job.getWork_area());
									intent.putExtra("work_area1",
											job.getWork_area1());
									intent.putExtra("job_content",
											job.getJob_content());
									intent.putExtra("company_name",
											job.getOrganization_names());
									intent.putExtra("contact_phone", job.getContact_phone());
									intent.putExtra("job_companyid", job.getJob_companyId());
									// The applicant count comes from the tapped history row, not
									// from the job detail reply.
									intent.putExtra("apply_numbers",
											vo_apply.getApply_numbers());// 应聘人数
									startActivity(intent);

								}

							}
						});
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
			}

		}
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// finish runs straight after onBackPressed, so the activity closes even if back
				// handling leaves it open.
				onBackPressed();
				finish();
				break;
			case R.id.refresh:
				// With no rows shown, no delete request is sent and only a message appears.
				if (list == null || list.size() == 0 || list.isEmpty()) {
					Toast.makeText(LookHistoryActivity.this, "无须清理了~亲~",
							Toast.LENGTH_LONG).show();
				} else {
					CleanOn();
				}
				break;
			default:
				break;
			}

		}
	};
}
