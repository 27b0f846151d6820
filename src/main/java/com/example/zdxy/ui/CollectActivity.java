/*
 * Shows the logged-in user's saved jobs as a list that loads more rows when pulled up, fetched
 * page by page from the server using startPage and pageSize. loadData sends each page request. A
 * non-empty page goes to the Handler, which replaces the rows for REFRESH and appends them for
 * APPEND, then tells the adapter, which wraps the same list. A long press removes one saved job
 * after a confirm dialog, and the refresh button clears them all through CleanOn, which then
 * reloads page 1. A tap fetches the job's details and opens PartTimeDeatilActivity with them as
 * extras.
 */
package com.example.zdxy.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.example.zdxy.adapter.PartTimeAdapter3;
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

public class CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener,AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	private Button back;
	private TextView refresh;
	private PullToRefreshListView  lstv;
	private TextView title_top_bar;
	private PartTimeAdapter3 adapter;
	/**
	 * wageunit holds the unit label picked for the most recently tapped job's salary.
	 */
	private VO_Apply partTimeJob;
	private String wageunit;
	/**
	 * This list is the adapter's backing data, handed to it in Initialize. Every change to it is
	 * made in place and followed by notifyDataSetChanged so the list view shows it.
	 */
	private List<VO_Apply> list=new ArrayList<VO_Apply>();
	/**
	 * REFRESH and APPEND are used as Message.what codes. REFRESH also resets startPage to 1 in
	 * loadData.
	 */
	private final static int REFRESH=0;
	private final static int APPEND=1;
	private Context name=CollectActivity.this;
	/**
	 * startPage is the 1-based page sent as currentPage. A failed or empty page lowers it again so
	 * the next pull asks for the same page.
	 */
	private Integer startPage=1;
	/**
	 * pageSize is the number of rows per page, and is also the divisor used to tell whether the
	 * last page came back full.
	 */
	private Integer pageSize=10;
	private ZDBApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_main);
		app=ZDBApplication.getInstance();
		Initialize();
		Listening();
	}
	private void Listening() {
		lstv.setOnItemClickListener(this);
		lstv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		back.setOnClickListener(onclickListener);
		refresh.setOnClickListener(onclickListener);
		title_top_bar.setText("我的收藏");
		// Only a pull from the bottom triggers loading, so onPullDownToRefresh is left empty.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {   
            @Override  
            public void onPullDownToRefresh(  
                    PullToRefreshBase<ListView> refreshView) {     
            	   
            }  
            @Override  
            public void onPullUpToRefresh(  
                    PullToRefreshBase<ListView> refreshView) {
				// a page that is not full means there is nothing more to load
				if(list.size()%pageSize!=0) {
					stopRefresh();
					Toast.makeText(CollectActivity.this, "无更新数据~", Toast.LENGTH_SHORT).show();
					return;
				}
            	// With 20 rows shown, 20 % 10 is 0, so the check passes and startPage becomes 20 /
            	// 10 + 1 = 3. With 15 rows, 15 % 10 is 5 and the pull stops. With 0 rows, 0 % 10
            	// is 0, so page 1 is requested.
            	startPage = list.size() / pageSize + 1;// the page after the rows shown
				try {
					loadData(APPEND);
				} catch (Exception e) {
					e.printStackTrace();
				}   
            }  
        });  	
		try {
			// The first load runs as soon as the screen opens, replacing the list with page 1.
			loadData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		lstv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, final int position, long id) {
				// The refreshable ListView puts a header row first, so list index = position - 1 (used
				// when removing below).
				final VO_Apply apply = (VO_Apply)parent.getItemAtPosition(position);
				AlertDialog.Builder builder=new AlertDialog.Builder(CollectActivity.this);
				builder.setTitle("提示");
				builder.setMessage("确认删除此条信息？");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(apply!=null){
							Map<String,Object> params=new HashMap<String,Object>();
							// The removal request carries the tapped job's id and the logged-in
							// user's id.
							params.put("job_id", apply.getJob_id());
							params.put("user_id", app.getLoginUser().getUserId());
						    try {
								getJsonHttpService(getProgressDiaglog()).callGetService("person/cancelCollect.do", params,NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
									@Override
									public void onServiceError(Exception arg0) {
											Toast.makeText(CollectActivity.this, "访问服务器失败", 3).show();		
									}
										
									public void onServiceFinished(NoteResult result) {
										// Only status 0 removes the row from the list. Any other
										// status shows a failure toast and leaves the list
										// unchanged.
										if(result.getStatus()!=0){
											Toast.makeText(CollectActivity.this, "刪除失败~", 3).show();		
									    }
										if(result.getStatus()==0){
											Toast.makeText(CollectActivity.this, "刪除成功~", 3).show();		
											list.remove(position-1);
											adapter.notifyDataSetChanged();
									      }
								    }
								});
							} catch (UnsupportedEncodingException e) {
								Toast.makeText(CollectActivity.this, "访问服务器错误", 3).show();		
							}									
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.show();
				return true;
			}
		});
			
	}
	private void stopRefresh(){
		// Ends the pull indicator one second later, posted on the list view, so the indicator
		// stays visible briefly even when the answer arrives at once.
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete(); 
			}
		}, 1000);  	
	}
	private void Initialize() {
		lstv=(PullToRefreshListView) findViewById(R.id.techan_xListView);
		back=(Button) findViewById(R.id.back);
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		refresh=(TextView) findViewById(R.id.refresh);
		// The adapter is given the same list instance that the Handler, delete and clear code
		// change later.
		adapter=new PartTimeAdapter3(list,CollectActivity.this);
		lstv.setAdapter(adapter);
	}
	public void loadData(final int  what) throws Exception {
		// A REFRESH always restarts from page 1, whatever page was loaded last.
		if(what==REFRESH)startPage=1;
		app=ZDBApplication.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", app.getLoginUser().getUserId());
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		// The request sends the user id, currentPage and pageSize. The answer is handled in one of
		// the two callbacks below.
		getJsonHttpService(getProgressDiaglog()).callGetService("person/find_collect.do", params, NoteResult.class,new JsonHttpServiceHandler<NoteResult>() {
			@Override
			public void onServiceError(Exception arg0) {
				stopRefresh();
				lstv.onRefreshComplete();
				// The page is rolled back by one, never below 1. For example, a failed pull for
				// page 3 leaves startPage at 2, so the next pull computes and requests page 3
				// again.
				if (startPage > 1) {
					startPage--;
				}
				Toast.makeText(CollectActivity.this, "查询浏览足迹请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onServiceFinished(NoteResult result) {
				stopRefresh();
				if (result.getStatus() == 0 && result.getData() != null) {
					Message msg = handler.obtainMessage();
					msg.what=what;
					// The response data is parsed into Common, whose voApplyList carries this
					// page's rows.
					Common common = getGson().fromJson(result.getData().toString(), Common.class);
					if(common!=null && common.getVoApplyList() !=null){
						if (common.getVoApplyList().size() > 0) {
							msg.obj = common.getVoApplyList();
							// The rows are handed to the Handler instead of being added here. The
							// Handler was created with the activity, so it applies them on that
							// thread.
							handler.sendMessage(msg);
							return;
						}else if(common.getVoApplyList().size() == 0) {
							if (startPage > 1) {
								startPage--;
							}
							Toast.makeText(CollectActivity.this, "无更新数据", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// This point is reached when the status is not 0, the data is null, or Common or
				// its list is null. Each of these rolls the page back and shows a failure toast.
				if (startPage > 1) {
					startPage--;
				}
				Toast.makeText(CollectActivity.this, "查询全部应聘信息失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
		
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {		
			List<VO_Apply> result = (List<VO_Apply>) msg.obj;	
			switch (msg.what) {
			case REFRESH :
				list.clear();
				break;
			default:
				break;
			}
			list.addAll(result);
			adapter.notifyDataSetChanged();
		};
	};
 
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back:
				CollectActivity.this.onBackPressed();
				break;
				
			case R.id.refresh:
				// The clear-all request is sent only when the list has rows.
				if(list==null||list.size()==0||list.isEmpty()){
					Toast.makeText(CollectActivity.this, "无须清理了~亲~", Toast.LENGTH_LONG).show();
				}else{
					// CleanOn only starts an asynchronous request, so the notifyDataSetChanged
					// after it runs before the server answers.
					CleanOn();
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void CleanOn() {
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("user_id",app.getLoginUser().getUserId());
		// This uses the same endpoint as the single delete, with the user id and job_id 0.
		params.put("job_id", 0);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService("person/cancelCollect.do",params, NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

				@Override
				public void onServiceError(Exception arg0) {
					Toast.makeText(CollectActivity.this, "访问服务器出错~!", 3).show();
				}

				@Override
				public void onServiceFinished(NoteResult res) {
					// Status 0 empties the list and reloads page 1. Status 1 shows a failure
					// toast, and any other status shows nothing.
					if(res.getStatus()==0){
						Toast.makeText(CollectActivity.this, "清空成功~！", 3).show();
						list.clear();
						adapter.notifyDataSetChanged();
						try {
							loadData(REFRESH);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(res.getStatus()==1){
						Toast.makeText(CollectActivity.this, "清空失败~！", 3).show();
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(CollectActivity.this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}		
	}
		
	/**
	 * These AutoListView callbacks are empty. Paging is driven by the pull listener set in
	 * Listening.
	 */
	@Override
	public void onLoad() {
				
	}
	@Override
	public void onRefresh() {
				
	}
	/**
	 * Fetches the tapped job by id from job_findCare, parses the data as VO_PartTimeJob, and
	 * copies its fields into extras for PartTimeDeatilActivity.
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		final VO_Apply apply = (VO_Apply) parent.getItemAtPosition(position);
		if (apply != null) {
			Map<String, Object> params=new HashMap<String,Object>();
			params.put("job_id", apply.getJob_id());
		    try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findCare.do", params,NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
					@Override
					public void onServiceError(Exception arg0) {
							Toast.makeText(CollectActivity.this, "访问服务器出错~!", Toast.LENGTH_LONG).show();		
					}
						
					public void onServiceFinished(NoteResult res) {
						if(res.getData()==null){
							Toast.makeText(CollectActivity.this, "查看失败！", Toast.LENGTH_LONG).show();		
					    }
						else {
							Gson gson=new Gson();
							VO_PartTimeJob emp = gson.fromJson(res.getData().toString(), VO_PartTimeJob.class);
										Intent it=new Intent(CollectActivity.this,PartTimeDeatilActivity.class);
										it.putExtra("job_id", emp.getJob_id());
										it.putExtra("title", emp.getJob_title());
										// Only the first ten characters of the creation time's
										// string form are passed on.
										it.putExtra("time", emp.getCreate_time().toString().substring(0, 10));
										it.putExtra("staff_type", emp.getSecondary_job_type());
										it.putExtra("day_report", emp.getDay_report());
										it.putExtra("recruit_numbers", emp.getRecruit_numbers());
										// Salary codes "1", "2" and "3" become hour, day and
										// month. Any other code, or none, shows no unit.
										wageunit = "";
										if(ConstantUtil.DAY.equals(emp.getFat_salary())){
											wageunit="天";
										}else if(ConstantUtil.MONTH.equals(emp.getFat_salary())){
											wageunit="月";
										}else if(ConstantUtil.HOURS.equals(emp.getFat_salary())){
											wageunit="小时";
									      }
										// For example, a salary of 100 with the day code becomes
										// "100/天". A code that matches none of the three becomes
										// "100/".
										it.putExtra("salary",emp.getSalary()+"/"+wageunit);
										it.putExtra("gender_need", emp.getGender_need());
										it.putExtra("settlement", emp.getSettlement());
										it.putExtra("royalty",emp.getRoyalty());
										it.putExtra("welfare", emp.getWelfare());
										it.putExtra("work_date", emp.getWork_date());
										it.putExtra("work_dateEnd", emp.getWork_date_end());
										it.putExtra("work_start", emp.getWork_start());
										it.putExtra("work_end", emp.getWork_end());
										it.putExtra("work_area", emp.getWork_area());
										it.putExtra("work_area1", emp.getWork_area1());
										it.putExtra("job_content", emp.getJob_content());
										it.putExtra("company_name", emp.getOrganization_names());
										it.putExtra("contact_phone", emp.getContact_phone());
										it.putExtra("job_companyid",emp.getJob_companyId());
										// apply_numbers is taken from the tapped list row, not
										// from the fetched job.
										it.putExtra("apply_numbers", apply.getApply_numbers());
										startActivity(it);
					      }
				    }
				});
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
			}  				
		}
	}
	
}
