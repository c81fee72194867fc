/*
 * Lists one match's races grouped by date, with paging on pull-up. onCreate reads the MatchBean
 * from the fragment arguments, and getStart wires the list and starts a first refresh. Both pull
 * directions go to requestData, which sends the match id and a page number and merges the reply
 * into the adapter. currentPage and the list's mode carry the paging state from one call to the
 * next.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;
import com.tv66.tv.adapter.NewMatchListDateAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.RaceDateBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事的比赛列表（按日期），NewMatchListActivity 的第一页
 */
public class NewMatchListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final int PAGE_SIZE = 10;

    /**
     * Deserialized from the arguments in onCreate; requestData reads its id on every request.
     */
    private MatchBean matchBean;
    private PullToRefreshListView pulllistview;
    private View empty_view;
    private NewMatchListDateAdapter adapter;
    /**
     * Last page that returned races; a load-more requests currentPage + 1.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the bean is already set when the base
        // class continues.
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchBean = Json.StringToObj(arguments.getString("TAT_MATCH_BEAN_STR"), MatchBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pull_list, container, false);
    }

    @Override
    protected void getStart() {
        pulllistview = (PullToRefreshListView) rootView.findViewById(R.id.pulllistview);
        empty_view = rootView.findViewById(R.id.empty_view);
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        adapter = new NewMatchListDateAdapter(baseActivity, pulllistview);
        pulllistview.setAdapter(adapter);
        // Starts the first load after a short delay, through onPullDownToRefresh.
        pulllistview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 300);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(PullFreshTools.DataLoadMethod.loadmore);
    }

    private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (baseActivity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        }
        params.put("id", matchBean.getId());
        params.put("pager", PAGE_SIZE);
        // For example, after a refresh and one full load-more, currentPage is 2 and the next
        // load-more sends p = 3.
        params.put("p", dataLoadMethod == PullFreshTools.DataLoadMethod.refresh ? 1 : currentPage + 1);
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Match/races", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        pulllistview.onRefreshComplete();
                        // The empty view is attached only once the first reply, success or
                        // failure, comes in, so it is not shown while the first load runs.
                        if (pulllistview.getRefreshableView().getEmptyView() == null) {
                            pulllistview.setEmptyView(empty_view);
                        }
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        List<RaceDateBean> list = Json.StringToList(resp.getData(), RaceDateBean.class);
                        int size = list == null ? 0 : list.size();
                        // A refresh resets the counter and clears the items; a load-more moves the
                        // counter on only when something came back.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            currentPage = 1;
                            adapter.getItems().clear();
                        } else if (size > 0) {
                            currentPage++;
                        }
                        if (size > 0) {
                            adapter.getItems().addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // A short page (fewer than 10) turns pull-up off, with a toast only for a
                        // load-more; a full page turns on both directions.
                        if (size < PAGE_SIZE) {
                            if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore) {
                                showToast("没有更多啦");
                            }
                            pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        pulllistview.onRefreshComplete();
                        showToast(spException.getMessage());
                    }
                });
    }
}
