/*
 * Shows a paged list of applications for jobs returned by person/job_findSalary.do, and opens a
 * detail screen when a row is tapped. Each request also sends fixed num_hour, num_day and
 * num_month values. onCreate binds the adapter to the shared list and loads page 1; pulling up at
 * the end of the list computes the next page from the list size and calls getData with APPEND.
 * getData's callback passes the parsed rows to handler, which clears the list on REFRESH, adds the
 * rows and notifies the adapter. The pull listener and the callbacks share startPage, and the
 * callbacks step it back when a page fails or comes back empty.
 */
package com.example.zdxy;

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
import com.example.zdxy.adapter.AllPartTimeAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.ListContent;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.ResumeList;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.ui.PartTimeDeatilActivity;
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

public class CashspaceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * The adapter holds this same instance, so the list is only cleared and appended to, never
	 * reassigned; its size also decides the next page number.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private AllPartTimeAdapter adapter;
	private VO_PartTimeJob partTimeJob;
	private PullToRefreshListView lstv;
	private String wageunit;
	private ResumeList resumeList;
	private ListContent content;
	/**
	 * 1-based page sent as currentPage; it is reset to 1 on REFRESH and recomputed from
	 * list.size() before each APPEND.
	 */
	private Integer startPage=1;
	/**
	 * Rows per page; a list whose size is not a multiple of this is taken to have reached the last
	 * page.
	 */
	private Integer pageSize=10;
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	private Handler mHandler;
	private Button back;
	private TextView title_top_bar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashs);
		back=(Button) findViewById(R.id.back);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		
		back.setOnClickListener(onclickListener);
		title_top_bar.setText("高薪兼职");
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		adapter = new AllPartTimeAdapter(list, this);
		// Only the pull-up gesture at the end of the list is enabled, so onPullDownToRefresh below
		// stays empty.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);
		
		
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A partial last page means there are no more rows. With 23 rows, 23 % 10 = 3, so
				// loading stops; with 20 rows the request asks for page 3. An empty list gives 0
				// and requests page 1.
				if (list.size() % pageSize != 0) {
					
					stopRefresh();
					Toast.makeText(CashspaceActivity.this, "无更新数据~", Toast.LENGTH_SHORT).show();
					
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
			// First load; the list fills later, when the callback posts to handler.
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one page request, and what is carried into the callback so that handler knows whether
	 * to replace or append. The encoding exception comes from the request call, and both callers
	 * catch it.
	 */
	private void getData(final int what) throws UnsupportedEncodingException {
		if (what == REFRESH) {
			startPage= 1;
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("num_hour", 15);
		parms.put("num_day", 80);
		parms.put("num_month", 3000);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		this.getJsonHttpService(this.getProgressDiaglog()).callGetService("person/job_findSalary.do", parms, NoteResult.class, 
				new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception error) {
						// Ends the pull indicator at once, and again after stopRefresh's
						// one-second delay.
						stopRefresh();
						lstv.onRefreshComplete();
						// Steps back past the page that failed; page 1 is never decremented.
						if(startPage>1){
							startPage--;
						}
						Toast.makeText(CashspaceActivity.this, "服务器无响应", 3).show();
					}

					@Override
					public void onServiceFinished(NoteResult result) {
						stopRefresh();
						// Only status 0 with a data payload is parsed; anything else falls through
						// to the message toast below.
						if (result.getStatus() == 0&& result.getData() != null) {
							// The message carries what and the rows, so handler can choose between
							// clear-then-add and add.
							Message msg = handler.obtainMessage();
							msg.what = what;

							Gson gson = getGson();
							Common com = gson.fromJson(result.getData()
									.toString(), new TypeToken<Common>() {
									}.getType());
							if (com != null && com.getVoApplyList() != null) {
								if (com.getVoApplyList().size() > 0) {
									msg.obj = com.getVoApplyList();
									handler.sendMessage(msg);
									
								} else if (com.getVoApplyList().size() == 0) {
									// An empty page rolls startPage back and shows a toast without
									// touching the list.
									if(startPage>1){
										startPage--;
									}
									Toast.makeText(CashspaceActivity.this,
											"无更新数据", Toast.LENGTH_SHORT).show();
								}
								// Returns in both the non-empty and the empty case, so the toast
								// below runs only when status, data or the parsed list is missing.
								return;
							}
						}
						if(startPage>1){
							startPage--;
						}
						Toast.makeText(CashspaceActivity.this,
								result.getMsg().toString(), Toast.LENGTH_SHORT).show();

					}
				});
	}

	
	/**
	 * REFRESH empties the list before adding; any other what appends.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj holds the VO_Apply list that getData's callback put there.
			List<VO_Apply> result = (List<VO_Apply>) msg.obj;

			switch (msg.what) {
			
			case REFRESH:
				list.clear();
				break;
			}
			// Adding after the optional clear keeps the instance the adapter holds, and
			// notifyDataSetChanged then redraws from it.
			list.addAll(result);
			adapter.notifyDataSetChanged();
		}
	};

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


	/**
	 * Paging is driven by the pull-to-refresh listener set in onCreate; this AutoListView callback
	 * does nothing, and neither does onRefresh.
	 */
	@Override
	public void onLoad() {

	}

	@Override
	public void onRefresh() {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row comes from the list view's own adapter; only its job_id and apply_numbers are
		// used.
		final VO_Apply apply = (VO_Apply) parent.getItemAtPosition(position);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", apply.getJob_id());
		try {
			this.getJsonHttpService(this.getProgressDiaglog()).callGetService(
					"person/job_findCare.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception error) {
							Toast.makeText(CashspaceActivity.this,
									"访问服务器出错~!", 3).show();
							
						}
						@Override
						public void onServiceFinished(NoteResult res) {
							// Only a missing data payload counts as failure here; status is not
							// checked.
							if (res.getData() == null) {
								Toast.makeText(CashspaceActivity.this,
										"查看失败！", 3).show();
								
							} else {
								Gson gson = new Gson();
								VO_PartTimeJob job = gson.fromJson(
										res.getData().toString(),
										VO_PartTimeJob.class);
								Intent myintent = new Intent(
										CashspaceActivity.this,
										PartTimeDeatilActivity.class);
								myintent.putExtra("job_id", job.getJob_id());
								myintent.putExtra("title", job.getJob_title());
								// Keeps the first ten characters of create_time's string form.
								myintent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
								myintent.putExtra("staff_type",
										job.getSecondary_job_type());
								myintent.putExtra("day_report",
										job.getDay_report());
								myintent.putExtra("recruit_numbers",
										job.getRecruit_numbers());
								// Maps the fat_salary code to a unit: "1" hour, "2" day, "3"
								// month. Salary 100 with code "2" gives "100/天". Other codes, or
								// none, show no unit.
								wageunit = "";
								if (ConstantUtil.DAY.equals(job.getFat_salary())) {
									wageunit = "天";
								} else if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
									wageunit = "月";
								} else if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
									wageunit = "小时";
								}
								// The slash is always added, so salary 100 with an unmatched code
								// becomes "100/".
								myintent.putExtra("salary", job.getSalary()
										+ "/" + wageunit);
								myintent.putExtra("gender_need",
										job.getGender_need());
								myintent.putExtra("settlement",
										job.getSettlement());

								myintent.putExtra("royalty", job.getRoyalty());
								myintent.putExtra("welfare", job.getWelfare());
								myintent.putExtra("work_date",
										job.getWork_date());
								myintent.putExtra("work_dateEnd",
										job.getWork_date_end());
								myintent.putExtra("work_start",
										job.getWork_start());
								myintent.putExtra("work_end", job.getWork_end());
								myintent.putExtra("work_area",
										job.getWork_area());
								myintent.putExtra("work_area1",
										job.getWork_area1());
								myintent.putExtra("job_content",
										job.getJob_content());
								myintent.putExtra("company_name",
										job.getOrganization_names());
								myintent.putExtra("contact_phone",
										job.getContact_phone());
								myintent.putExtra("job_companyid",
										job.getJob_companyId());
								// Taken from the tapped row, not from the fetched job.
								myintent.putExtra("apply_numbers", apply.getApply_numbers());
								startActivity(myintent);
							}
						}

					});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(CashspaceActivity.this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Posts onRefreshComplete to the list view with a 1000 ms delay. It runs at the start of every
	 * getData callback and when no more pages remain.
	 */
	private void stopRefresh() {
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

}
