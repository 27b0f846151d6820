/*
 * Shows the logged-in user's part-time jobs as a paged list backed by one shared VO_Apply list.
 * loadData requests page startPage of pageSize rows. It calls person/loadJobs.do, or
 * person/job_findLike.do once a search term is set, and either replaces the rows (REFRESH) or adds
 * to them (APPEND). Pulling up from the end works out the next page from how many rows are shown,
 * and any failed or empty page steps startPage back. Search runs its own page-1 request that
 * replaces the list. Tapping a row fetches that job's detail and opens PartTimeDeatilActivity with
 * it.
 */
package com.example.zdxy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartTimeActivity extends BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener,AdapterView.OnItemClickListener{	
	/**
	 * Modes passed to loadData: REFRESH clears the list before adding the page, and APPEND keeps
	 * the existing rows.
	 */
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	
	private Button back;
	private ZDBApplication app;
	private EditText search_edittext;
	private AllPartTimeAdapter adapter;
	private String type;
	private String area;
	private String wageunit;
	
	private String search_value;
	
	private TextView search_text;
	private ImageView search_id;
	
	private PartTimeJob partTimeJob;
	private PullToRefreshListView lstv;
	
	private Handler mHandler;
	/**
	 * The rows the adapter displays. Every path changes this list in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	/**
	 * 1-based page number sent as currentPage. It is rolled back on failure so it keeps naming the
	 * last page that actually arrived.
	 */
	private int startPage = 1;
	private int pageSize = 10;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parttime_search);
		app = ZDBApplication.getInstance();

		lstv=(PullToRefreshListView) findViewById(R.id.techan_xListView);
		search_id = (ImageView) findViewById(R.id.search_id);
		search_text = (TextView) findViewById(R.id.search_text);
		search_edittext = (EditText) findViewById(R.id.search_edittext);
		back = (Button) findViewById(R.id.back);
		
		back.setOnClickListener(onclickListener);
		search_id.setOnClickListener(onclickListener);
		search_text.setOnClickListener(onclickListener);

		adapter = new AllPartTimeAdapter(list, PartTimeActivity.this);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);

		// Only the pull-up gesture is enabled; it fetches further pages.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}


			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// A whole number of full pages suggests more may follow. With 20 rows and
						// pageSize 10, 20 % 10 == 0, so page 3 is requested. With 15 rows the last
						// page was short, so the list stops refreshing and reports no new data. An
						// empty list also passes and asks for page 1.
						if((list.size()%pageSize)==0){
							startPage = list.size() / pageSize + 1;// the page after the rows shown
							try {
								loadData(APPEND);	
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else{
							stopRefresh();
							Toast.makeText(PartTimeActivity.this, "无更新数据~", Toast.LENGTH_SHORT).show();
						}
					}});
		// The first page is loaded as REFRESH so the list starts from scratch.
		initData();
	}
	private void initData() {
    	//界面首次加载时，显示数据
		loadData(REFRESH);
	}

	private void loadData(final int what) {
 		Map<String, Object> parms = new HashMap<String, Object>();
 		// Assumes a logged-in user; getLoginUser() is dereferenced without a check.
 		parms.put("userId", app.getLoginUser().getUserId());
 		// after a search, its next pages
 		parms.put("like", search_value);
        parms.put("currentPage", startPage);
        parms.put("pageSize", pageSize);
		try {
			// The endpoint follows search_value, so after a search the next pages come from the
			// same filtered query.
			getJsonHttpService(getProgressDiaglog()).callGetService(search_value == null ? "person/loadJobs.do" : "person/job_findLike.do", parms, NoteResult.class, 
					new JsonHttpServiceHandler<NoteResult>() {
						
						@Override
						public void onServiceError(Exception exception) {
							// An error both schedules the delayed completion and completes the
							// refresh at once.
							stopRefresh();
							lstv.onRefreshComplete();
							// Undoing the increment means a failed page 3 leaves startPage at 2,
							// the last page shown.
							if(startPage>1){
								startPage--;
							}
							
		        			Toast.makeText(PartTimeActivity.this, "查询待录取的信息请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onServiceFinished(NoteResult result) {
							stopRefresh();
							
							if(result == null ){
								Toast.makeText(PartTimeActivity.this, "查询信息失败", Toast.LENGTH_SHORT).show();
							}else if(result.getStatus() == 0 && result.getData()!=null){
								//use Gson format the data
								Common com = getGson().fromJson(result.getData().toString(), new TypeToken<Common>(){}.getType());
				 				if(com == null || com.getVoApplyList() == null){
				 					if(startPage>1){
										startPage--;
									}
				 					Toast.makeText(PartTimeActivity.this, "查询待录取的信息失败", Toast.LENGTH_SHORT).show();
				 				} else { 
				 					if(com.getVoApplyList().size()>0){
				 						// Only a non-empty page reaches this switch, so an empty
				 						// reply never clears rows already shown.
				 						switch (what) {
										case REFRESH:
											list.clear();
											break;
				
										case APPEND:
											break;
										}
										list.addAll(com.getVoApplyList());
				 						adapter.notifyDataSetChanged();
				 					}else if(com.getVoApplyList().size() == 0){
				 						if(startPage>1){
											startPage--;
										}
				 						Toast.makeText(PartTimeActivity.this, "无更新数据", Toast.LENGTH_SHORT).show();
				 					}
				 					
				 				}
					           	}else{
			 					// This branch covers a non-zero status or a missing data payload.
			 					if(startPage>1){
									startPage--;
								}
			 					Toast.makeText(PartTimeActivity.this, "查询待录取的信息失败", Toast.LENGTH_SHORT).show();
							}
						
					}
				});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	
	//搜索
	View.OnClickListener onclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// There is no break, so tapping the icon falls through and runs the same search as the
			// text.
			case R.id.search_id:
				
			case R.id.search_text:
				// The term is stored so later pull-ups in loadData page through the same search.
				// An empty string is not null, so an empty search still uses job_findLike.do.
				search_value = search_edittext.getText().toString();
				startPage = 1;
				Map<String, Object> parms = new HashMap<String, Object>();
				parms.put("userId", app.getLoginUser().getUserId());
                parms.put("like",String.valueOf(search_value));
                parms.put("currentPage",startPage);
                parms.put("pageSize", pageSize);
				try {
					getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findLike.do", parms, NoteResult.class, 
							new JsonHttpServiceHandler<NoteResult>() {
								
								@Override
								public void onServiceError(Exception exception) {
									Toast.makeText(PartTimeActivity.this, "服务器无响应", 3).show();					
									
								}
								@Override
								public void onServiceFinished(NoteResult res) {
									// The list is emptied before the reply is checked, so a failed
									// search leaves the list blank.
									list.clear();
					        		adapter.notifyDataSetChanged();
									if(res!=null && res.getData()!=null){
										Gson gson = new Gson();
				        				
				        				Common common = gson.fromJson(res.getData().toString(), Common.class);
										 // A null Common or a null row list leads to the "no data"
										 // toast instead of an exception.
										 List<VO_Apply> list2 = common == null ? null : common.getVoApplyList();
										 lstv.onRefreshComplete();
										 list.clear();
										 if (list2 != null) {
											 list.addAll(list2);
										 } else {
											 Toast.makeText(PartTimeActivity.this, "未查询到数据", 3).show();
										 }
										 adapter.notifyDataSetChanged();
									
								}else{
									Toast.makeText(PartTimeActivity.this, "未查询到数据", 3).show();
								}
								}});
				
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			//返回
			case R.id.back:
				PartTimeActivity.this.onBackPressed();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		loadData(REFRESH);
	}

	@Override
	public void onLoad() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		VO_Apply Vo = (VO_Apply) parent.getItemAtPosition(position);
    	
		//获取详细信息请求
    	 Map<String, Object> params = new HashMap<String, Object>();
         // Only the job id is sent; all detail fields come from the reply.
         params.put("job_id",Vo.getJob_id());
	      try{
	    	   getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findCare.do", params, 
	   					NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {
	   						@Override
							public void onServiceError(Exception arg0) {
							    Toast.makeText(PartTimeActivity.this, "访问服务器出错~!", 3).show();
	   						}
	   						
	   						@Override
	   						public void onServiceFinished(NoteResult res) {	   				   
							if(res!=null && res.getData()!=null){	   		
								final Gson gson = new Gson();
                                final  VO_PartTimeJob job= gson.fromJson(res.getData().toString(), VO_PartTimeJob.class);
								Intent intent = new Intent(PartTimeActivity.this,PartTimeDeatilActivity.class);
								intent.putExtra("job_id", job.getJob_id());
								intent.putExtra("title", job.getJob_title());
								// Keeps the first ten characters of create_time, which must be at
								// least that long or substring throws.
								intent.putExtra("time", job.getCreate_time().toString().substring(0, 10));
								intent.putExtra("staff_type", job.getSecondary_job_type());
								intent.putExtra("day_report", job.getDay_report());
								intent.putExtra("recruit_numbers",job.getRecruit_numbers());
								// Reset on every tap so a previous job's unit cannot carry over.
								// With salary 100 and the DAY constant the extra is "100/天"; an
								// unknown unit gives "100/".
								wageunit = "";
								if(ConstantUtil.DAY.equals(job.getFat_salary())){
									wageunit="天";
								}else if(ConstantUtil.MONTH.equals(job.getFat_salary())){
									wageunit="月";
								}else if(ConstantUtil.HOURS.equals(job.getFat_salary())){
									wageunit="小时";
								}
								intent.putExtra("salary", job.getSalary()+"/"+wageunit);
								intent.putExtra("gender_need",job.getGender_need());
								intent.putExtra("settlement",job.getSettlement());
								intent.putExtra("royalty", job.getRoyalty());
								intent.putExtra("welfare", job.getWelfare());
								intent.putExtra("work_date", job.getWork_date());
								intent.putExtra("work_dateEnd", job.getWork_date_end());
								intent.putExtra("work_start", job.getWork_start());
								intent.putExtra("work_end", job.getWork_end());
								intent.putExtra("work_area", job.getWork_area());
								intent.putExtra("work_area1", job.getWork_area1());
								intent.putExtra("job_content", job.getJob_content());
								intent.putExtra("company_name", job.getOrganization_names());
								intent.putExtra("contact_phone", job.getContact_phone());
								intent.putExtra("job_companyid", job.getJob_companyId());
								// The applicant count comes from the tapped list row, not from the
								// detail reply.
								intent.putExtra("apply_numbers", Vo.getApply_numbers());
								startActivity(intent);
							}else{
								Toast.makeText(PartTimeActivity.this, "未查询到数据！",3).show();
							}
					 
	         }});	         
			} catch (UnsupportedEncodingException e1) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 停止刷新.
		private void stopRefresh() {
			// The completion is posted to the list view and runs 1000 ms later on its thread, not
			// immediately.
			lstv.postDelayed(new Runnable() {
				@Override
				public void run() {
									
					lstv.onRefreshComplete();
				}
			}, 1000);
		}
	
}
