/*
 * Lists part-time jobs from the server, filtered by staff type and, for some requests, by work
 * area and second type. The four loaders differ only in the endpoint they call and the filter
 * fields they send. On a REFRESH answer with data, each parses Common, replaces the list's rows
 * with its voApplyList and notifies the adapter. onCreate sets the layout and the back button, and
 * onRefresh reloads through loadData.
 */
package com.example.zdxy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.adapter.AllPartTimeAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.util.AutoListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraduateMain extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	private ImageView back;
	private PullToRefreshListView  lstv;
	private TextView title_top_bar;
	private Spinner spinner1, spinner2;
	private AllPartTimeAdapter adapter;
	private VO_PartTimeJob partTimeJob;
	private String wageunit;
	private List<VO_Apply> list=new ArrayList<VO_Apply>();
	/**
	 * REFRESH is the only what code handled. Any other code leaves the list unchanged but still
	 * notifies the adapter.
	 */
	private final static int REFRESH=0;
	/**
	 * Paging values are sent as the strings "1" and "10", and nothing here changes them.
	 */
	private String startPage="1";
	private String pageSize="10";
	/**
	 * type1 is sent as staff_type by loadData, loadData1 and loadData2. type is sent as staff_type
	 * by loadData3 and as senondType by loadData1. area fills work_area.
	 */
	String type;
	String area;
	String type1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_open);
		// The back button is the only listener wired in onCreate.
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(onclickListener);
	}
		
	/**
	 * Runs a REFRESH load filtered by type1.
	 */
	private void initData() {
		loadData(REFRESH);
	}
		
	private void loadData(final int what) {
		     Map<String, Object> parms=new HashMap<String, Object>();
			 parms.put("staff_type", type1);
			 parms.put("currentPage", startPage);
			 parms.put("pageSize",pageSize);
			 try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findStaff.do", parms, NoteResult.class,
						 new JsonHttpServiceHandler<NoteResult>(){
						 @Override
						 public void onServiceError(Exception arg0) {
							    Toast.makeText(GraduateMain.this, "服务器无响应", 3).show();
						 }
						 @Override
						 public void onServiceFinished(NoteResult res) {
								// When the answer has no data, a failure toast is shown and the
								// current rows stay.
								if (res.getData() == null||"".equals(res)) {
									Toast.makeText(GraduateMain.this, "查找失败", 3).show();
									
								} else {
									Gson gson = new Gson();
									Common common = gson.fromJson(res.getData().toString(), Common.class);
									// onRefreshComplete ends the pull indicator, then the list is
									// cleared and refilled, so only this answer's rows are shown.
									List<VO_Apply> list2=common.getVoApplyList();
									switch (what) {
									case REFRESH:
										lstv.onRefreshComplete();
										list.clear();
										list.addAll(list2);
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
		 * Same as loadData, except that type is sent as staff_type and the empty answer shows a
		 * different toast.
		 */
		private void loadData3(final int what) {
		     Map<String, Object> parms=new HashMap<String, Object>();
			 parms.put("staff_type", type);
			 parms.put("currentPage", startPage);
			 parms.put("pageSize",pageSize);
			 try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/job_findStaff.do", parms,NoteResult.class,
						 new JsonHttpServiceHandler<NoteResult>(){
						 @Override
						 public void onServiceError(Exception arg0) {
							    Toast.makeText(GraduateMain.this, "服务器无响应", 3).show();
						 }
						 @Override
						 public void onServiceFinished(NoteResult res) {
								if (res.getData() == null) {
									Toast.makeText(GraduateMain.this, "暂无数据", 3).show();
								} else {
									Gson gson = new Gson();
									Common common = gson.fromJson(res.getData().toString(), Common.class);
									List<VO_Apply> list2=common.getVoApplyList();
									switch (what) {
									case REFRESH:
										lstv.onRefreshComplete();
										list.clear();
										list.addAll(list2);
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
		 * Queries job_find_type with three filters at once: area, type1 as staff_type, and type as
		 * senondType.
		 */
		private void loadData1(final int what) {
		     Map<String, Object> parms=new HashMap<String, Object>();
			 parms.put("work_area", area);
			 parms.put("staff_type", type1);
			 parms.put("senondType", type);
			 parms.put("currentPage", startPage);
			 parms.put("pageSize",pageSize);
			 try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/job_find_type.do", parms,NoteResult.class,
						 new JsonHttpServiceHandler<NoteResult>(){
						 @Override
						 public void onServiceError(Exception arg0) {
							 Toast.makeText(GraduateMain.this, "服务器无响应", 3).show();
						 }
						 @Override
						 public void onServiceFinished(NoteResult res) {
								if (res.getData() == null) {
									Toast.makeText(GraduateMain.this, "查找失败", 3).show();
								} else {
									Gson gson = new Gson();
									Common common = gson.fromJson(res.getData().toString(), Common.class);
									List<VO_Apply> list2=common.getVoApplyList();
									switch (what) {
									case REFRESH:
										lstv.onRefreshComplete();
										list.clear();
										list.addAll(list2);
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
		 * Queries findAreaStaff with area and type1 only, with no second type.
		 */
		private void loadData2(final int what) {
		     Map<String, Object> parms=new HashMap<String, Object>();
			 parms.put("work_area", area);
			 parms.put("staff_type", type1);
			 parms.put("currentPage", startPage);
			 parms.put("pageSize",pageSize);
			 try {
				getJsonHttpService(getProgressDiaglog()).callGetService("person/findAreaStaff.do", parms,NoteResult.class,
						 new JsonHttpServiceHandler<NoteResult>(){
						 @Override
						 public void onServiceError(Exception arg0) {
							 Toast.makeText(GraduateMain.this, "服务器无响应", 3).show();
						 }
						 @Override
						 public void onServiceFinished(NoteResult res) {
								if (res.getData() == null) {
									Toast.makeText(GraduateMain.this, "查找失败", 3).show();
								} else {
									Gson gson = new Gson();
									Common common = gson.fromJson(res.getData().toString(), Common.class);
									List<VO_Apply> list2=common.getVoApplyList();
									switch (what) {
									case REFRESH:
										lstv.onRefreshComplete();
										list.clear();
										list.addAll(list2);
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
	 * The listener handles the back view only, and any other id does nothing.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				GraduateMain.this.onBackPressed();
				break;	
			}
		}

	};


	@Override
	public void onRefresh() {
				loadData(REFRESH);
			
			
	}
		/**
		 * Left empty, so no further page is requested.
		 */
		@Override
		public void onLoad() {
		}
}
