/*
 * Lists the logged-in user's applications filtered by apply_state=2, loaded ten at a time with
 * pull-up paging. The flow matches ApplyAllFragment: onCreateView makes the list, and initView
 * binds it to an ApplyAdapter built with the extra argument 2, then requests page 1. Each getData
 * reply either replaces the rows (REFRESH) or adds to them (APPEND). startPage is the only paging
 * state; it is recomputed from the row count before each append and lowered again when a page is
 * empty or the call fails.
 */
package com.example.zdxy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.ApplyAdapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.vo.VO_Apply;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak","InflateParams"})
public class ApplyDGZFragment extends Fragment{
	private ZDBApplication app;

	private PullToRefreshListView xListView;
	private ApplyAdapter adapter;

	// Must exist before initView runs, since the adapter is constructed from it.
	private List<VO_Apply> list;

	private final static int REFRESH = 0;
	private final static int APPEND = 1;

	private int startPage = 1;
	private int pageSize = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_waitwork_parttime, null);

		list = new ArrayList<VO_Apply>();

		initView(view);

		return view;
	}

	private void initView(View view) {
		xListView = (PullToRefreshListView) view
				.findViewById(R.id.techan_xListView);
		// Unlike ApplyAllFragment, the adapter gets a third argument, 2.
		adapter = new ApplyAdapter(list, getActivity(),2);

		xListView.setAdapter(adapter);

		// Only the pull-up gesture at the end of the list is enabled, so new rows arrive only
		// through onPullUpToRefresh.
		xListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		xListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (list.size() % pageSize != 0) {
							// If the row count is not a multiple of 10, the last page was short;
							// for example, 17 rows give 17 % 10 = 7, so nothing is requested.
							stopRefresh();
							Toast.makeText(getContext(), "无更新数据~", Toast.LENGTH_SHORT).show();
							return;
						}
						startPage = list.size() / pageSize + 1;// the page after the rows shown
						try {
							// Worked case: 30 rows make startPage 30 / 10 + 1 = 4; if page 4 comes
							// back empty, the reply handler lowers it to 3.
							getData(APPEND);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
		try {
			getData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// REFRESH restarts at page 1, while APPEND uses the already advanced startPage. The host
	// activity must be a BaseActivity, and getLoginUser() must return a user.
	public void getData(final int what) throws Exception {
		if (what == REFRESH)
			startPage = 1;
		app = ZDBApplication.getInstance();
		// Same endpoint as ApplyAllFragment plus apply_state=2; all values are joined into the
		// query string as they are.
		String url = getString(R.string.http_service_base)
				+ "apply/findApply.do?apply_userId="
				+ app.getLoginUser().getUserId()
				+ "&apply_state="
				+ "2"
				+ "&flag="
				+ "2"
				+ "&currentPage=" + startPage
				+ "&pageSize="
				+ pageSize;
		
		((BaseActivity) getActivity()).getHttpClient().get(url,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] responseBody) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						String resultStr = new String(responseBody);

						NoteResult result = ((BaseActivity) getActivity())
								.getGson().fromJson(resultStr,
										NoteResult.class);
						stopRefresh();
						if (result != null) {
							if (result.getStatus() == 0
									&& result.getData() != null) {
								// Second Gson pass: the toString output of the data field is read
								// as Common.
								Common com = ((BaseActivity) getActivity()).getGson().fromJson(result.getData().toString(), Common.class);
								if (com != null && com.getVoApplyList() != null) {
									// An empty page leaves the rows on screen untouched, whatever
									// the mode.
									if (com.getVoApplyList().size() > 0) {
										switch (what) {
										case REFRESH:
											list.clear();
										}
									    list.addAll(com.getVoApplyList());
									    adapter.notifyDataSetChanged();
									}else if(com.getVoApplyList().size() == 0){
										// Undoes the advance made before an APPEND, so the page
										// count stays aligned with the pages that had rows.
										if (startPage > 1)
											startPage--;
									}
								} else {
									if (startPage > 1)
										startPage--;
									Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								if (startPage > 1)
									startPage--;
								Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							// When Gson yields no result, startPage is left unchanged.
							Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// the screen was left before the reply came
						if (getActivity() == null) {
							return;
						}
						stopRefresh();
						// Immediate close; stopRefresh above also queues a delayed one.
						xListView.onRefreshComplete();
						if (startPage > 1)
							startPage--;
						Toast.makeText(getContext(), "查询信息请求失败", Toast.LENGTH_SHORT).show();
					}

				});
	}

	private void stopRefresh() {
		xListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				xListView.onRefreshComplete();
			}
		}, 1000);
	}
}
