/*
 * Lists part-time jobs for the user's expected job through two chained requests. getInda fetches
 * the user's resumes from person/findResume.do and takes the first resume's expected job as the
 * area. Its callback then calls loadData(REFRESH), which queries person/job_findArea.do with that
 * area. Pulling up fetches further pages, with the page number derived from the list size. Rows go
 * straight into the shared list inside the response callback. Tapping a row fetches full job
 * details from person/job_findCare.do and opens PartTimeDeatilActivity with them as extras.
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
import com.example.zdxy.entity.Resume;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.util.AutoListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//附近兼职
public class NearActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private Button back;
	// 从服务器返回的数据
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private PullToRefreshListView lstv;
	private AllPartTimeAdapter adapter;
	private TextView title_top_bar;
	private String area;
	private ZDBApplication app;
	private VO_PartTimeJob partTimeJob;
	// 工资计算单位
	private String wageunit;
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	/**
	 * Sent as work_area. getInda sets it to the first resume's expected job, or to an empty string
	 * when no resume is found, before the first load.
	 */
	private String work;
	/**
	 * 当前开始页码
	 */
	private Integer startPage = 1;
	/**
	 * 每页条目数
	 */
	private Integer pageSize = 10;
	/**
	 * The first resume found by getInda; only its expected job is used.
	 */
	Resume resume = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_mainto);
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onclickListener);

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("附近兼职");
		adapter = new AllPartTimeAdapter(list, this);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);
		app = ZDBApplication.getInstance();
		// Starts the resume lookup. The job list is loaded from its callback, so the list stays
		// empty until both requests finish.
		getInda();
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The short-page rule: for example, 15 rows mod 10 leaves 5, so no more pages
				// exist. An empty list passes and asks for page 1.
				if (list.size() % pageSize != 0) {
					// 停止刷新
					stopRefresh();
					Toast.makeText(NearActivity.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();
				} else {
					// For example, 10 rows give 10 / 10 + 1 = 2.
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					// 继续向服务器请求数据
					try {
						loadData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 查询用户简历，取第一份简历的期望工作作为查询区域
	 */
	private void getInda() {
		Map<String, Object> parms = new HashMap<String, Object>();
		// The resume query keys on user_id and reuses the job list's paging fields, so it asks for
		// page startPage, which is 1 on first open.
		parms.put("user_id", app.getLoginUser().getUserId());
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/findResume.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception arg0) {
							stopRefresh();
							lstv.onRefreshComplete();
							// Steps back the page advanced by a pull-up; page 1 is left as is.
							if (startPage > 1) {
								startPage--;
							}
							Toast.makeText(NearActivity.this, "访问服务器出错！", Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {
							stopRefresh();
							Gson gson = new Gson();
							// With no data, the area stays empty and the job list is loaded
							// anyway.
							if (res.getData() == null) {
								work = "";
								loadData(REFRESH);
							} else {

								Common com = gson.fromJson(res.getData().toString(),Common.class);
								List<Resume> resumeList = com.getResumeList();
								// A null or empty resume list falls back to an empty area, the
								// same as no data.
								if (resumeList != null
										&& resumeList.size() != 0) {
									// Only the first resume in the list is used.
									NearActivity.this.resume = resumeList.get(0);
									if (NearActivity.this.resume.getTime() != null) {
										new SimpleDateFormat("yyyy-MM-dd");
									}

									work = resume.getExpect_job();
									try {
										loadData(REFRESH);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									work = "";
									loadData(REFRESH);
								}
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets to page 1 for REFRESH and queries jobs for the current area. The encoding exception
	 * is caught here, so callers need no try block. Unlike MessageActivity, rows are added
	 * directly in the callback rather than through a handler.
	 */
	private void loadData(final int what) {
		if (what == REFRESH) {
			startPage = 1;
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("work_area", work);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_findArea.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception arg0) {
							stopRefresh();
							lstv.onRefreshComplete();
							if (startPage > 1) {
								startPage--;
							}

							Toast.makeText(NearActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							stopRefresh();
							// A null result only shows a toast and leaves startPage unchanged.
							if (result == null) {
								Toast.makeText(NearActivity.this, "查询信息失败",
										Toast.LENGTH_SHORT).show();
							} else {
								if (result.getStatus() == 0) {
									if (result.getData() != null) {
										Common comResult = getGson().fromJson(
												result.getData().toString(),
												Common.class);

										if (comResult != null
												&& comResult.getVoApplyList() != null) {
											if (comResult.getVoApplyList()
													.size() > 0) {

												// REFRESH replaces the rows; APPEND keeps them and
												// adds the new page after them.
												switch (what) {
												case REFRESH:

													list.clear();
													break;
												}
												list.addAll(comResult
														.getVoApplyList());

												adapter.notifyDataSetChanged();
											} else if (comResult
													.getVoApplyList().size() == 0) {
												// An empty page leaves the list as it is, even on
												// REFRESH. startPage steps back so the next pull-up
												// works it out again from the unchanged size.
												if (startPage > 1) {
													startPage--;
												}
												Toast.makeText(
														NearActivity.this,
														"无更新数据",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											if (startPage > 1) {
												startPage--;
											}
											Toast.makeText(NearActivity.this,
													"查询信息失败", Toast.LENGTH_SHORT).show();
										}
									} else {
										if (startPage > 1) {
											startPage--;
										}
										Toast.makeText(NearActivity.this,
												"查询信息失败", Toast.LENGTH_SHORT).show();
									}
								} else {
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(NearActivity.this,
											"查询信息失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// 刷新
		try {
			// Reloads page 1 with whatever area getInda last set.
			loadData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoad() {
		// 载入更多
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 跳到详情
		VO_Apply partTimeJob = (VO_Apply) parent.getItemAtPosition(position);
		// The list row supplies only job_id; the full details come from this second request.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", partTimeJob.getJob_id());
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_findCare.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception arg0) {
							Toast.makeText(NearActivity.this, "访问服务器出错~!", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {
							if (res.getData() == null) {
								Toast.makeText(NearActivity.this,
										"没有查询到对应数据哦！", Toast.LENGTH_SHORT).show();
							} else {
								Gson gson = new Gson();
								VO_PartTimeJob job = gson.fromJson(res.getData()
										.toString(), VO_PartTimeJob.class);
								Intent intent = new Intent(NearActivity.this,
										PartTimeDeatilActivity.class);
								// 传递兼职详情
								intent.putExtra("job_id", job.getJob_id());
								intent.putExtra("title", job.getJob_title());
								// Keeps the first ten characters of the creation time string;
								// substring throws if the string is shorter than ten characters.
								intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
								intent.putExtra("staff_type",
										job.getSecondary_job_type());
								intent.putExtra("day_report", job.getDay_report());
								intent.putExtra("recruit_numbers",
										job.getRecruit_numbers());
								// Reset on each tap so an earlier job's unit cannot carry over. An
								// unmatched pay type leaves it empty, so a salary of 100 is shown
								// as 100/.
								wageunit = "";
								if (ConstantUtil.DAY.equals(job.getFat_salary())) {
									wageunit = "天";
								} else if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
									wageunit = "月";
								} else if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
									wageunit = "小时";
								}
								intent.putExtra("salary", job.getSalary() + "/"
										+ wageunit);
								intent.putExtra("gender_need",
										job.getGender_need());
								intent.putExtra("settlement",
										job.getSettlement());
								intent.putExtra("royalty", job.getRoyalty());
								intent.putExtra("welfare", job.getWelfare());
								intent.putExtra("work_date", job.getWork_date());
								intent.putExtra("work_dateEnd",
										job.getWork_date_end());
								intent.putExtra("work_start",
										job.getWork_start());
								intent.putExtra("work_end", job.getWork_end());
								intent.putExtra("work_area", job.getWork_area());
								intent.putExtra("work_area1", job.getWork_area1());
								intent.putExtra("job_content",
										job.getJob_content());
								intent.putExtra("company_name",
										job.getOrganization_names());
								intent.putExtra("contact_phone",
										job.getContact_phone());
								intent.putExtra("job_companyid",
										job.getJob_companyId());
								// The applicant count comes from the tapped list row, not from the
								// detail response.
								intent.putExtra("apply_numbers",
										partTimeJob.getApply_numbers());
								startActivity(intent);
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// 延迟一秒结束刷新视图
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posted to the list view, so the refresh indicator ends one second after
				// stopRefresh is called.
				lstv.onRefreshComplete();
			}
		}, 1000L);
	}
}
