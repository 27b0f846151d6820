/*
 * Lists part-time jobs page by page from person/loadJobs.do and opens a job's detail screen when a
 * row is tapped. onCreate binds the adapter to the shared list, sets up pull-up loading in
 * Refresh, and calls initData, which loads the first page through loadData and replaces the list.
 * Each pull-up calls getData with APPEND, which works out the next page from how many rows are
 * shown and appends the reply. A tap fetches the full job by id and passes its fields as extras to
 * PartTimeDeatilActivity.
 */
package com.example.zdxy.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desp:兼职列表
 */
public class PartTimeMain extends BaseActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private Button back;
	private TextView title_top_bar;
	private PullToRefreshListView lstv;
	Intent intent;
	/**
	 * Backing data handed to the adapter; rows are cleared and added in place and the field is
	 * never reassigned, so the adapter keeps seeing the same list.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private AllPartTimeAdapter adapter;
	private String wageunit;
	private ZDBApplication app;
	/**
	 * Sent as currentPage; it counts from 1 and is reset to 1 on REFRESH.
	 */
	private Integer startPage = 1; // 起始页号
	private Integer pageSize = 10;// 每页数据量

	/**
	 * Values for the what argument: REFRESH replaces the list contents, APPEND adds to them.
	 */
	private static final int REFRESH = 0;
	private static final int APPEND = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parttime_main);
		back = (Button) this.findViewById(R.id.back);
		title_top_bar = (TextView) this.findViewById(R.id.title_top_bar);
		lstv = (PullToRefreshListView) this.findViewById(R.id.techan_xListView);

		back.setOnClickListener(onclickListener);
		title_top_bar.setText("全部兼职");
		adapter = new AllPartTimeAdapter(list, PartTimeMain.this);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);
		// Only installs the pull listener; the first data load is started by initData.
		this.Refresh();
		initData();
	}

	private void Refresh() {
		// Only pulling from the bottom is enabled, so the pull-down callback below stays empty.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A partial last page means the server has no more rows: 15 rows with pageSize 10
				// stop here, while 20 rows ask for page 3. An empty list counts as full and asks
				// for page 1.
				if (!(list.size() % pageSize == 0)) {
					stopRefresh();
					Toast.makeText(PartTimeMain.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();
				} else {
					startPage = list.size() / pageSize + 1;// the page after the rows shown

					getData(APPEND);
				}
			}
		});
	}

	private void stopRefresh() {
		// Ends the pull animation after 1000 ms by posting to the list view.
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Loads page startPage, which REFRESH first resets to 1; the reply handler replaces or appends
	 * rows according to what.
	 */
	public void getData(int what) {
		if (what == REFRESH) {
			startPage = 1;
		}
		app = ZDBApplication.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/loadJobs.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception arg0) {
							stopRefresh();
							lstv.onRefreshComplete();
							// Rolls startPage back so a failed page is not counted as loaded; the
							// next pull recomputes it from the list size anyway.
							if (startPage > 1) {
								--startPage;
							}
							Toast.makeText(PartTimeMain.this, "查询兼职请求失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							stopRefresh();
							if (result == null) {
								Toast.makeText(PartTimeMain.this, "查询信息失败",
										Toast.LENGTH_SHORT).show();
							} else {
								// Only status 0 with a parsed, non-empty row list changes the
								// list; an empty list reports no more data, and every other case
								// falls through to the rollback and failure message below.
								if (result.getStatus() == 0) {
									if (result.getData() != null) {
										// The data is turned back into a string with toString and
										// parsed again as Common.
										Common common = getGson().fromJson(
												result.getData().toString(),
												Common.class);
										if (common != null) {
											if (common.getVoApplyList() != null) {
												if (common.getVoApplyList()
														.size() > 0) {
													switch (what) {
													case REFRESH:
														list.clear();
														break;
													default:
														break;
													}
													list.addAll(common
															.getVoApplyList());
													adapter.notifyDataSetChanged();
													return;
												} else if (common
														.getVoApplyList()
														.size() == 0) {
													if (startPage > 1) {
														--startPage;
													}
													Toast.makeText(
															PartTimeMain.this,
															"无更新数据",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}
											}
										}
									}
								}
								if (startPage > 1) {
									--startPage;
								}
								Toast.makeText(PartTimeMain.this,
										"查询全部应聘信息失败", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// 获取全部应聘信息
	private void initData() {
		loadData(REFRESH);
	}

	/**
	 * Fetches startPage, which is 1 on the first load, and for REFRESH replaces the list; for any
	 * other what the reply is parsed but the list is left as it was.
	 */
	private void loadData(final int what) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/loadJobs.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception arg0) {
							Toast.makeText(PartTimeMain.this,
									"服务器无响应", 3)
									.show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							// A missing reply or missing data empties the list.
							if (result == null || result.getData() == null) {
								Toast.makeText(PartTimeMain.this, "暂无数据",
										3).show();
								list.clear();
							} else {
								Gson gs = new Gson();

								Common common = gs.fromJson(result.getData()
										.toString(), Common.class);
								// A null parse result or null row list leaves the list empty once
								// it has been cleared.
								List<VO_Apply> rows = common == null ? null : common.getVoApplyList();
								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									if (rows != null) {
										list.addAll(rows);
									}
									break;
								default:
									break;
								}
								adapter.notifyDataSetChanged();
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * AutoListView callbacks with empty bodies; loading here goes through the pull-to-refresh
	 * listener set in Refresh.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoad() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row is only a list summary; the full job is fetched by its id before the
		// detail screen opens.
		final VO_Apply vo = (VO_Apply) parent.getItemAtPosition(position);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", vo.getJob_id());

		try {
			getJsonHttpService(getProgressDiaglog())
					.callGetService("person/job_findCare.do", params,
							NoteResult.class,
							new JsonHttpServiceHandler<NoteResult>() {
								@Override
								public void onServiceError(Exception arg0) {
									Toast.makeText(PartTimeMain.this,
											"访问服务器出错~!", 3)
											.show();
								}

								@Override
								public void onServiceFinished(NoteResult result) {
									if (result == null || result.getData() == null) {
										Toast.makeText(PartTimeMain.this,
												"查看失败！", 3)
												.show();
									} else {

										Gson gs = new Gson();

										VO_PartTimeJob job = gs.fromJson(result
												.getData().toString(),
												VO_PartTimeJob.class);
										// The extra keys must match the ones
										// PartTimeDeatilActivity reads in bindViews.
										Intent intent = new Intent(
												PartTimeMain.this,
												PartTimeDeatilActivity.class);
										intent.putExtra("job_id",
												job.getJob_id());
										intent.putExtra("title",
												job.getJob_title());
										// Keeps the first ten characters of the creation time, for
										// example the yyyy-MM-dd part of a timestamp string.
										intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
										intent.putExtra("staff_type",
												job.getSecondary_job_type());
										intent.putExtra("day_report",
												job.getDay_report());
										intent.putExtra("recruit_numbers",
												job.getRecruit_numbers());
										// Unit codes: "1" is hour, "2" is day and "3" is month.
										// For example, salary 100 with code "2" shows "100/天". Any
										// other code shows no unit.
										wageunit = "";
										if (ConstantUtil.DAY.equals(job.getFat_salary())) {
											wageunit = "天";
										} else if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
											wageunit = "月";
										} else if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
											wageunit = "小时";
										}
										intent.putExtra(
												"salary",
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
										intent.putExtra("contact_phone",
												job.getContact_phone());
										intent.putExtra("job_companyid",
												job.getJob_companyId());
										// The applicant count comes from the tapped list row, not
										// the fetched job; the detail screen compares it with
										// recruit_numbers to close applying.
										intent.putExtra("apply_numbers",
												vo.getApply_numbers());
										startActivity(intent);
									}
								}
							});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}

	}

	// 监听
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// The back button behaves like the system back key.
				onBackPressed();
				break;

			default:
				break;
			}

		}
	};

}
