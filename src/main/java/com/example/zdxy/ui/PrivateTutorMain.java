/*
 * Shows a paged list of job application rows fetched from the person/job_findStaff.do service,
 * filtered by the staff type passed in the launching Intent, and opens a detail screen when a row
 * is tapped. onCreate loads page 1, and a pull-up gesture at the end of the list asks for the next
 * page. getData sends the request and, on success, hands the rows to a main-thread Handler tagged
 * REFRESH or APPEND, which either replaces or extends the shared list before notifying the
 * adapter. startPage is shared by every request and is stepped back whenever a load fails or
 * returns nothing. A tap first fetches the full job record by job_id and then packs its fields
 * into Intent extras for PartTimeDeatilActivity.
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
 * The AutoListView refresh and load callbacks are implemented empty, so paging here is driven only
 * by the PullToRefreshListView listener set in onCreate.
 */
public class PrivateTutorMain extends BaseActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private TextView title_top_bar;
	private Button back;
	/**
	 * REFRESH and APPEND travel as Message.what from getData to the handler; only REFRESH clears
	 * the list before new rows are added.
	 */
	private static final int REFRESH = 0;
	private static final int APPEND = 1;

	/** 存放菜单信息的集合 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	/**
	 * The adapter is built over the same list instance that the handler and the loaders mutate, so
	 * each change must be followed by notifyDataSetChanged to reach the screen.
	 */
	private AllPartTimeAdapter adapter;
	/** 去申请所选的工类型 */
	private VO_PartTimeJob partTimeJob;
	private String wageunit;
	// 查看类别
	String area;
	/**
	 * Read from the "Type" Intent extra and sent as staff_type; it stays null when the extra is
	 * absent.
	 */
	String type1;
	// 获得当前页数
	private Integer startPage = 1;
	// 每页显示数据条数
	private Integer pageSize = 10;

	private PullToRefreshListView lstv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nullmian);
		type1 = getIntent().getStringExtra("Type");
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onclickListener);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("寒暑假工");
		adapter = new AllPartTimeAdapter(list, this);
		// With PULL_FROM_END only the pull-up gesture is enabled, so onPullUpToRefresh is the
		// callback that loads more rows.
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

				// 如果剩余数据大于等于pageSize，则用下一页的数据刷新；否则说明没有更多内容，提示！
				if (list.size() % pageSize == 0) {
					// Ask for the next page only when the list holds a whole number of pages, e.g.
					// 20 items with pageSize 10 requests page 3, while 17 items means the last
					// page was short and nothing more is fetched. An empty list (0 items) also
					// passes, so page 1 is requested.
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					try {
						// APPEND keeps the startPage just computed, whereas REFRESH would reset it
						// to 1.
						getData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The spinner still has to be dismissed, because no request is sent on this
					// branch.
					stopRefresh();
					Toast.makeText(PrivateTutorMain.this, "无更新数据~",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		try {
			// The first load uses REFRESH, which sets startPage to 1 and clears whatever the list
			// holds.
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created during Activity construction on the main thread, so handleMessage runs there and
	 * list and adapter updates happen on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 无论是刷新数据还是更多数据，都是执行下面的操作，因此在此处将Handler创建为匿名子类
			// 如果要进行区分，可以使用Message.what来实现
			@SuppressWarnings("unchecked")
			List<VO_Apply> result = (List<VO_Apply>) msg.obj;
			// APPEND has no case, so it falls through to addAll and extends the current rows.
			switch (msg.what) {
			case REFRESH:
				// 清除数据
				list.clear();
				break;
			}
			list.addAll(result);

			adapter.notifyDataSetChanged();
		}
	};

	/** 请求网络数据，what即是标志位，同时也传入Handler中，用来标志msg */
	private void getData(final int what) throws UnsupportedEncodingException {
		// 如果请求的是刷新数据，则设置当前页数为1
		if (what == REFRESH) {
			this.startPage = 1;
		}

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("staff_type", type1);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		// Building the request can throw UnsupportedEncodingException, which getData passes on to
		// its caller.
		getJsonHttpService(getProgressDiaglog()).callGetService(
				"person/job_findStaff.do", parms, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception exception) {
						stopRefresh();
						// Besides the delayed stopRefresh, the spinner is also closed at once
						// here.
						lstv.onRefreshComplete();
						// Step startPage back so it names the last page that loaded, e.g. a failed
						// request for page 3 leaves it at 2; it never drops below 1.
						if (startPage > 1) {
							startPage--;
						}
						Toast.makeText(PrivateTutorMain.this, "服务器无响应",
								3).show();
					}

					@Override
					public void onServiceFinished(NoteResult result) {
						stopRefresh();
						// A response counts as a success only when its status is 0 and it carries
						// data.
						if (result.getStatus() == 0
								&& result.getData() != null) {
							// what carries REFRESH or APPEND through to the handler, which uses it
							// to decide whether to clear the list.
							Message msg = handler.obtainMessage();
							msg.what = what;
							// The data payload is turned back into a JSON string and parsed again
							// as Common to reach its list of applications.
							Common com = getGson().fromJson(result
									.getData().toString(),
									new TypeToken<Common>() {
									}.getType());
							if (com != null && com.getVoApplyList() != null) {

								// A non-empty page is handed to the handler, and returning here
								// skips the rollback and message below.
								if (com.getVoApplyList().size() > 0) {
									msg.obj = com.getVoApplyList();
									handler.sendMessage(msg);
									return;
								} else if (com.getVoApplyList().size() == 0) {
									// An empty page means there is nothing past the previous one,
									// so the page counter is rolled back just as on failure.
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(PrivateTutorMain.this,
											"无更新数据", Toast.LENGTH_SHORT)
											.show();
									return;
								}

							}

						}

						// Reached for a non-zero status, missing data, or a Common with no list;
						// the page is rolled back and the server's message is shown.
						if (startPage > 1) {
							startPage--;
						}
						Toast.makeText(PrivateTutorMain.this,
								result.getMsg().toString(), Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	// 调用寒暑假工接口
	private void loadData3(final int what) {
		// Calls the same endpoint as getData but without staff_type, and applies the result in the
		// callback itself instead of through the handler.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_findStaff.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception exception) {

							Toast.makeText(PrivateTutorMain.this, "服务器无响应",
									3).show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {

							if (res.getData() == null) {
								Toast.makeText(PrivateTutorMain.this, "暂无数据",
										3).show();
							} else {
								Gson gson = new Gson();
								Common common = gson.fromJson(res.getData()
										.toString(), Common.class);
								List<VO_Apply> list2 = common.getVoApplyList();

								// Only REFRESH changes the list here, closing the spinner and then
								// replacing all rows with the new page.
								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(list2);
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

	// 调用job_find_type接口
	private void loadData1(final int what) {
		// Queries job_find_type.do with the area field and type1 as filters, together with the
		// current page and page size.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("work_area", area);
		parms.put("staff_type", type1);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_find_type.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception exception) {

							Toast.makeText(PrivateTutorMain.this, "服务器无响应",
									3).show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {

							if (res.getData() == null) {
								Toast.makeText(PrivateTutorMain.this, "查找失败",
										3).show();
							} else {
								Gson gson = new Gson();
								Common common = gson.fromJson(res.getData()
										.toString(), Common.class);
								List<VO_Apply> list2 = common.getVoApplyList();

								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(list2);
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

	// 调用findAreaStaff接口
	private void loadData2(final int what) {
		// Queries findAreaStaff.do with the same four parameters as loadData1 and applies a
		// REFRESH result in the same way.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("work_area", area);
		parms.put("staff_type", type1);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/findAreaStaff.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception exception) {

							Toast.makeText(PrivateTutorMain.this, "服务器无响应",
									3).show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {

							if (res.getData() == null) {
								Toast.makeText(PrivateTutorMain.this, "查找失败",
										3).show();
							} else {
								Gson gson = new Gson();
								Common common = gson.fromJson(res.getData()
										.toString(), Common.class);
								List<VO_Apply> list2 = common.getVoApplyList();

								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(list2);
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

	/** 刷新数据的回调事件 */
	@Override
	public void onRefresh() {
	}

	// 分页加载更多的回调事件
	@Override
	public void onLoad() {
	}

	/** 每项的点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取所点击的菜单对象
		final VO_Apply apply = (VO_Apply) parent.getItemAtPosition(position);
		// Only the tapped row's job_id is sent; every other detail comes from the service
		// response.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("job_id", apply.getJob_id());
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_findCare.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception exception) {

							Toast.makeText(PrivateTutorMain.this, "访问服务器出错~!",
									3).show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {

							if (res.getData() == null) {
								Toast.makeText(PrivateTutorMain.this, "查看失败！",
										3).show();
								return;
							} else {
								Gson gson = new Gson();
								VO_PartTimeJob job = gson.fromJson(res.getData()
										.toString(), VO_PartTimeJob.class);

								Intent intent = new Intent(PrivateTutorMain.this,
										PartTimeDeatilActivity.class);
								intent.putExtra("job_id", job.getJob_id());
								intent.putExtra("title", job.getJob_title());
								// Keeps the first ten characters of the creation time's string
								// form, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd"; a shorter
								// string throws StringIndexOutOfBoundsException.
								intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
								intent.putExtra("staff_type",
										job.getSecondary_job_type());
								intent.putExtra("day_report",
										job.getDay_report());
								intent.putExtra("recruit_numbers",
										job.getRecruit_numbers());

								// Salary unit codes: "1" is hour, "2" is day, "3" is month. Any
								// other code, or none, shows no unit.
								wageunit = "";
								// Comparing with the constant first lets a null salary code fall
								// through with no exception.
								if (ConstantUtil.DAY.equals(job.getFat_salary())) {
									wageunit = "天";
								} else if (ConstantUtil.MONTH.equals(job.getFat_salary())) {
									wageunit = "月";
								} else if (ConstantUtil.HOURS.equals(job.getFat_salary())) {
									wageunit = "小时";
								}
								// The salary is joined to its unit, e.g. 100 and 天 give "100/天";
								// with no unit the text ends in "/".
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
								// The application count comes from the list row, not from the
								// detail response.
								intent.putExtra("apply_numbers", apply.getApply_numbers());

								startActivity(intent);
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			// Thrown only while the request is being built, so no callback runs and the error
			// toast is shown here instead.
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}

	/** 停止刷新 */
	private void stopRefresh() {
		// postDelayed runs the Runnable on the UI thread after 1000 ms, so the refresh indicator
		// stays visible for about a second after each response.
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

	// 返回按钮点击事件
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button is wired to this listener, and it acts like the system Back
			// key.
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			}
		}
	};

}
