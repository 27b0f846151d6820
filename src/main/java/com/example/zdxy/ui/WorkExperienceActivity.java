/*
 * Lists the logged-in user's applications, fetched a page at a time from "apply/findApply.do", and
 * opens a job's details when a row is tapped. Every load goes through getData: its callback wraps
 * the returned rows in a Message tagged REFRESH or APPEND, and the handler then changes the shared
 * list and tells the adapter. The first REFRESH is sent from Listening once the views exist.
 * Pulling up at the end of the list requests the next page only when the list ends on a full page.
 * A tap fetches the job from "person/job_findCare.do" and passes its fields as extras to
 * WorkPartTimeActivity.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.ExperienceAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.util.AutoListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkExperienceActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private ExperienceAdapter adapter;
	private EditText editText1;

	private PullToRefreshListView lstv;
	/** 刷新动作 */
	private static final int REFRESH = 0;
	/** 加载更多 */
	private static final int APPEND = 1;

	/**
	 * This same list object is given to the adapter, so the adapter shows rows only after the
	 * handler changes it and calls notifyDataSetChanged.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();

	// 开始页
	private Integer startPage = 1;
	/**
	 * Used both as the request's page size and in the pull-up check for a full last page, so the
	 * two always agree.
	 */
	private Integer pageSize = 10;

	private ZDBApplication app;

	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_exprience);
		this.Initialize();
		this.Listening();// 事件监听实现
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoad() {
	}

	private void Listening() {

		back.setOnClickListener(onclickListener);

		lstv.setOnItemClickListener(this);

		// Only the pull-up gesture at the list end is enabled, so loading more is the only
		// user-triggered load; the first load is started directly below.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A full last page means more rows may exist. With 20 rows, 20 % 10 == 0 and page
				// 3 is requested; with 15 rows the loader stops. An empty list gives 0 % 10 == 0,
				// so it asks for page 1.
				if (list.size() % pageSize != 0) {
					stopRefresh();
					Toast.makeText(WorkExperienceActivity.this, "无更新数据~",
							Toast.LENGTH_SHORT).show();
				} else {
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					try {
						getData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		try {
			// REFRESH resets startPage to 1, so the screen always opens on the first page.
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the pull indicator 1000 ms later, posted to the list view's queue rather than run at
	 * once.
	 */
	private void stopRefresh() {
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * the list and adapter are changed only on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<VO_Apply> result = (List<VO_Apply>) msg.obj;

			switch (msg.what) {
			case REFRESH:
				// REFRESH replaces the whole list. APPEND falls through to default and keeps the
				// rows already shown.
				list.clear();
				break;
			case APPEND:
			default:
				break;
			}
			list.addAll(result);
			// notify the adapter
			adapter.notifyDataSetChanged();
		}
	};

	private void Initialize() {

		back = (Button) this.findViewById(R.id.back);

		editText1 = (EditText) this.findViewById(R.id.editText1);

		lstv = (PullToRefreshListView) this
				.findViewById(R.id.techan_xListView);

		adapter = new ExperienceAdapter(list, this);
		lstv.setAdapter(adapter);

		app = ZDBApplication.getInstance();

	}

	/**
	 * The argument is REFRESH or APPEND and comes back as msg.what. getLoginUser() must not be null
	 * here, or the call throws before any request is sent.
	 */
	public void getData(final int what) throws Exception {
		// 传参报文.

		if (what == REFRESH) {
			startPage = 1;
		}
		app = ZDBApplication.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		// A request for page 2 with pageSize 10 asks the server for rows 11 to 20.
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		params.put("flag", "2");
		params.put("apply_state", "4");
		params.put("apply_userId", app.getLoginUser().getUserId());
		getJsonHttpService(getProgressDiaglog()).callGetService(
				"apply/findApply.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception e) {
						// Both the delayed and the immediate completion are issued here, so the
						// indicator stops even if the delayed one is late.
						stopRefresh();
						lstv.onRefreshComplete();
						// 解决加载失败问题。页码减一。
						if (startPage > 1) {
							startPage--;
						}
						Toast.makeText(WorkExperienceActivity.this,
								"查询浏览足迹请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(NoteResult res) {
						stopRefresh();// 停止刷新
						// A response is used only when status is 0 and data is present; anything
						// else falls through to the failure branch at the end.
						if (res.getStatus() == 0 && res.getData() != null) {
							Message msg = handler.obtainMessage();
							msg.what = what;

							Gson gson = getGson();
							// The data object is turned back into JSON text and parsed as Common,
							// which holds the application list.
							Common result = gson.fromJson(res.getData()
									.toString(), Common.class);

							if (result != null
									&& result.getVoApplyList() != null) {
								if (result.getVoApplyList().size() > 0) {
									msg.obj = result.getVoApplyList();
									handler.sendMessage(msg);
									// The return skips the failure handling below once rows have
									// been handed to the handler.
									return;
								} else if (result.getVoApplyList().size() == 0) {
									// An empty page means no more rows. The page count is rolled
									// back so the next pull asks for the same page again.
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(WorkExperienceActivity.this,
											"无更新数据", Toast.LENGTH_SHORT).show();
									return;
								}
							}

						}

						// Reached when status is not 0, data is null, or the parsed result or its
						// list is null.
						if (startPage > 1) {
							startPage--;
						}
						Toast.makeText(WorkExperienceActivity.this,
								"查询全部应聘信息失败", Toast.LENGTH_SHORT).show();
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's VO_Apply comes from the adapter, and only its job_id is sent to fetch the full
		// job.
		VO_Apply job = (VO_Apply) parent.getItemAtPosition(position);
		if (job != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("job_id", job.getJob_id());
			try {
				getJsonHttpService(this.getProgressDiaglog())
						.callGetService("person/job_findCare.do",
						 params, NoteResult.class,
								new JsonHttpServiceHandler<NoteResult>() {
									@Override
									public void onServiceError(Exception e) {
										Toast.makeText(
												WorkExperienceActivity.this,
												"访问服务器出错~!",
												Toast.LENGTH_LONG).show();
									}

									@Override
									public void onServiceFinished(
											NoteResult res) {
										// Only null data counts as failure here; the response
										// status is not checked.
										if (res.getData() == null) {
											Toast.makeText(
													WorkExperienceActivity.this,
													"查看失败！", Toast.LENGTH_LONG)
													.show();
										} else {
											Gson gson = new Gson();
											// res.getData().toString()为京指信息json。
											VO_PartTimeJob vo_job = gson
													.fromJson(res.getData()
															.toString(),
															VO_PartTimeJob.class);
											Intent intent = new Intent(
													WorkExperienceActivity.this,
													WorkPartTimeActivity.class);
											intent.putExtra(
													"job_id",
													vo_job.getJob_id());
											intent.putExtra(
													"title",
													vo_job.getJob_title());
											intent.putExtra(
													"staff_type",
													vo_job.getSecondary_job_type());
											intent.putExtra(
													"day_report",
													vo_job.getDay_report());
											intent.putExtra(
													"recruit_numbers",
													vo_job.getRecruit_numbers());
											// Salary is turned into a String because the detail
											// screen reads every extra with getStringExtra.
											intent.putExtra("salary",
													String.valueOf(vo_job.getSalary()));
											// Keeps the first 10 characters of the creation time's
											// text, so that text must be at least 10 characters
											// long.
											intent.putExtra("time", vo_job.getCreate_time().toString().substring(0, 10));
											intent.putExtra(
													"gender_need",
													vo_job.getGender_need());
											intent.putExtra(
													"settlement",
													vo_job.getSettlement());
											intent.putExtra("royalty",
													vo_job.getRoyalty());
											intent.putExtra("welfare",
													vo_job.getWelfare());
											intent.putExtra("work_date",
													vo_job.getWork_date());
											intent.putExtra("work_dateEnd",
													vo_job.getWork_date_end());
											intent.putExtra("work_start",
													vo_job.getWork_start());
											intent.putExtra("work_end",
													vo_job.getWork_end());
											intent.putExtra("work_area",
													vo_job.getWork_area());
											intent.putExtra("work_area1",
													vo_job.getWork_area1());
											intent.putExtra("job_content",
													vo_job.getJob_content());
											intent.putExtra(
													"company_name",
													vo_job.getOrganization_names());
											intent.putExtra("apply_numbers",
													vo_job.getApply_numbers());
											intent.putExtra("contact_phone",
													vo_job.getContact_phone());
											WorkExperienceActivity.this
													.startActivity(intent);
										}
									}
								});
			} catch (UnsupportedEncodingException e1) {
				Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
			}
		}
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// The back button both runs the default back handling and finishes the activity.
				onBackPressed();
				WorkExperienceActivity.this.finish();
				break;
			}
		}
	};

}
