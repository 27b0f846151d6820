/*
 * Shows the logged-in user's messages in a list that loads more rows when pulled up, fetching them
 * page by page from zdMessage.do, and clears them all through delZDMsg.do. onCreate wires the
 * views and starts a REFRESH load. Each pull-up derives the next page from the list size and
 * starts an APPEND load. A non-empty page goes through the Handler, which clears the shared list
 * only on REFRESH before adding rows and notifying the adapter. startPage is shared state: a
 * failed or empty response steps it back by one, but never below 1.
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

import com.example.zdxy.BaseActivity;
import com.example.zdxy.R;
import com.example.zdxy.ZDBApplication;
import com.example.zdxy.adapter.Messageadapter;
import com.example.zdxy.entity.Common;
import com.example.zdxy.entity.NoteResult;
import com.example.zdxy.entity.ZDMessage;
import com.example.zdxy.util.AutoListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrito.mobile.android.http.JsonHttpServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * These travel as Message.what from loadData to the handler and decide whether the list is
	 * cleared before the new rows are added.
	 */
	private static final int REFRESH = 0;
	private static final int APPEND = 1;
	private ZDBApplication app;
	private Button back;
	private TextView refresh, title_top_bar;
	/**
	 * Rows shown by the adapter; the handler adds to this list and a successful CleanOn empties
	 * it.
	 */
	private List<ZDMessage> list = new ArrayList<ZDMessage>();
	private Messageadapter adapter;
	private PullToRefreshListView lstv;
	/**
	 * Sent as companyId with every page request; CleanOn sends 0 instead of this value.
	 */
	private long companyId = 1;
	/**
	 * 当前开始页码
	 */
	private Integer startPage = 1;
	/**
	 * 每页条目数
	 */
	private Integer pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_main);
		app = ZDBApplication.getInstance();
		back = (Button) findViewById(R.id.back);

		title_top_bar = (TextView) findViewById(R.id.title_top_bar);
		refresh = (TextView) findViewById(R.id.refresh);
		lstv = (PullToRefreshListView) findViewById(R.id.techan_xListView);
		back.setOnClickListener(onclickListener);
		refresh.setOnClickListener(onclickListener);
		adapter = new Messageadapter(list, this);
		lstv.setAdapter(adapter);
		title_top_bar.setText("我的消息");
		// Only pulling from the end is enabled, so the pull-up callback is the one that loads more
		// rows.
		lstv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lstv.setOnItemClickListener(this);
		lstv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A size that is not a multiple of pageSize means the last page came back short,
				// so no further page is requested. For example, 23 rows mod 10 leaves 3 and the
				// request is skipped. An empty list passes, because 0 mod 10 is 0.
				if (list.size() % pageSize != 0) {
					// 停止刷新
					stopRefresh();
					Toast.makeText(MessageActivity.this, "无更新数据~", Toast.LENGTH_SHORT)
							.show();
				} else {
					// For example, 20 rows give 20 / 10 + 1 = 3, and an empty list gives page 1.
					startPage = list.size() / pageSize + 1;// the page after the rows shown
					// 继续向服务器请求数据
					try {
						loadData(APPEND);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		try {
			loadData(REFRESH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// 延迟一秒结束刷新视图
		lstv.postDelayed(new Runnable() {
			@Override
			public void run() {
				lstv.onRefreshComplete();
			}
		}, 1000L);
	}

	/**
	 * Resets to page 1 for REFRESH, then requests page startPage for this user, company and flag.
	 * Rows reach the list only through the handler.
	 */
	private void loadData(final int what) throws UnsupportedEncodingException {
		if (what == REFRESH) {
			startPage = 1;
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("companyId", companyId);
		parms.put("userId", app.getLoginUser().getUserId());
		parms.put("flag", "2");
		parms.put("currentPage", startPage);
		parms.put("pageSize", pageSize);

		getJsonHttpService(getProgressDiaglog()).callGetService(
				"zdMessage.do", parms, NoteResult.class,
				new JsonHttpServiceHandler<NoteResult>() {

					@Override
					public void onServiceError(Exception arg0) {
						stopRefresh();
						lstv.onRefreshComplete();
						// Undoes the page advance made by the pull-up, so startPage stays on the
						// last page that loaded. A failed request for page 3 leaves it at 2, and
						// page 1 is never decremented.
						if (startPage > 1) {
							startPage--;
						}
						Toast.makeText(MessageActivity.this, "服务器无响应", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onServiceFinished(NoteResult result) {
						stopRefresh();
						// 判断返回结果，为0时成功获得数据
						if (result.getStatus() == 0) {
							if (result.getData() != null) {
								Message msg = handler.obtainMessage();
								msg.what = what;

								// The data is turned back into a string and parsed again as
								// Common, whose zdmsg list holds the rows.
								Common commonResult = getGson().fromJson(result.getData().toString(),
										Common.class);

								if (commonResult == null || commonResult.getZdmsgList() == null) {
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(MessageActivity.this, "查询全部应聘信息失败", Toast.LENGTH_SHORT).show();
									return;
								}

								// Only a non-empty page reaches the handler. An empty page leaves
								// the list untouched, even on REFRESH.
								if (commonResult.getZdmsgList().size() > 0) {
									msg.obj = commonResult.getZdmsgList();
									handler.sendMessage(msg);
								} else if (commonResult.getZdmsgList().size() == 0) {
									if (startPage > 1) {
										startPage--;
									}
									Toast.makeText(MessageActivity.this, "无更新数据",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								if (startPage > 1) {
									startPage--;
								}
								Toast.makeText(MessageActivity.this, "查询全部应聘信息失败", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							if (startPage > 1) {
								startPage--;
							}
							Toast.makeText(MessageActivity.this, "查询全部应聘信息失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	// 布局上按钮的监听事件
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.refresh:
				// Clearing needs rows on screen; with an empty list, no request is sent.
				if (list == null || list.size() == 0 || list.isEmpty()) {
					Toast.makeText(MessageActivity.this, "无须清理了~亲~", Toast.LENGTH_LONG)
							.show();
					return;
				}
				CleanOn();
				break;
			}
		}
	};

	/**
	 * handleMessage always gets a non-empty List<ZDMessage> in msg.obj, because loadData is the
	 * only sender.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<ZDMessage> result = (List<ZDMessage>) msg.obj;
			switch (msg.what) {
			case REFRESH:
				// REFRESH replaces the rows. APPEND skips this step and only adds the new rows.
				list.clear();
				break;
			}
			list.addAll(result);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Asks delZDMsg.do to delete the user's messages. The local list is emptied only on status 0.
	 * Status 1 shows a failure toast, and any other status shows nothing.
	 */
	private void CleanOn() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", app.getLoginUser().getUserId());
		params.put("companyId", 0);
		try {
			getJsonHttpService(getProgressDiaglog()).callGetService(
					"delZDMsg.do", params, NoteResult.class,
					new JsonHttpServiceHandler<NoteResult>() {
						@Override
						public void onServiceError(Exception arg0) {
							Toast.makeText(MessageActivity.this, "访问服务器出错~!", 3)
									.show();
						}

						@Override
						public void onServiceFinished(NoteResult res) {
							if (res.getStatus() == 0) {
								Toast.makeText(MessageActivity.this, "清空成功~！", 3)
										.show();
								list.clear();
								adapter.notifyDataSetChanged();
							} else if (res.getStatus() == 1) {
								Toast.makeText(MessageActivity.this, "清空失败~！", 3)
										.show();
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this, "访问服务器出错", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Both AutoListView callbacks are empty; loading is driven by the pull-to-refresh listener set
	 * in onCreate.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 跳到详情
		ZDMessage adm = (ZDMessage) parent.getItemAtPosition(position);
		// The extra keys must match those read by Messagedemo: the body goes under image, the time
		// under time and the title under my.
		Intent intent = new Intent(this, Messagedemo.class);
		intent.putExtra("image", adm.getContent().toString());
		intent.putExtra("time", adm.getTime().toString());
		intent.putExtra("my", adm.getTitle().toString());
		startActivity(intent);
	}
}
