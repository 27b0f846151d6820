/*
 * Shows the logged-in user's part-time job applications in a pull-to-refresh list split over four
 * tabs. Clicking a tab calls the matching loadData method, which sends a GET request with the
 * user's phone number and the paging fields. The reply's "partList" is parsed and posted to the
 * handler, which replaces the contents of the shared list the adapter reads and redraws it.
 * curr_tab_no records the last tab whose load began, so a pull reloads that tab and an item click
 * picks which screen to open. onCreateView must run before any load, because it creates the views,
 * list and adapter that every later step uses.
 */
package com.example.zdxy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.PartTimeAdapter2;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.ui.AppraiseActivity;
import com.example.zdxy.ui.Sign_upActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FragmentEvent extends Fragment implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Message code the load methods put in msg.what; the handler replaces the list only for this
	 * code.
	 */
	private static  final int REFRESH = 0;
	private PullToRefreshListView lstv;
	/**
	 * Backing list handed to the adapter; the handler changes it in place, so the adapter always
	 * reads this same object.
	 */
	private List<VO_PartTimeJob> list;
	private ZDBApplication app;
    private PartTimeAdapter2 adapter;
    /**
     * Null until the first tab load starts without throwing, then "1" to "4"; read by the pull
     * listener and by onItemClick.
     */
    private String  curr_tab_no;
    /**
     * Never changed in the code shown, so every request asks for page "1" with up to pageSize
     * rows.
     */
    private String startPage = "1";
    /**该页码数据的个数*/
    private String pageSize = "10";
    /**
     * Holds the tab that is currently highlighted, so changeOtherTextViewBackgroundColor can reset
     * it before highlighting a new one.
     */
    private List<View> itemList ;//声明一个全局变量
    
    private TextView tvTab1,tvTab2,tvTab3,tvTab4;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// A new list and adapter are made each time the view is built, so data from an earlier
		// view is not shown again.
		list = new ArrayList<VO_PartTimeJob>();
		itemList= new ArrayList<View>();
		View view = inflater.inflate(R.layout.state_main, container, false);
		app = ZDBApplication.getInstance();
		
		
		tvTab1 = (TextView) view.findViewById(R.id.tv_tab_1);
		tvTab2 = (TextView) view.findViewById(R.id.tv_tab_2);
		tvTab3 = (TextView) view.findViewById(R.id.tv_tab_3);
		tvTab4 = (TextView) view.findViewById(R.id.tv_tab_4);
		lstv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		
	
		
		// Pulling updates the last-updated label with the current date and time and reloads the tab
		// shown; its reply, or its failure, ends the refresh.
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						app.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Maps the remembered tab number back to its view so the pull can reuse the click
				// path; for example, curr_tab_no "3" gives tvTab3 and onClick reloads tab 3. With
				// no tab chosen yet there is nothing to reload, so the spinner is stopped at once.
				View tab = "1".equals(curr_tab_no) ? tvTab1 : "2".equals(curr_tab_no) ? tvTab2
						: "3".equals(curr_tab_no) ? tvTab3 : "4".equals(curr_tab_no) ? tvTab4 : null;
				if (tab == null) {
					refreshView.onRefreshComplete();
				} else {
					onClick(tab);
				}
			}

		});
		// The adapter wraps the same list object that the handler later clears and refills.
		adapter = new PartTimeAdapter2(list, getActivity());
		lstv.setAdapter(adapter);
		
		tvTab1.setOnClickListener(this);
		tvTab2.setOnClickListener(this);
		tvTab3.setOnClickListener(this);
		tvTab4.setOnClickListener(this);
		lstv.setOnItemClickListener(this);
		return view;
	}
	
	
	@Override
	public void onClick(View v) {
		// Each case starts the load first and records the tab number only if the load call returns
		// without throwing; the highlight moves to the clicked tab either way.
		switch (v.getId()) {
		case R.id.tv_tab_1:
			try {
				loadData1(REFRESH);
				curr_tab_no = "1";
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeOtherTextViewBackgroundColor(v);
			break;
		case R.id.tv_tab_2:
			try {
				loadData2(REFRESH);
				curr_tab_no = "2";
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeOtherTextViewBackgroundColor(v);
			break;
		case R.id.tv_tab_3:
			try {
				loadData3(REFRESH);
				curr_tab_no = "3";
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeOtherTextViewBackgroundColor(v);
			break;
		case R.id.tv_tab_4:
			try {
				loadData4(REFRESH);
				curr_tab_no = "4";
			} catch (Exception e) {
				e.printStackTrace();
			}
			changeOtherTextViewBackgroundColor(v);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Tab 1 asks person/findAllApply.do with no wait_state filter. The request is asynchronous:
	 * this method returns at once and the handler gets the rows later.
	 */
	private void loadData1(final int what) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		// Throws if no user is logged in; onClick catches that, so the tab number is not updated.
		params.put("telNo", app.getLoginUser().getTelNo());
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		((BaseActivity) getActivity()).getJsonHttpService(((BaseActivity) getActivity()).getProgressDiaglog())
		.callGetService("person/findAllApply.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						Toast.makeText(getContext(), "查询已报名的应聘信息请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(
							NoteResult result) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						// Called on every reply, including loads started by a tab click rather
						// than a pull.
						lstv.onRefreshComplete();
						// Status 0 is the only value treated as success. Any other value, or no reply,
						// shows a toast and leaves the list as it was.
						if (result == null || result.getStatus() != 0) {
							Toast.makeText(getContext(), "查询已报名的应聘信息失败", Toast.LENGTH_SHORT).show();
						} else {
							if (result.getData() != null) {
								Message msg =handler.obtainMessage();
								msg.what = what;
								// result.getData() is turned back into JSON text and read as a map
								// from key to job list; only the "partList" entry is used.
								Map<String, List<VO_PartTimeJob>> map =
										 ((BaseActivity) getActivity()).getGson().fromJson(result.getData().toString(),
										new TypeToken<Map<String, List<VO_PartTimeJob>>>() { }.getType());
								List<VO_PartTimeJob> jobs = new ArrayList<VO_PartTimeJob>();
								// Without "partList" no message is sent and the old rows stay. An
								// empty "partList" is still sent, which clears the list.
								if (map!=null && map.get("partList")!=null) {
									Iterator<VO_PartTimeJob> iterator = map.get("partList").iterator();
									while (iterator.hasNext()) {
										VO_PartTimeJob partTimeJob =  iterator.next();
										jobs.add(partTimeJob);
									}
									// A new list is sent rather than the parsed one, so the
									// handler owns what it adds.
									msg.obj = jobs;
									handler.sendMessage(msg);
								}
								
							}
						}
					}

				});
	}
	
	
	/**
	 * Same flow as loadData1, but against person/findApplyStateJob.do with wait_state "1".
	 */
	private void loadData2(final int what) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telNo", app.getLoginUser().getTelNo());
		// The state code is the only parameter that differs among loadData2, loadData3 and
		// loadData4.
		params.put("wait_state", "1");
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		((BaseActivity) getActivity()).getJsonHttpService(((BaseActivity) getActivity()).getProgressDiaglog())
		.callGetService("person/findApplyStateJob.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						Toast.makeText(getContext(), "查询待录取的招聘信息请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(
							NoteResult result) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						if (result == null || result.getStatus() != 0) {
							Toast.makeText(getContext(), "查询待录取的应聘信息失败", Toast.LENGTH_SHORT).show();
						} else {
							if (result.getData() != null) {
								Message msg =handler.obtainMessage();
								msg.what = what;
								Map<String, List<VO_PartTimeJob>> map =
										 ((BaseActivity) getActivity()).getGson().fromJson(result.getData().toString(),
										new TypeToken<Map<String, List<VO_PartTimeJob>>>() { }.getType());
								List<VO_PartTimeJob> jobs = new ArrayList<VO_PartTimeJob>();
								if (map!=null && map.get("partList")!=null) {
									Iterator<VO_PartTimeJob> iterator = map.get("partList").iterator();
									while (iterator.hasNext()) {
										VO_PartTimeJob partTimeJob =  iterator.next();
										jobs.add(partTimeJob);
									}
									msg.obj = jobs;
									handler.sendMessage(msg);
								}
								
							}
						}
					}

				});
	}
	
	/**
	 * Same flow as loadData2 with wait_state "2".
	 */
	private void loadData3(final int what) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telNo", app.getLoginUser().getTelNo());
		params.put("wait_state", "2");
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		((BaseActivity) getActivity()).getJsonHttpService(((BaseActivity) getActivity()).getProgressDiaglog())
		.callGetService("person/findApplyStateJob.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						Toast.makeText(getContext(), "查询待工作的应聘信息请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(
							NoteResult result) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						if (result == null || result.getStatus() != 0) {
							Toast.makeText(getContext(), "查询待工作的应聘信息失败", Toast.LENGTH_SHORT).show();
						} else {
							if (result.getData() != null) {
								Message msg =handler.obtainMessage();
								msg.what = what;
								Map<String, List<VO_PartTimeJob>> map =
										 ((BaseActivity) getActivity()).getGson().fromJson(result.getData().toString(),
										new TypeToken<Map<String, List<VO_PartTimeJob>>>() { }.getType());
								List<VO_PartTimeJob> jobs = new ArrayList<VO_PartTimeJob>();
								if (map!=null && map.get("partList")!=null) {
									Iterator<VO_PartTimeJob> iterator = map.get("partList").iterator();
									while (iterator.hasNext()) {
										VO_PartTimeJob partTimeJob =  iterator.next();
										jobs.add(partTimeJob);
									}
									msg.obj = jobs;
									handler.sendMessage(msg);
								}
								
							}
						}
					}

				});
	}
	
	/**
	 * Same flow as loadData2 with wait_state "3". This is the tab whose items open the appraise
	 * screen in onItemClick.
	 */
	private void loadData4(final int what) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telNo", app.getLoginUser().getTelNo());
		params.put("wait_state", "3");
		params.put("currentPage", startPage);
		params.put("pageSize", pageSize);
		((BaseActivity) getActivity()).getJsonHttpService(((BaseActivity) getActivity()).getProgressDiaglog())
		.callGetService("person/findApplyStateJob.do", params, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception error) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						Toast.makeText(getContext(), "查询待评价的应聘信息请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onServiceFinished(
							NoteResult result) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						lstv.onRefreshComplete();
						if (result == null || result.getStatus() != 0) {
							Toast.makeText(getContext(), "查询待评价的应聘信息失败", Toast.LENGTH_SHORT).show();
						} else {
							if (result.getData() != null) {
								Message msg =handler.obtainMessage();
								msg.what = what;
								Map<String, List<VO_PartTimeJob>> map =
										 ((BaseActivity) getActivity()).getGson().fromJson(result.getData().toString(),
										new TypeToken<Map<String, List<VO_PartTimeJob>>>() { }.getType());
								List<VO_PartTimeJob> jobs = new ArrayList<VO_PartTimeJob>();
								if (map!=null && map.get("partList")!=null) {
									Iterator<VO_PartTimeJob> iterator = map.get("partList").iterator();
									while (iterator.hasNext()) {
										VO_PartTimeJob partTimeJob =  iterator.next();
										jobs.add(partTimeJob);
									}
									msg.obj = jobs;
									handler.sendMessage(msg);
								}
								
							}
						}
					}

				});
	}
	
	
	/**
	 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
	 * that creates the fragment, which is where the list and adapter are touched.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak") public void handleMessage(Message msg) {
			// msg.obj is always the job list built by one of the load methods.
			List<VO_PartTimeJob> result = (List<VO_PartTimeJob>) msg.obj;
			switch (msg.what) {
			case REFRESH:
				// Clear then addAll keeps the adapter's list reference but swaps out every row, so
				// a refresh does not add to the old data.
				list.clear();
				list.addAll(result);
				break;
			}
			// Runs for any message code, not only REFRESH.
			adapter.notifyDataSetChanged();
		};
	};

	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Reads the row through the AdapterView rather than the list field, so the position
		// matches what the ListView reports.
		VO_PartTimeJob job = (VO_PartTimeJob) adapter.getItemAtPosition(position);
		Intent intent = null;
		// Items under tab "4" open the appraise screen; items under every other tab open the
		// sign-up detail screen.
		if(curr_tab_no.equals("4")){
            intent = new Intent(getActivity(), AppraiseActivity.class);//评价
        }else{
            intent = new Intent(getActivity(), Sign_upActivity.class);//查看
        }
		// job_id and salary go through String.valueOf, so the next screen receives them as
		// strings; the other extras are passed as their getters return them.
		intent.putExtra("job_id", String.valueOf(job.getJob_id()));
		intent.putExtra("title", job.getJob_title());
        intent.putExtra("staff_type", job.getStaff_type());
        intent.putExtra("recruit_numbers", job.getRecruit_numbers());//招聘人数
        intent.putExtra("salary", String.valueOf(job.getSalary())); //薪酬
        intent.putExtra("gender_need", job.getGender_need()); //性别要求
        intent.putExtra("royalty", job.getRoyalty()); //提成
        intent.putExtra("welfare", job.getWelfare());//福利
        intent.putExtra("work_date", job.getWork_date());//工作日期
        intent.putExtra("work_area", job.getWork_area());//工作区域
        intent.putExtra("work_area1", job.getWork_area1());//工作区域
        intent.putExtra("job_content",job.getJob_content());//工作内容
	    startActivity(intent);
		
	}
	
	
	/**
	 * Keeps exactly one tab highlighted. Every view in itemList is reset to transparent, the list
	 * is emptied, and then the clicked view is colored and stored.
	 */
	private void changeOtherTextViewBackgroundColor(View view) {

		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				//为其他的复原
				itemList.get(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			itemList.clear();
		}
		// 当前点击的textView背景色改变
		view.setBackgroundColor(Color.parseColor("#f55109"));
		// After this call itemList holds only the clicked tab, ready to be reset on the next
		// click.
		itemList.add(view);

	}
		
}
