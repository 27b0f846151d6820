/*
 * Shows the logged-in user's part-time job entries as a paged list and opens a detail screen for a
 * tapped entry. Pages come from "person/loadJobs.do" and go into the shared list that backs the
 * adapter. onCreateView loads page one, and a pull-up at the list end appends the next page.
 * Tapping a row fetches the job from "person/job_findCare.do" and passes its fields to
 * PartTimeDeatilActivity as intent extras. The host activity must be a BaseActivity, because both
 * requests are cast through it to reach its HTTP service and progress dialog.
 */
package com.example.zdxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.AllPartTimeAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.ListContent;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.PartTimeJob;
import com.example.zdxy.entity.ResumeList;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.ui.PartTimeDeatilActivity;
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

public class FragmentPartTime extends Fragment implements
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private PullToRefreshListView lstv;
	/**
	 * Backing list shared with the adapter by reference; its size also drives the next page
	 * number.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private AllPartTimeAdapter adapter;
	private ResumeList resumeList;
	private PartTimeJob partTimeJob;
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	private Handler mHandler;
	private ListContent content;
	/**
	 * One-based page number sent as currentPage on the next request.
	 */
	private int startPage = 1;
	private int pageSize = 10;
	String type;
	private String wageunit;
	String area;
	private ZDBApplication app;
	private int count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// against a container.
		View view = inflater.inflate(R.layout.part_time_main, null);
		lstv = (PullToRefreshListView) view
				.findViewById(R.id.techan_xListView);
		// The adapter holds this same list instance, so changes to list followed by
		// notifyDataSetChanged update the rows.
		adapter = new AllPartTimeAdapter(list, getActivity());
		lstv.setAdapter(adapter);
		app = ZDBApplication.getInstance();
		lstv.setOnItemClickListener(this);

		// The pull listener is registered before the first load starts.
		Refresh();
		initData();
		return view;
	}

	private void Refresh() {
		// Only pull-up from the end triggers a load, so onPullDownToRefresh is never reached in
		// this mode.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// a partial last page means there is nothing more to load
				if (list.size() % pageSize != 0) {
					stopRefresh();
					Toast.makeText(getActivity(), "无更新数据~", Toast.LENGTH_SHORT).show();
				} else {
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					loadData(APPEND);
				}
				
			}

			
		});
	}

	/**
	 * Ends the pull indicator after a one-second delay rather than at once.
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
	 * Resets to page one and replaces the list contents.
	 */
	private void initData() {
		startPage = 1;
		loadData(REFRESH);
	}

	private void loadData(final int what) {
		Map<String, Object> parms = new HashMap<String, Object>();
		// Requires a logged-in user; the id comes from the application-wide instance.
		parms.put("userId", app.getLoginUser().getUserId());
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		try {
			((BaseActivity) getActivity())
					.getJsonHttpService(
							((BaseActivity) getActivity())
									.getProgressDiaglog()).callGetService(
							"person/loadJobs.do", parms, NoteResult.class,
							new JsonHttpServiceHandler<NoteResult>() {

								@Override
								public void onServiceError(Exception exception) {
									stopRefresh();
									// Ends the indicator at once, in addition to the delayed call
									// above.
									lstv.onRefreshComplete();
									// Steps startPage back after a failed load, but never below 1.
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(getActivity(), "服务器无响应",
											Toast.LENGTH_LONG).show();
								}

								@Override
								public void onServiceFinished(NoteResult res) {
									stopRefresh();
									if (res.getData() == null) {
										Toast.makeText(getActivity(), "暂无数据",
												Toast.LENGTH_LONG).show();
									} else {
										Gson gson = new Gson();
										// The data payload is reparsed from its toString form into
										// Common, which carries the page of rows.
										Common common = gson.fromJson(res
												.getData().toString(),
												Common.class);
										List<VO_Apply> page = common
												.getVoApplyList();
										switch (what) {
										// REFRESH replaces every row, while APPEND keeps existing
										// rows and adds the new page after them.
										case REFRESH:
											lstv.onRefreshComplete();
											list.clear();
											list.addAll(page);
											break;
										case APPEND:
											list.addAll(page);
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
	 * Reloads using the current startPage value, which is not reset here.
	 */
	@Override
	public void onRefresh() {
		loadData(REFRESH);
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's object is taken from the adapter view; it is kept final so the callback below
		// can read its apply count.
		final VO_Apply apply = (VO_Apply) parent.getItemAtPosition(position);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", apply.getJob_id());
		try {
			((BaseActivity) getActivity())
					.getJsonHttpService(
							((BaseActivity) getActivity())
									.getProgressDiaglog()).callGetService(
							"person/job_findCare.do", params, NoteResult.class,
							new JsonHttpServiceHandler<NoteResult>() {
								@Override
								public void onServiceError(Exception exception) {
									Toast.makeText(getActivity(), "访问服务器出错~!",
											Toast.LENGTH_LONG).show();
								}

								@Override
								public void onServiceFinished(NoteResult res) {
									if (res.getData() == null) {
										Toast.makeText(getActivity(), "查看失败！",
												Toast.LENGTH_LONG).show();
									} else {
										Gson gson = new Gson();
										VO_PartTimeJob job = gson.fromJson(
												res.getData().toString(),
												VO_PartTimeJob.class);
										Intent intent = new Intent(
												getActivity(),
												PartTimeDeatilActivity.class);
										intent.putExtra("job_id",
												job.getJob_id());
										intent.putExtra("title",
												job.getJob_title());
										// Keeps only the first ten characters of the creation
										// time's text.
										intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
										intent.putExtra("staff_type",
												job.getSecondary_job_type());
										intent.putExtra("day_report",
												job.getDay_report());
										intent.putExtra("recruit_numbers",
												job.getRecruit_numbers());
										// Salary unit codes: "1" is per hour, "2" per day and "3"
										// per month. Any other code, or none, shows no unit.
										wageunit = "";
										if (ConstantUtil.DAY.equals(job.getFat_salary())) {
											wageunit = "天";
										} else {
											if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
												wageunit = "月";
											} else {
												if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
													wageunit = "小时";
												}
											}
										}
										// With an unrecognised or missing code the unit stays
										// empty, so a salary of 100 becomes "100/".
										intent.putExtra(
												"salary",
												job.getSalary() + "/"
														+ wageunit);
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
										// from the job detail response.
										intent.putExtra("apply_numbers",
												apply.getApply_numbers());
										startActivity(intent);
									}
								}
							});
		} catch (UnsupportedEncodingException e) {
			// An encoding failure shows a short toast here, whereas loadData only prints the stack
			// trace.
			Toast.makeText(getActivity(), "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}

}
