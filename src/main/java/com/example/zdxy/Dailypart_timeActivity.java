/*
 * Shows a paged list of applications for jobs from person/job_findDay.do, filtered by the fixed
 * dayReport value, and opens a detail screen for a tapped row. onCreate binds the adapter to the
 * shared list, Refresh installs the pull-up listener, and getData then loads page 1. getData's
 * callback updates the list itself: on REFRESH it clears the list, then it adds the new rows and
 * notifies the adapter. The pull listener and the callbacks share startPage, and the callbacks
 * step it back after a failed or empty page. Tapping a row fetches that job through
 * person/job_findCare.do and passes its fields as extras to PartTimeDeatilActivity.
 */
package com.example.zdxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.adapter.AllPartTimeAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.PartTimeJob;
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

/** 
 * 日结兼职
 */
public class Dailypart_timeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener,
AutoListView.OnLoadListener {
	
	/**
	 * Backs adapter. It is cleared only on REFRESH, so appended pages accumulate here.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private AllPartTimeAdapter adapter;
	private ZDBApplication app;
	private PartTimeJob partTimeJob;
	private String wageunit;
	/**
	 * Sent as the day_report filter on every page request.
	 */
	private String dayReport="日结";
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	private Button back;
	private PullToRefreshListView lstv;
	private TextView title_top_bar; //标题
	/**
	 * 1-based page number sent as currentPage; it is reset on REFRESH and recomputed from
	 * list.size() by the pull listener before each APPEND.
	 */
	private int startPage =1;
	/**
	 * Rows per page; a list size that is not a multiple of this marks the last page as reached.
	 */
	private int pageSize =10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_main);
		lstv = (PullToRefreshListView) this.findViewById(R.id.techan_xListView);
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(onclickListener);
		title_top_bar=(TextView) this.findViewById(R.id.title_top_bar);
		title_top_bar.setText("日结兼职");
		adapter = new AllPartTimeAdapter(list,Dailypart_timeActivity.this);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);
		// Installs the pull-up listener, then requests page 1.
		Refresh();
		getData(REFRESH);
	}
		
	private void Refresh() {
		// Only pull-up from the end is enabled, so the pull-down callback stays empty.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A short last page ends paging. With 17 rows, 17 % 10 = 7, so a toast is shown;
				// with 30 rows the request asks for page 4.
				if(list.size() % pageSize != 0){
					stopRefresh();
					Toast.makeText(Dailypart_timeActivity.this, "无更新数据~", Toast.LENGTH_SHORT).show();
				}else{
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					try {
						getData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * Paging runs through the listener set in Refresh; this AutoListView callback and onLoad do
	 * nothing.
	 */
	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onLoad() {

	}
	
	/**
	 * REFRESH starts at page 1 and replaces the rows. APPEND keeps the startPage set by the pull
	 * listener and adds rows. The encoding exception from the request call is caught and only
	 * printed.
	 */
	public void getData(final int what) {
		if (what == REFRESH) {
			startPage = 1;
		}
 		app = ZDBApplication.getInstance();
 		Map<String, Object> parms = new HashMap<String, Object>();
 		parms.put("day_report", dayReport);
 		parms.put("currentPage", startPage);
 		parms.put("pageSize", pageSize);
		try {
			this.getJsonHttpService(this.getProgressDiaglog()).callGetService("person/job_findDay.do", parms, NoteResult.class, 
					new JsonHttpServiceHandler<NoteResult>() {
				@Override
				public void onServiceError(Exception error) {
					// Closes the indicator now, and again after stopRefresh's one-second delay.
					stopRefresh();
					lstv.onRefreshComplete();
					// Rolls back the failed page; page 1 stays.
					if(startPage > 1){
						startPage--;
					}
					Toast.makeText(Dailypart_timeActivity.this, "查询浏览足迹请求失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onServiceFinished(NoteResult result) {
					stopRefresh();
					// Only status 0 with a data payload is parsed into Common.
					if (result.getStatus() == 0 && result.getData() != null) {
						Gson gson = getGson();
						Common com = gson.fromJson(result.getData().toString(), Common.class);
						if (com != null && com.getVoApplyList() != null) {
							if(com.getVoApplyList().size() > 0) {
								// REFRESH clears first; APPEND matches no case and keeps the
								// earlier pages.
								switch (what) {
								
								case REFRESH:
									list.clear();
									break;
								}
								list.addAll(com.getVoApplyList());
								adapter.notifyDataSetChanged();
								return;
							} else if (com.getVoApplyList().size() == 0) {
								// An empty page undoes the page step and leaves the list as it
								// was.
								if(startPage > 1){
									startPage --;
								}
								Toast.makeText(Dailypart_timeActivity.this, "无更新数据", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					// Reached when status is not 0, data is missing or the parsed list is null;
					// the non-empty and empty cases both return before this.
					if(startPage > 1){
						startPage--;
					}
					Toast.makeText(Dailypart_timeActivity.this, "查询全部应聘信息失败", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts onRefreshComplete with a 1000 ms delay. It is used at the start of each getData
	 * callback and when paging has ended.
	 */
	private void stopRefresh() {
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

	// 返回键监听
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only job_id and apply_numbers are read from the tapped row.
		final VO_Apply apply  = (VO_Apply) parent.getItemAtPosition(position);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", apply.getJob_id());
		try {
			this.getJsonHttpService(this.getProgressDiaglog()).callGetService("person/job_findCare.do", params,
					NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
				@Override
				public void onServiceError(Exception error) {
					Toast.makeText(Dailypart_timeActivity.this, "访问服务器出错~!", 3).show();
				}

				@Override
				public void onServiceFinished(NoteResult res) {
					// Failure is judged only by a missing data payload; status is not checked.
					if (res.getData() == null) {
						Toast.makeText(Dailypart_timeActivity.this, "查看失败！",3).show();
					} else {
						Gson gson = new Gson();
						VO_PartTimeJob job = gson.fromJson(res.getData().toString(), VO_PartTimeJob.class);
						Intent myintent = new Intent(Dailypart_timeActivity.this, PartTimeDeatilActivity.class);
						myintent.putExtra("job_id", job.getJob_id());
						myintent.putExtra("title", job.getJob_title());
						// First ten characters of create_time's string form.
						myintent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
						myintent.putExtra("staff_type",job.getSecondary_job_type());
						myintent.putExtra("day_report", job.getDay_report());
						myintent.putExtra("recruit_numbers", job.getRecruit_numbers());
						// fat_salary "1", "2" and "3" select hour, day and month. Salary 80 with
						// "2" becomes "80/天". Any other code shows no unit.
						wageunit = "";
						if(ConstantUtil.DAY.equals(job.getFat_salary())){
							wageunit = "天";
						}else if(ConstantUtil.MONTH.equals(job.getFat_salary())){
							wageunit = "月";
						}else if(ConstantUtil.HOURS.equals(job.getFat_salary())){
							wageunit = "小时";
						}
						// The slash is added even when no unit matched, so salary 80 with an
						// unknown code gives "80/".
						myintent.putExtra("salary", job.getSalary()+"/"+wageunit);
						myintent.putExtra("gender_need",job.getGender_need());
						myintent.putExtra("settlement", job.getSettlement());
						myintent.putExtra("royalty", job.getRoyalty());
						myintent.putExtra("welfare", job.getWelfare());
						myintent.putExtra("work_date", job.getWork_date());
						myintent.putExtra("work_dateEnd", job.getWork_date_end());
						myintent.putExtra("work_start", job.getWork_start());
						myintent.putExtra("work_end", job.getWork_end());
						myintent.putExtra("work_area",job.getWork_area());
						myintent.putExtra("work_area1", job.getWork_area1());
						myintent.putExtra("job_content", job.getJob_content());
						myintent.putExtra("company_name", job.getOrganization_names());
						myintent.putExtra("contact_phone", job.getContact_phone());
						myintent.putExtra("job_companyid", job.getJob_companyId());
						// apply_numbers comes from the list row; every other extra comes from the
						// fetched job.
						myintent.putExtra("apply_numbers", apply.getApply_numbers());
						startActivity(myintent);
					}
				}
						});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}
}
