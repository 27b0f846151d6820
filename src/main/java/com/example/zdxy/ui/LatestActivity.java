/*
 * Shows a paged list of activities fetched from the "zdActive.do" service, adds a further page on
 * each pull-up, and opens a detail screen when a row is tapped. onCreate wires the list view,
 * adapter and pull-up listener, then calls loadData(REFRESH) for page 1, and the pull-up handler
 * picks the next page and calls loadData(APPEND). startPage is shared by the pull-up handler,
 * loadData and its reply callbacks: it moves forward before a request and back after a failed or
 * empty one. The list field backs the adapter, so each change to it is followed by
 * notifyDataSetChanged.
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

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.adapter.ActivityAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.ZDActive;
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
 * 最新活动
 */
public class LatestActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	private PullToRefreshListView lstv;
	private List<ZDActive> list = new ArrayList<ZDActive>();
	private ActivityAdapter adapter;
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	/**
	 * startPage is 1-based. A REFRESH load resets it to 1, and each pull-up sets it to the page
	 * after the rows shown before the request is sent.
	 */
	private int startPage = 1;
	private int pageSize = 10;
	private TextView title_top_bar;//标题
	private Button back;//返回
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashs);
		
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onclickListener);
		
		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		title_top_bar.setText("最新活动");
		adapter = new ActivityAdapter(list, this);
		lstv.setAdapter(adapter);
		lstv.setOnItemClickListener(this);
		// Only a pull from the end of the list starts a load, so the empty onPullDownToRefresh
		// below is not reached in this mode.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {// 上拉加载

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A row count that is not a multiple of pageSize means the last page came back
				// short, so there is nothing more to fetch. For example, 23 rows with pageSize 10
				// leaves 3, and the spinner is only stopped. An empty list passes this test and
				// asks again for page 1.
				if (list.size() % pageSize != 0) {
					stopRefresh();
					Toast.makeText(LatestActivity.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();

				} else {
					// With 20 rows shown this gives 20 / 10 + 1 = 3.
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					loadData(APPEND);
				}

			}
		});

		// The first load replaces the list contents with page 1.
		loadData(REFRESH);
		
		
	}
	View.OnClickListener onclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;

			default:
				break;
			}
			
		}
	};
	/**
	 * Posting onRefreshComplete on the list view with a 1000 ms delay closes the pull indicator
	 * one second later on the UI thread.
	 */
	private void stopRefresh() {
		lstv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);


	}

	// 获取列表数据
	private void loadData(final int what) {
		// REFRESH always restarts at page 1, while APPEND uses the startPage the pull-up handler
		// has just set.
		if (what == REFRESH) {
			startPage = 1;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);

		try {
			// The reply callbacks capture what, so the same request code can either replace the
			// list or add to it.
			getJsonHttpService(getProgressDiaglog()).callGetService("zdActive.do",params, NoteResult.class, new JsonHttpServiceHandler<NoteResult>() {

						@Override
						public void onServiceError(Exception error) {
							stopRefresh();
							lstv.onRefreshComplete();
							// This steps startPage back to the last page that loaded, but never
							// below 1.
							if (startPage > 1) {
								startPage = startPage - 1;
							}

							Toast.makeText(LatestActivity.this, "查询浏览足迹请求失败", Toast.LENGTH_SHORT)
									.show();

						}

						@Override
						public void onServiceFinished(NoteResult result) {

							stopRefresh();
							// A reply counts as data only with status 0 and a non-null payload.
							// The payload's string form is parsed again as Common to reach the
							// activity list.
							if (result.getStatus() == 0&&result.getData()!=null) {
								
								Common com=getGson().fromJson(result.getData().toString(), Common.class);
								if(com!=null&&com.getActiveList()!=null){
									if(com.getActiveList().size()>0){
										switch (what) {
										case REFRESH:
											// Only a REFRESH clears the old rows, so page 1
											// replaces the list and later pages are added after
											// what is shown.
											list.clear();
											break;
										default:
											break;
										}
										list.addAll(com.getActiveList());
										adapter.notifyDataSetChanged();
									}else if(com.getActiveList().size()==0){
										// An empty page adds nothing, and startPage is moved back
										// so it still names the last page that held rows.
										if (startPage > 1) {
											startPage = startPage - 1;
										}
										Toast.makeText(LatestActivity.this, "无更新数据",
												Toast.LENGTH_SHORT).show();
									}else{
										if (startPage > 1) {
											startPage = startPage - 1;
										}
										Toast.makeText(LatestActivity.this, "查询全部应聘信息失败",
												Toast.LENGTH_SHORT).show();
									}
								}else{
									if (startPage > 1) {
										startPage = startPage - 1;
									}
									Toast.makeText(LatestActivity.this, "查询全部应聘信息失败",
											Toast.LENGTH_SHORT).show();
								}

								
	
							} else {
								if (startPage > 1) {
									startPage = startPage - 1;
								}
								Toast.makeText(LatestActivity.this, "查询全部应聘信息失败",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoad() {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row supplies only its id. The detail screen is filled from the
		// zdActiveDetail.do reply, not from the list row.
		ZDActive active = (ZDActive) parent.getItemAtPosition(position);
		if (active != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", active.getId());
			try {
				getJsonHttpService(getProgressDiaglog()).callGetService(
						"zdActiveDetail.do", params, NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {

							@Override
							public void onServiceFinished(NoteResult res) {

								if (res != null && res.getData() != null) {
									Gson gson = new Gson();
									ZDActive active = gson.fromJson(res.getData().toString(), ZDActive.class);
									Intent intent = new Intent(LatestActivity.this, ActivityList.class);
									// Null text fields are sent as empty strings, while persons
									// and time are passed on unchanged.
									intent.putExtra("title", active.getTitle()==null?"":active.getTitle());
									intent.putExtra("persons", active.getPersons());
									intent.putExtra("address", active.getAddress()==null?"":active.getAddress());
									intent.putExtra("other", active.getOther()==null?"":active.getOther());
									intent.putExtra("content", active.getContent()==null?"":active.getContent());
									intent.putExtra("time", active.getTime());
									
									startActivity(intent);

								} else {
									Toast.makeText(LatestActivity.this, "查看失败！",
											Toast.LENGTH_LONG).show();

								}

							}

							@Override
							public void onServiceError(Exception error) {

								Toast.makeText(LatestActivity.this, "访问服务器出错~!",
										Toast.LENGTH_LONG).show();

							}
						});
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
