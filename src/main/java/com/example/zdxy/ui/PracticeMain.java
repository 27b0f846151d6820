/*
 * Shows a paged list of internship jobs fetched from the server and opens a detail screen for a
 * tapped row. onCreate binds the pull-to-refresh list to the shared list and adapter, loads page
 * one, and requests the next page when the user pulls up from the end. getData sends staff type,
 * page number and page size; on success it hands the parsed rows to the Handler, which clears the
 * list for REFRESH or keeps it for APPEND before appending and notifying the adapter. startPage is
 * shared state: it is set before each request and stepped back when a later page fails or comes
 * back empty. Tapping a row fetches that job's full record and forwards its fields as Intent
 * extras.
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

public class PracticeMain extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	/*	列表数据*/
	private List<VO_Apply> list=new ArrayList();
	private PullToRefreshListView lstv;/*下拉刷新*/
	/*	适配器*/
	private AllPartTimeAdapter adapter;
	String type;
	
    String area;
    String type1;
    private VO_PartTimeJob partTimeJob; 
    private Button back;

    private TextView title_top_bar;	
    /**
     * One-based page number sent as currentPage; getData resets it to 1 on REFRESH, and the
     * pull-up listener derives it from the row count.
     */
    private Integer startPage=1;
    /**
     * Rows per page; besides being sent to the server, it is the divisor the pull-up check uses to
     * tell whether the last page was full.
     */
    private Integer pageSize=10;
    /**
     * REFRESH and APPEND travel as Message.what from getData to the Handler, choosing whether the
     * current rows are replaced or kept.
     */
    private final static int REFRESH = 0;
    private final static int APPEND = 1;	
	private String wageunit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nullmian);
        lstv = (PullToRefreshListView) this.findViewById(R.id.techan_xListView);
    	back =(Button) findViewById(R.id.back); 
    	back.setOnClickListener(onclickListener);	
    	
    	title_top_bar=(TextView )findViewById(R.id.title_top_bar);
    	// The "Type" extra from the launching Intent is sent as staff_type by getData and the
    	// loadData methods.
    	type1=getIntent().getStringExtra("Type");
    	title_top_bar.setText("实习工作");
    	
        adapter=new AllPartTimeAdapter(list, this);
        // Only pulling up from the end triggers a load, so the empty onPullDownToRefresh below is
        // never reached in this mode.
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
				// A row count that is not a multiple of pageSize means the last page came back
				// short, so there is nothing more to fetch; for example 23 rows gives 23 % 10 = 3
				// and stops, while 20 rows continues with startPage = 20 / 10 + 1 = 3. An empty
				// list (0 % 10 = 0) also continues, asking again for page 1.
				if (list.size() % pageSize != 0) {
					stopRefresh();
					Toast.makeText(PracticeMain.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The page number is advanced before the request, so the request asks for the next
				// page. Passing APPEND keeps the rows already shown.
				PracticeMain.this.startPage = list.size() / pageSize + 1;// the page after the rows shown
				try {
					getData(APPEND);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});     
		
		try {
			// The first load uses REFRESH, which forces startPage back to 1.
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**分页获取实习工作数据**/
	private void getData(final int what) throws UnsupportedEncodingException {
		// Resetting here means a REFRESH always replaces the list with page one, whatever page was
		// loaded before.
		if(what==REFRESH){
			startPage=1;
		}
		Map<String, Object> parms = new HashMap();
		parms.put("staff_type", type1);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		getJsonHttpService(getProgressDiaglog()).callGetService(
				"person/job_findStaff.do", parms, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						stopRefresh();
						lstv.onRefreshComplete();
						// Undoes the page advance so startPage again names the last page actually
						// shown; page 1 is never stepped below.
						if(startPage > 1){
							startPage--;
						}
						Toast.makeText(PracticeMain.this, "服务器无响应", 3).show();
					}

					@Override
					public void onServiceFinished(NoteResult result) {
						// Delays ending the pull indicator by one second on every finished
						// response, success or not.
						stopRefresh();
						/*更新*/
						if (result.getStatus() == 0 && result.getData() != null) {
							// The Message carries the REFRESH or APPEND flag so the Handler knows
							// whether to clear the list first.
							Message msg = handler.obtainMessage();
							msg.what = what;
							Gson gson = getGson();
							// The data object is turned back into a JSON string with toString and
							// parsed as Common to reach the job rows.
							Common cl = gson.fromJson(result.getData()
									.toString(), new TypeToken<Common>() {
							}.getType());
							/*更新list*/
							if(cl != null && cl.getVoApplyList() != null){
								// Only a non-empty page reaches the Handler; an empty page leaves
								// the list untouched, steps startPage back and says there is no
								// new data.
								if(cl.getVoApplyList().size()>0){
									msg.obj=cl.getVoApplyList();
									handler.sendMessage(msg);
								}else if(cl.getVoApplyList().size()==0){
									if(startPage > 1){
										startPage--;
									}
					        		Toast.makeText(PracticeMain.this, "无更新数据", Toast.LENGTH_SHORT).show();
					        	}
							}else{
								if(startPage > 1){
									startPage--;
								}
								Toast.makeText(PracticeMain.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
							}
						}else{
							if(startPage > 1){
								startPage--;
							}
							Toast.makeText(PracticeMain.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
						}
					}

				});
	}
	/**
	 * Built with the no-argument constructor while the activity is created, so handleMessage runs
	 * on the main thread where the list and adapter may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<VO_Apply> result = (List<VO_Apply>) msg.obj;
			switch (msg.what) {
			case REFRESH:
				// Clearing before addAll makes a REFRESH replace every row; APPEND skips this and
				// adds after the rows already shown.
				list.clear();
				break;
			case APPEND:
				break;
			}
			list.addAll(result);
			// The adapter was built over this same list object, so notifying it is enough to
			// redraw the new rows.
			adapter.notifyDataSetChanged();
		};
	};


    
	/**
	 * Asks the same endpoint as getData but with staff_type taken from the type field; only the
	 * REFRESH case changes the list, replacing every row with the returned ones.
	 */
	private void loadData3(final int what) {
		Map<String, Object> parms = new HashMap();
		parms.put("staff_type", type);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_findStaff.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception error) {
							Toast.makeText(PracticeMain.this, "服务器无响应", 3).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							if (result.getData() == null) {
								Toast.makeText(PracticeMain.this, "暂无数据", 3)
										.show();

							} else {
								Gson gson = new Gson();

								// Parses the data string directly into Common with a fresh Gson,
								// not through getGson.
								Common jl = gson.fromJson(
										result.getData().toString(),
										Common.class);
								List<VO_Apply> jobList = jl
										.getVoApplyList();

								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(jobList);
									break;
								case APPEND:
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
	 * Queries job_find_type.do filtered by work area, staff type and the senondType value,
	 * replacing the list on REFRESH.
	 */
	private void loadData1(final int what) {
		Map<String, Object> parms = new HashMap();
		parms.put("work_area", area);
		parms.put("staff_type", type1);
		parms.put("senondType", type);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/job_find_type.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception error) {
							Toast.makeText(PracticeMain.this, "服务器无响应", 3).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							if (result.getData() == null) {
								Toast.makeText(PracticeMain.this, "查找失败", 3)
										.show();

							} else {
								Gson gson = new Gson();
								Common jl = gson.fromJson(
										result.getData().toString(),
										Common.class);
								List<VO_Apply> jobList = jl
										.getVoApplyList();

								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(jobList);
									break;
								case APPEND:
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
	 * Queries findAreaStaff.do filtered by work area and staff type, replacing the list on
	 * REFRESH.
	 */
	private void loadData2(final int what) {
		Map<String, Object> parms = new HashMap();
		parms.put("work_area", area);
		parms.put("staff_type", type1);
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"person/findAreaStaff.do", parms, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception error) {
							Toast.makeText(PracticeMain.this, "服务器无响应", 3).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							if (result.getData() == null) {
								Toast.makeText(PracticeMain.this, "查找失败", 3)
										.show();

							} else {
								Gson gson = new Gson();
								Common jl = gson.fromJson(
										result.getData().toString(),
										Common.class);
								List<VO_Apply> jobList = jl
										.getVoApplyList();

								switch (what) {
								case REFRESH:
									lstv.onRefreshComplete();
									list.clear();
									list.addAll(jobList);
									break;
								case APPEND:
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
	/*返回键*/
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only the back button is registered with this listener; any other id falls through
			// with no effect.
			switch (v.getId()) {
			case R.id.back:
				
					onBackPressed();
				
				
				break;

			}
		}
	};
	
	/**
	 * The AutoListView callbacks are left empty; loading is driven by the pull-to-refresh listener
	 * set in onCreate.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		VO_Apply apply=(VO_Apply) parent.getItemAtPosition(position);
		
		Map<String,Object> params=new HashMap<String,Object>();
		// Only job_id is sent; the full job record comes from job_findCare.do before the detail
		// screen opens.
		params.put("job_id", apply.getJob_id());
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findCare.do", params, NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

				@Override
				public void onServiceError(Exception error) {
					Toast.makeText(PracticeMain.this, "访问服务器出错~!", 3).show();
				}

				@Override
				public void onServiceFinished(NoteResult result) {
					if(result.getData() ==null){
						Toast.makeText(PracticeMain.this, "查看失败！", 3).show();
					}else{
						Gson gson =new Gson();
						VO_PartTimeJob partTimeJob = gson.fromJson(result.getData().toString(), VO_PartTimeJob.class);
						Intent intent = new Intent(PracticeMain.this,PartTimeDeatilActivity.class);
					    intent.putExtra("job_id",partTimeJob.getJob_id());
					    intent.putExtra("title",partTimeJob.getJob_title());
					    // Keeps the first ten characters of the creation time string, the date
					    // part of a form such as yyyy-MM-dd HH:mm:ss; the string needs at least
					    // ten characters.
					    intent.putExtra("time", partTimeJob.getCreate_time().toString().substring(0, 10));
					    intent.putExtra("staff_type",partTimeJob.getSecondary_job_type());
					    intent.putExtra("day_report",partTimeJob.getDay_report());
					    intent.putExtra("recruit_numbers",partTimeJob.getRecruit_numbers());

					    // The fat_salary code picks the wage unit: "1" is hours, "2" is days, "3"
					    // is months. Any other code, or none, shows no unit.
					    wageunit = "";
					    if(ConstantUtil.DAY.equals(partTimeJob.getFat_salary()))
					    {
					    	wageunit="天";
					    } else if(ConstantUtil.MONTH.equals(partTimeJob.getFat_salary())){
					    	wageunit="月";
					    }else if(ConstantUtil.HOURS.equals(partTimeJob.getFat_salary())){
					    	wageunit="小时";
					    }
					    // Joins amount and unit with a slash, so a salary of 100 with the day code
					    // becomes "100/天", and an unmatched code leaves "100/".
					    intent.putExtra("salary",partTimeJob.getSalary() +"/" + wageunit);
					    intent.putExtra("gender_need",partTimeJob.getGender_need());
					    intent.putExtra("settlement",partTimeJob.getSettlement());
					    intent.putExtra("royalty",partTimeJob.getRoyalty());
					    intent.putExtra("welfare",partTimeJob.getWelfare());
					    intent.putExtra("work_date",partTimeJob.getWork_date());
					    intent.putExtra("work_dateEnd",partTimeJob.getWork_date_end());
					    intent.putExtra("work_start",partTimeJob.getWork_start());
					    intent.putExtra("work_end",partTimeJob.getWork_end());
					    intent.putExtra("work_area",partTimeJob.getWork_area());
					    intent.putExtra("work_area1",partTimeJob.getWork_area1());
					    intent.putExtra("job_content",partTimeJob.getJob_content());
					    intent.putExtra("company_name",partTimeJob.getOrganization_names());
					    intent.putExtra("contact_phone",partTimeJob.getContact_phone());
					    intent.putExtra("job_companyid",partTimeJob.getJob_companyId());
					    // apply_numbers comes from the tapped list row, not from the detail
					    // response.
					    intent.putExtra("apply_numbers",apply.getApply_numbers());
					    startActivity(intent);
						
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			// An encoding failure while building the request is reported with a toast instead of
			// opening the detail screen.
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * 设置延时1秒取消刷新状态，否则会一闪而过
	 */
	private void stopRefresh() {
		// Posting through the list view runs onRefreshComplete on the UI thread after the delay,
		// even when called from a network callback.
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}
	
}
