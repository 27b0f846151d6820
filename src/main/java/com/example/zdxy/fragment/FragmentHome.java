/*
 * Shows the home tab: a looping picture banner, eight shortcut tiles in a list header, and a paged
 * list of job postings loaded from the server. onCreate starts a background thread that wakes
 * every TIME milliseconds and posts to a UI-thread handler, which moves the banner one page
 * forward. onDestroy clears the flag that ends that thread. onCreateView builds the views, wires
 * the tiles and the list, and requests page one. Pull-up asks loadData for the next page, and
 * loadData's callback updates the shared list and startPage; tapping a row fetches that job's
 * detail and opens a detail screen with its fields as extras.
 */
package com.example.zdxy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.util.ConstantUtil;
import com.example.zdxy.BaseActivity;
import com.example.zdxy.CashspaceActivity;
import com.example.zdxy.Dailypart_timeActivity;
import com.example.zdxy.PartTimeActivity;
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
import com.example.zdxy.ui.GraduateMain;
import com.example.zdxy.ui.LatestActivity;
import com.example.zdxy.ui.MessageActivity;
import com.example.zdxy.ui.NearActivity;
import com.example.zdxy.ui.PartTimeDeatilActivity;
import com.example.zdxy.ui.PartTimeMain;
import com.example.zdxy.ui.PracticeMain;
import com.example.zdxy.ui.PrivateTutorMain;
import com.example.zdxy.util.ViewPagerAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class FragmentHome extends Fragment implements OnItemClickListener,
		OnClickListener {
	private int previousSelectPosition = 0;
	private RelativeLayout personal_message_img;
	// Milliseconds the banner thread sleeps before each page advance, so the banner moves about
	// every eight seconds.
	private static final int TIME = 8000;
	// Flags for loadData: REFRESH replaces the rows with the returned page, APPEND adds the page
	// after the rows already shown.
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	private LinearLayout ll_module1;
	private LinearLayout ll_module2;
	private LinearLayout ll_module3;
	private LinearLayout ll_module4;
	private LinearLayout ll_module5;
	private LinearLayout ll_module6;
	private LinearLayout ll_module7;
	private LinearLayout ll_module8;
	private LinearLayout title_search;
	private Handler mHandler;
	private AllPartTimeAdapter adapter;
	private ZDBApplication app;
	private PullToRefreshListView lstv;
	private PartTimeJob partTimeJob;
	private String wageunit;
	private ResumeList resumeList;
	private ListView eventListView;
	private Editor editor;
	private SharedPreferences sp;
	private TextView region_choose;
	// Banner pictures in display order; their count, four here, is the length of the banner's page
	// cycle.
	private int[] pics = { R.drawable.waityou, R.drawable.wekonw, R.drawable.who,
			R.drawable.advertising_4 };
	private ViewPager auto_indicate_view;
	private Runnable viewpagerRunnable;
	private ListContent content;
	// Rows shown in the list. The field lives as long as the fragment, across view rebuilds, and
	// in this class only loadData's callback clears it or adds to it.
	private List<VO_Apply> list = new ArrayList<VO_Apply>();
	private Context ctname = null;
	// Page number sent as currentPage. It is reset to 1 on each view build, set to the page after
	// the shown rows on pull-up, and stepped back by one after a failed or empty load beyond page
	// 1.
	private int startPage = 1;
	// Rows per page; the pull-up check treats a row count that is a multiple of this as a sign
	// that more pages may exist.
	private int pageSize = 10;

	// Checked by the banner thread before each sleep; onDestroy sets it false, so the thread ends
	// within one sleep.
	private boolean isLoop = true;
	// Created on the main thread, so messages sent from the banner thread are handled on the UI
	// thread, where the ViewPager may be changed; each message moves the banner one page right.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			auto_indicate_view
					.setCurrentItem(auto_indicate_view.getCurrentItem() + 1);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One banner loop for the fragment's life, stopped in onDestroy. The tab host rebuilds the
		// view, and the banner with it, without recreating the fragment.
		initRunnable();
	}

	// Runs each time the tab host builds this view. Every view and adapter is new, but list and
	// startPage carry over, which is why the first load uses REFRESH from page 1.
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_main, null);
		lstv = (PullToRefreshListView) view
				.findViewById(R.id.techan_xListView);
		eventListView = lstv.getRefreshableView();
		// The tiles header is added to the ListView inside the pull-to-refresh widget, so it
		// scrolls with the rows and takes the first list positions.
		View rootView = inflater
				.inflate(R.layout.layout_integration_home_header, null);
		eventListView.addHeaderView(rootView);
		app = ZDBApplication.getInstance();
		title_search = (LinearLayout) view.findViewById(R.id.title_search);
		region_choose = (TextView) view.findViewById(R.id.region_choose);
		title_search.setOnClickListener(onclickListener);
		// The region label starts at this fixed city on every view build; onActivityResult can
		// replace it with a chosen city.
		region_choose.setText("烟台市");
		region_choose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

		// Private city preferences; onActivityResult stores the chosen city here under cityName
		// through this editor.
		sp = getActivity().getSharedPreferences("SpCity",
				Context.MODE_PRIVATE);
		editor = sp.edit();

		auto_indicate_view = (ViewPager) view
				.findViewById(R.id.auto_indicate_view);
		// 绑定监听事件
		initListener();
		// 绑定数据
		int len = pics.length;
		// Builds one page view per picture, each showing its picture as a background; the list of
		// views becomes the banner's adapter data.
		LayoutInflater inflater1 = LayoutInflater.from(getActivity());
		List<View> lists = new ArrayList<View>();
		for (int i = 0; i < len; i++) {
			View view1 = inflater1.inflate(R.layout.imageview_layout, null);
			ImageView imageview = (ImageView) view1
					.findViewById(R.id.imageview);
			imageview.setBackgroundResource(pics[i]);
			lists.add(view1);
		}
		// 设置viewpager的适配器
		auto_indicate_view.setAdapter(new ViewPagerAdapter(lists));
		// 设置为中间位置
		int n = 1073741823 % lists.size();
		// 1073741823 is Integer.MAX_VALUE / 2, so the banner starts far from both ends and can be
		// swiped either way for a long time. Subtracting the remainder lands on a multiple of the
		// page count: with four pictures, 1073741823 % 4 = 3, giving 1073741820, so the first
		// picture shows first if the adapter picks pages by remainder.
		int itemPosition = 1073741823 - n;
		// 给viewpager设置初始位置
		auto_indicate_view.setCurrentItem(itemPosition);

		// loadData changes the list passed here and then notifies this adapter, so rows appear
		// only after that notification.
		adapter = new AllPartTimeAdapter(list, this.getActivity());
		lstv.setAdapter(adapter);

		// 设置刷新模式和显示时间
		lstv.setMode(Mode.BOTH);
		// Only writes the current date and time into the pull header's last-updated label; the
		// pull-down handler below calls it directly.
		final OnRefreshListener<ListView> updateLabel = new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						app.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		};
		// 绑定事件
		lstv.setOnItemClickListener(this);
		// 设置上拉刷新和下拉加载
		lstv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// 下拉进行刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down requests no data. It only updates the label and ends the indicator
				// after CancelSearch's half-second wait.
				updateLabel.onRefresh(refreshView);
				CancelSearch cancelSearch = new CancelSearch();
				cancelSearch.execute();
			}

			// 上拉进行加载数据
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A full last page means more rows may exist. With 20 rows and pageSize 10, page 3
				// is requested. With 17 rows the last page was short, so loading stops. An empty
				// list also passes (0 % 10 == 0), so a pull-up after a failed first load asks for
				// page 1.
				if (list.size() % pageSize == 0) {
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					try {
						loadData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With a short last page nothing is requested, so the indicator has to be
					// closed here.
					stopRefresh();

					Toast.makeText(getContext(), "无更新数据~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// The tiles are in the header layout, not in home_main, so they are found through
		// rootView; all eight use this fragment's onClick.
		ll_module1 = (LinearLayout) rootView.findViewById(R.id.ll_module1);
		ll_module2 = (LinearLayout) rootView.findViewById(R.id.ll_module2);
		ll_module3 = (LinearLayout) rootView.findViewById(R.id.ll_module3);
		ll_module4 = (LinearLayout) rootView.findViewById(R.id.ll_module4);
		ll_module5 = (LinearLayout) rootView.findViewById(R.id.ll_module5);
		ll_module6 = (LinearLayout) rootView.findViewById(R.id.ll_module6);
		ll_module7 = (LinearLayout) rootView.findViewById(R.id.ll_module7);
		ll_module8 = (LinearLayout) rootView.findViewById(R.id.ll_module8);
		ll_module1.setOnClickListener(this);
		ll_module2.setOnClickListener(this);
		ll_module3.setOnClickListener(this);
		ll_module4.setOnClickListener(this);
		ll_module5.setOnClickListener(this);
		ll_module6.setOnClickListener(this);
		ll_module7.setOnClickListener(this);
		ll_module8.setOnClickListener(this);
		// The tab host rebuilds this view when the user comes back, so the refresh starts from the first page.
		startPage = 1;
		try {
			loadData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * 
	 * @param flag
	 *            0:刷新 1：加载
	 */
	private void loadData(final int flag) throws Exception {
		// Sends startPage and pageSize to person/loadJobs.do. All list and paging changes happen
		// in the callback when the reply arrives, so startPage must already name the wanted page
		// before the call.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);
		((BaseActivity) this.getActivity()).getJsonHttpService(
				((BaseActivity) this.getActivity()).getProgressDiaglog())
				.callGetService("person/loadJobs.do", parms,
						NoteResult.class,
						new JsonHttpServiceHandler<NoteResult>() {
							public void onServiceFinished(NoteResult result) {
								// Closes the indicator one second later on every reply; a
								// non-empty page also starts CancelSearch, and whichever runs
								// first closes it.
								stopRefresh();
								if (result != null) {
									// Status 0 means success. data holds JSON text, which is
									// parsed a second time into Common with the activity's Gson.
									if (result.getStatus() == 0) {
										if (result.getData() != null) {
											Common com = ((BaseActivity) getActivity())
													.getGson().fromJson(
															result.getData()
																	.toString(),
															Common.class);
											if (com != null
													&& com.getVoApplyList() != null) {
												if (com.getVoApplyList().size() > 0) {
													// REFRESH clears the rows and then falls through to
													// APPEND's break, so both cases add the page. A
													// REFRESH that returns no rows reaches the empty
													// branch instead and keeps the old rows.
													switch (flag) {
													case REFRESH:
														list.clear();
													case APPEND:
														break;
													}
													list.addAll(com
															.getVoApplyList());
													adapter
															.notifyDataSetChanged();
													CancelSearch cancelSearch = new CancelSearch();
													cancelSearch.execute();
												} else if (com
														.getVoApplyList()
														.size() == 0) {
													// An empty page means startPage pointed past the
													// end, so it steps back one; page 1 is never
													// lowered. Example: with 20 rows a pull-up asks for
													// page 3, and an empty reply leaves startPage at 2.
													if (startPage > 1) {
														startPage--;
													}
													Toast.makeText(
															getContext(),
															"无更新数据",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												if (startPage > 1) {
													startPage--;
												}
												Toast.makeText(getContext(),
														"查询全部应聘信息失败",
														Toast.LENGTH_SHORT).show();
											}
										} else {
											if (startPage > 1) {
												startPage--;
											}
											Toast.makeText(getContext(),
													"查询全部应聘信息失败",
													Toast.LENGTH_SHORT).show();
										}

									} else {
										// A non-zero status steps startPage back the same way; a
										// null reply below leaves startPage as it was.
										if (startPage > 1) {
											startPage--;
										}
										Toast.makeText(getContext(),
												"查询全部应聘信息失败",
												Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(getContext(),
											"查询信息失败",
											Toast.LENGTH_SHORT).show();
								}

							}

							@Override
							public void onServiceError(Exception error) {
								// The refresh ends; the next pull-up asks again for the page
								// after the rows shown.
								stopRefresh();
								Toast.makeText(getActivity(),
										"服务器无响应", Toast.LENGTH_LONG).show();
							}
						});

	}

	

	/*
	 * 各模块点击事件
	 */
	public void onClick(View v) {
		// Each tile opens its own screen. The tutor, practice and graduate tiles also pass Type
		// "1", "2" and "3"; the other tiles pass no extras.
		Intent intent;
		switch (v.getId()) {
		// 兼 职
		case R.id.ll_module1:
			intent = new Intent(getActivity(), PartTimeMain.class);
			startActivity(intent);
			break;
		// 附 近
		case R.id.ll_module2:
			intent = new Intent(getActivity(), NearActivity.class);
			startActivity(intent);
			break;
		// 日结班
		case R.id.ll_module3:
			intent = new Intent(getActivity(), Dailypart_timeActivity.class);
			startActivity(intent);
			break;
		// 现金圈
		case R.id.ll_module4:
			intent = new Intent(getActivity(), CashspaceActivity.class);
			startActivity(intent);
			break;
		// 家教
		case R.id.ll_module5:
			intent = new Intent(getActivity(), PrivateTutorMain.class);
			intent.putExtra("Type", "1");
			startActivity(intent);
			break;
		// 实习信息
		case R.id.ll_module6:

			intent = new Intent(getActivity(), PracticeMain.class);
			intent.putExtra("Type", "2");
			startActivity(intent);
			break;
		// 毕业生
		case R.id.ll_module7:
			intent = new Intent(getActivity(), GraduateMain.class);
			intent.putExtra("Type", "3");
			startActivity(intent);
			break;
		// 最 新
		case R.id.ll_module8:
			intent = new Intent(getActivity(), LatestActivity.class);
			startActivity(intent);
			break;
		// 搜 索
		case R.id.title_search:
			intent = new Intent(getActivity(), PartTimeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// Set on the search bar in onCreateView; a tap opens the search screen.
	OnClickListener onclickListener = new OnClickListener() {

		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.title_search:
				intent = new Intent(getActivity(), PartTimeActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_message_img:
				intent = new Intent(getActivity(), MessageActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/* 初始化事件 */
	private void initListener() {
		auto_indicate_view.setOnPageChangeListener(new OnPageChangeListener() {
			boolean isScrolled = false;

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
					isScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
					isScrolled = true;
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
	}

	// 初始化线程
	protected void initRunnable() {
		// The thread sleeps TIME and then posts an empty message, so the first page advance comes
		// about eight seconds after onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isLoop) {
					SystemClock.sleep(TIME);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// getItemAtPosition on the list accounts for the header, and header rows return null, so
		// they are skipped here.
		VO_Apply partTimeJob = (VO_Apply) adapter.getItemAtPosition(position);
		// Sends the tapped row's job_id; the detail screen opens only after the reply arrives.
		if (partTimeJob != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("job_id", partTimeJob.getJob_id());
			try {
				((BaseActivity) this.getActivity())
						.getJsonHttpService(
								((BaseActivity) this.getActivity())
										.getProgressDiaglog()).callGetService(
								"person/job_findCare.do", params,
								NoteResult.class,
								new JsonHttpServiceHandler<NoteResult>() {

									@Override
									public void onServiceError(Exception arg0) {
										Toast.makeText(getActivity(),
												"访问服务器出错~!", Toast.LENGTH_LONG)
												.show();
									}

									public void onServiceFinished(
											final NoteResult res) {
										// A missing reply or missing data shows a toast and opens
										// nothing.
										if (res == null || res.getData() == null) {
											Toast.makeText(getActivity(),
													"查看失败！",
													Toast.LENGTH_LONG).show();
										} else {
											// Parsed with a new Gson here, while loadData uses the
											// activity's instance.
											Gson gson = new Gson();
											VO_PartTimeJob vo_PartTimeJob = gson
													.fromJson(
															res.getData()
																	.toString(),
															VO_PartTimeJob.class);
											Intent intent = new Intent(
													getActivity(),
													PartTimeDeatilActivity.class);
											intent.putExtra("job_id",
													vo_PartTimeJob.getJob_id());
											intent.putExtra("title", vo_PartTimeJob.getJob_title());
											// Only the first ten characters of create_time are
											// passed; a shorter string throws
											// StringIndexOutOfBoundsException.
											intent.putExtra("time", vo_PartTimeJob.getCreate_time().toString().substring(0, 10));
											intent.putExtra("staff_type",
													vo_PartTimeJob
															.getSecondary_job_type());
											intent.putExtra("day_report",
													vo_PartTimeJob
															.getDay_report());
											intent.putExtra("recruit_numbers",
													vo_PartTimeJob
															.getRecruit_numbers());
											// Salary codes are "1" for hour, "2" for day and "3"
											// for month; any other code, or none, shows no unit.
											wageunit = "";
											// The unit follows the salary code. With salary 50 and
											// the day code the extra is "50/天"; an unmatched code
											// gives "50/" with nothing after the slash.
											if (ConstantUtil.DAY.equals(vo_PartTimeJob
													.getFat_salary())) {
												wageunit = "天";
											} else if (ConstantUtil.MONTH.equals(vo_PartTimeJob
													.getFat_salary())) {
												wageunit = "月";
											} else if (ConstantUtil.HOURS.equals(vo_PartTimeJob
													.getFat_salary())) {
												wageunit = "小时";
											}
											intent.putExtra("salary",
													vo_PartTimeJob.getSalary()
															+ "/"
															+ wageunit);
											intent.putExtra("gender_need",
													vo_PartTimeJob
															.getGender_need());
											intent.putExtra("settlement",
													vo_PartTimeJob
															.getSettlement());
											intent.putExtra("royalty",
													vo_PartTimeJob.getRoyalty());
											intent.putExtra("welfare",
													vo_PartTimeJob.getWelfare());
											intent.putExtra("work_date",
													vo_PartTimeJob
															.getWork_date());

											intent.putExtra("work_dateEnd",
													vo_PartTimeJob
															.getWork_date_end());
											intent.putExtra("work_start",
													vo_PartTimeJob
															.getWork_start());
											intent.putExtra("work_end",
													vo_PartTimeJob
															.getWork_end());
											intent.putExtra("work_area",
													vo_PartTimeJob
															.getWork_area());
											intent.putExtra("work_area1",
													vo_PartTimeJob
															.getWork_area1());
											intent.putExtra("job_content",
													vo_PartTimeJob
															.getJob_content());
											intent.putExtra("company_name",
													vo_PartTimeJob
															.getOrganization_names());
											intent.putExtra("contact_phone",
													vo_PartTimeJob
															.getContact_phone());
											intent.putExtra("job_companyid",
													vo_PartTimeJob
															.getJob_companyId());
											// apply_numbers comes from the tapped row, not from
											// the detail reply.
											intent.putExtra("apply_numbers",
													partTimeJob
															.getApply_numbers());
											startActivity(intent);
										}
									}
								});
			} catch (UnsupportedEncodingException e) {
				// callGetService declares UnsupportedEncodingException; when it is thrown the user
				// sees a toast and no detail screen opens.
				Toast.makeText(getActivity(), "访问服务器出错", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/* 城市选择回调的数据 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 1 carries a city. The name replaces the label and
		// is stored under cityName, replacing any earlier value; commit writes it before
		// returning.
		if ((requestCode == 0) && (resultCode == 1)) {
			String cityname = data.getStringExtra("city");
			region_choose.setText(cityname);
			if (!sp.contains("cityName")) {
				editor.putString("cityName", cityname);
				editor.commit();
			} else {
				editor.remove("cityName");
				editor.putString("cityName", cityname);
				editor.commit();
			}
		}
	}

	/*
	 * 关闭下拉刷新，加载框
	 */
	private void stopRefresh() {
		// Ends the pull indicator one second later on the list's UI thread; every loadData reply
		// and the short-page pull-up call this.
		lstv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000);
	}

	public void onDestroy() {
		super.onDestroy();
		// Lets the banner thread leave its loop after its current sleep.
		isLoop = false;
	}

	// Waits half a second off the UI thread, then closes the pull indicator in onPostExecute,
	// which runs on the UI thread; the empty result string is not used.
	private class CancelSearch extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// An interrupt cuts the wait short, and the indicator then closes at once.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			lstv.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
