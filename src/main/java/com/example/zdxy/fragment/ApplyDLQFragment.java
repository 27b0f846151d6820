/*
 * Loads the logged-in user's applications from the server ten rows at a time and shows them in a
 * pull-to-refresh list. onCreateView creates the backing list and calls initView, which wires the
 * adapter and the pull-up listener and then starts the first REFRESH load. Each pull-up calls
 * getData(APPEND). getData sends one asynchronous GET, and its callback either merges the returned
 * rows into the list or rolls startPage back. The list, the adapter and startPage are shared by
 * the listener and the callbacks, and all of them run on the UI thread.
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

@SuppressLint({"InflateParams", "HandlerLeak"})
public class ApplyDLQFragment extends Fragment {
    // The same instance is handed to ApplyAdapter, so rows are changed in place and the adapter is
    // then notified; replacing the reference would detach the view from the data.
    private List<VO_Apply> list;
    private PullToRefreshListView xListView;
    private ApplyAdapter adapter;
    private ZDBApplication app;
    // The 1-based page sent as currentPage. A refresh resets it to 1, a pull-up derives it from
    // the list size, and failed or empty replies decrement it, never below 1.
    private int startPage = 1;
    // Page length sent to the server. It is also the divisor in the pull-up end check, which
    // assumes every page except the last is exactly this long.
    private int pageSize = 10;
    // Modes for getData: REFRESH restarts at page 1 and replaces the rows, while APPEND keeps
    // existing rows and adds new ones after them.
    private static final int REFRESH = 0;//刷新
    private static final int APPEND = 1;//加载


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tobeadmitted_parttime, null);
        // The list must exist before initView runs, because the adapter is built on it there.
        list = new ArrayList<>();
        initView(v);

        return v;
    }


    private void initView(View view) {
        xListView = (PullToRefreshListView) view.findViewById(R.id.techan_xListView);
        adapter = new ApplyAdapter(list, getActivity(), 1);
        xListView.setAdapter(adapter);
        // Only pulling from the end fires a load, so the pull-down handler below has nothing to
        // do.
        xListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        xListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            // A page shorter than pageSize marks the end: 23 rows gives 23 % 10 = 3, so no request
            // is sent. Zero rows counts as a full page, so pulling up asks for page 1.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉分页查询

                if (list.size() % pageSize != 0) {
                    stopRefresh();

                    Toast.makeText(getContext(), "无更新数据~", Toast.LENGTH_SHORT).show();
                } else {
                    // The page number is advanced before the request. Failure paths roll it back.
                    startPage = list.size() / pageSize + 1;// the page after the rows shown
                    try {
                        getData(APPEND);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        //向后台要数据
        try {
            // getData declares Exception, so any error while building the request is only printed
            // and the list stays empty.
            getData(REFRESH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Precondition: the fragment is attached to a BaseActivity whose application has a logged-in
    // user, because the code casts getActivity() and reads getLoginUser().getUserId().
    public void getData(final int whatMode) throws Exception {
        if (whatMode == REFRESH) {
            startPage = 1;//刷新值
        }

        app = ZDBApplication.getInstance();

        // For user id 5 on page 3 this yields
        // ...apply/findApply.do?apply_userId=5&apply_state=1&flag=2&currentPage=3&pageSize=10.
        String url = getString(R.string.http_service_base) + "apply/findApply.do?" +
                "apply_userId=" + app.getLoginUser().getUserId() + "&apply_state=" +
                1 + "&flag=" +2 + "&currentPage=" + startPage + "&pageSize=" + pageSize;
        ((BaseActivity) getActivity()).getHttpClient().get(url, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // the screen was left before the reply came
                if (getActivity() == null) {
                    return;
                }

                // Decodes with the platform default charset.
                String responseStr = new String(responseBody);

                NoteResult r = ((BaseActivity) getActivity()).getGson().fromJson(responseStr, NoteResult.class);

                // Every reply that reaches this point hides the spinner a second later, whatever
                // the result below.
                stopRefresh();//仅仅是数据加载一次后就可以停掉了。

                if (r == null) {
                    Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Success needs status 0 and a data value. The data is turned back into a
                    // string and parsed again as Common to reach voApplyList.
                    if (r.getStatus() == 0 && r.getData() != null) {
                        Common common = ((BaseActivity) getActivity()).getGson().fromJson(r.getData().toString(), Common.class);
                        if (common != null && common.getVoApplyList() != null) {

                            // The old rows are cleared only when new rows arrived, so an empty
                            // refresh leaves the current list on screen.
                            if (common.getVoApplyList().size() > 0) {
                                switch (whatMode) {
                                    case REFRESH:
                                        list.clear();
                                        break;
                                }
                                list.addAll(common.getVoApplyList());
                                adapter.notifyDataSetChanged();

                            } else if (common.getVoApplyList().size() == 0) {
                                // An empty page undoes the page advance and shows no toast.
                                if (startPage > 1) {
                                    startPage--;
                                }
                            }

                        } else {
                            // A missing list counts as a failed query.
                            if (startPage > 1) {
                                startPage--;
                            }
                            Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (startPage > 1) {
                            startPage--;
                        }
                        Toast.makeText(getContext(), "查询信息失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // the screen was left before the reply came
                if (getActivity() == null) {
                    return;
                }
                // On a network or HTTP failure the spinner is stopped at once and again a second
                // later by stopRefresh.
                stopRefresh();
                xListView.onRefreshComplete();//刷新
                if (startPage > 1) {
                    startPage--;
                }
                Toast.makeText(getContext(), "查询信息请求失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    // Posts onRefreshComplete to the list's UI queue with a 1000 ms delay, so the indicator stays
    // visible briefly even for instant replies or when there is no more data.
    private void stopRefresh() {
        xListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.onRefreshComplete();
            }
        }, 1000);

    }


}
