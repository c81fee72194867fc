/*
 * Runs the home list of videos and matches for followed games. On start it shows the rows cached
 * in the activity, or starts a refresh when nothing is cached. Both pulls cancel any unfinished
 * request before calling requestData, and load more pages by the create_time of the last row
 * instead of by a page number. A refresh reply replaces the rows and is cached again, and the size
 * of each reply decides whether pull-up stays on.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.adapter.IndexVedioDataAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataListBean;
import com.tv66.tv.pojo.index.VedioDataListDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 首页：关注游戏的视频和比赛，按 create_time 分页
 */
public class MainFrament extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Cache key of the home rows held by the activity; MainActivity drops it on login change.
     */
    public static final String CASH_INDEX_VEDIO_ITEM = "CASH_INDEX_VEDIO_ITEM";
    /**
     * Rows asked for per request; a reply with fewer rows turns off load more.
     */
    public static final int PAGE_SIZE = 10;

    private PullToRefreshListView pulllistview;
    private View empty_view;
    private IndexVedioDataAdapter adapter;
    /**
     * Handle of the latest request, kept so the next refresh or load more can cancel it.
     */
    private RequestHandle requestHandle;

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    protected void getStart() {
        pulllistview = (PullToRefreshListView) rootView.findViewById(R.id.pulllistview);
        empty_view = rootView.findViewById(R.id.empty_view);
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        adapter = new IndexVedioDataAdapter(baseActivity);
        pulllistview.setAdapter(adapter);
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).setMainFrament(this);
        }
        // The cast is unchecked: the cache holds whatever a refresh stored under this key.
        List<VedioDataListDataBean> cash = (List<VedioDataListDataBean>) baseActivity.getData(CASH_INDEX_VEDIO_ITEM);
        if (cash != null) {
            adapter.getItems().addAll(cash);
            adapter.notifyDataSetChanged();
        } else {
            // With no cache, a refresh starts by itself after 300 ms, through the same pull-down
            // path a user pull takes.
            pulllistview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulllistview.setRefreshing();
                }
            }, 300);
        }
    }

    //登录状态或关注的游戏改变
    public void loginStatusChange() {
        // Any unfinished request is cancelled first, so a refresh replaces a load that is still
        // running; the pull-down handler also comes through here.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loginStatusChange();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(PullFreshTools.DataLoadMethod.loadmore);
    }

    private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (baseActivity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        } else {
            // 未登录时按首次选择的游戏
            String games = baseActivity.getSharedPreferences("order_game", 0).getString("id", null);
            if (StringUtils.isNotBlank(games)) {
                params.put("games", games);
            }
        }
        // The last row's create_time is sent as timestamp to mark where the next page starts; with
        // no rows, load more sends no timestamp and asks for the same thing as a refresh.
        if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore && adapter.getCount() > 0) {
            params.put("timestamp", adapter.getItem(adapter.getCount() - 1).getData().getCreate_time());
        }
        params.put("pager", PAGE_SIZE);
        requestHandle = HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Index/index", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        pulllistview.onRefreshComplete();
                        // The empty view is attached on the first reply, so it does not show while
                        // the first load is still running.
                        if (pulllistview.getRefreshableView().getEmptyView() == null) {
                            pulllistview.setEmptyView(empty_view);
                        }
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null) {
                            showToast("获取失败，请尝试刷新");
                            return;
                        }
                        if (resp.getCode() != 200) {
                            showToast(resp.getInfo());
                            return;
                        }
                        VedioDataListBean bean = Json.StringToObj(resp.getData(), VedioDataListBean.class);
                        if (bean == null) {
                            bean = new VedioDataListBean();
                        }
                        List<VedioDataListDataBean> list = bean.getLists();
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            adapter.getItems().clear();
                            adapter.getItems().addAll(list);
                            // Only a refresh stores the list under the cache key.
                            baseActivity.putData(CASH_INDEX_VEDIO_ITEM, adapter.getItems());
                            // Example: 10 rows turn on both modes, while 7 rows leave pull-down
                            // only.
                            pulllistview.setMode(list.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START
                                    : PullToRefreshBase.Mode.BOTH);
                        } else {
                            adapter.getItems().addAll(list);
                            // A short load-more page ends paging: the toast shows and pull-up
                            // stays off until a refresh gets a full page.
                            if (list.size() < PAGE_SIZE) {
                                showToast("没有更多啦");
                                pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        pulllistview.onRefreshComplete();
                        showToast(spException.getMessage());
                    }
                });
    }
}
