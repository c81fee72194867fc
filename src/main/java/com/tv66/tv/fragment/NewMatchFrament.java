/*
 * Shows three match tabs, each backed by its own pull-to-refresh list: a hot list with a grid
 * header, a list of all matches and a paged forecast list. One listener handles tab clicks: it
 * recolors the tabs and shows only the page at the same index. One refresh listener sends each
 * pull to requestIndex or requestForcast, depending on which list fired. requestIndex fills the
 * grid, the series list and the hot list from a single reply, so refreshing either of the first
 * two tabs reloads all three adapters. Only the forecast list pages; forcastPage holds the last
 * page that returned data, and the list's mode switches between pull-down only and both directions
 * depending on whether a full page came back.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;
import com.tv66.tv.adapter.ForcastListDateAdapter;
import com.tv66.tv.adapter.MatchListAdapter;
import com.tv66.tv.adapter.NewMatchGridAdapter;
import com.tv66.tv.adapter.NewMatchListDateAdapter;
import com.tv66.tv.ctview.NoScrollGridView;
import com.tv66.tv.pojo.ForcastDateBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.NewMatchHotBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事：热门（赛事网格 + 近期比赛）、全部赛事、比赛预告（可订阅）
 */
public class NewMatchFrament extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Forecast page size, sent as "pager"; a reply shorter than this is treated as the last page.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * tabs[i] and pages[i] belong together by index, and onClick depends on that order.
     */
    private TextView[] tabs;
    private PullToRefreshListView[] pages;
    private PullToRefreshListView match_hot_list;
    private PullToRefreshListView match_series_list;
    private PullToRefreshListView match_forcast_list;
    private NewMatchGridAdapter gridAdapter;
    private NewMatchListDateAdapter hotAdapter;
    private MatchListAdapter matchListAdapter;
    private ForcastListDateAdapter forcastAdapter;
    /**
     * Number of the last forecast page loaded; a load-more asks for forcastPage + 1.
     */
    private int forcastPage = 1;

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_match, container, false);
    }

    @Override
    protected void getStart() {
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.match_tab_hot),
                (TextView) rootView.findViewById(R.id.match_tab_series),
                (TextView) rootView.findViewById(R.id.match_tab_forcast)};
        match_hot_list = (PullToRefreshListView) rootView.findViewById(R.id.match_hot_list);
        match_series_list = (PullToRefreshListView) rootView.findViewById(R.id.match_series_list);
        match_forcast_list = (PullToRefreshListView) rootView.findViewById(R.id.match_forcast_list);
        pages = new PullToRefreshListView[]{match_hot_list, match_series_list, match_forcast_list};
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setOnClickListener(this);
            // Every list starts as pull-down only; requestForcast later turns on pull-up for the
            // forecast list when a full page arrives.
            pages[i].setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pages[i].setOnRefreshListener(this);
        }

        // 热门赛事网格作为列表头
        NoScrollGridView gridView = new NoScrollGridView(baseActivity, null);
        gridView.setNumColumns(3);
        int padding = ViewUtils.dip2px(baseActivity, 8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setBackgroundColor(0xFFFFFFFF);
        gridAdapter = new NewMatchGridAdapter(baseActivity);
        gridView.setAdapter(gridAdapter);
        // The adapter is also the item click listener, so it handles taps on its own cells.
        gridView.setOnItemClickListener(gridAdapter);
        match_hot_list.getRefreshableView().addHeaderView(gridView);
        hotAdapter = new NewMatchListDateAdapter(baseActivity, match_hot_list);
        match_hot_list.setAdapter(hotAdapter);

        matchListAdapter = new MatchListAdapter(baseActivity);
        match_series_list.setAdapter(matchListAdapter);
        match_series_list.setOnItemClickListener(matchListAdapter);

        forcastAdapter = new ForcastListDateAdapter(baseActivity, match_forcast_list);
        match_forcast_list.setAdapter(forcastAdapter);

        // Starts the first hot-list refresh after a short delay, which runs onPullDownToRefresh
        // and then requestIndex; only this tab loads at start.
        match_hot_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                match_hot_list.setRefreshing();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(tabs[i] == v ? 0xFF2A7DE1 : 0xFF555555);
            pages[i].setVisibility(tabs[i] == v ? View.VISIBLE : View.GONE);
        }
        // The forecast tab loads the first time it is opened, and again on later visits while it
        // still has no items.
        if (v.getId() == R.id.match_tab_forcast && forcastAdapter.isEmpty()) {
            match_forcast_list.setRefreshing();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The hot and series lists share requestIndex, which is passed the list that fired so that
        // only that list's refresh indicator is stopped.
        if (refreshView == match_forcast_list) {
            requestForcast(PullFreshTools.DataLoadMethod.refresh);
        } else {
            requestIndex((PullToRefreshListView) refreshView);
        }
    }

    /**
     * Only the forecast list is ever put into BOTH mode, so a pull-up always means a forecast
     * load-more.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestForcast(PullFreshTools.DataLoadMethod.loadmore);
    }

    /**
     * The token is added only when a user is logged in; guests send an empty map.
     */
    private Map<String, Object> tokenParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (baseActivity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        }
        return params;
    }

    //赛事和近期比赛
    private void requestIndex(final PullToRefreshListView listView) {
        Map<String, Object> params = tokenParams();
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Match/index", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // Stopped before parsing, so the indicator ends even when the reply is
                        // rejected.
                        listView.onRefreshComplete();
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        NewMatchHotBean bean = Json.StringToObj(resp.getData(), NewMatchHotBean.class);
                        // A null data object becomes an empty bean, so the clearing below still
                        // runs.
                        if (bean == null) {
                            bean = new NewMatchHotBean();
                        }
                        // The same "live" list fills both the grid and the all-matches list; each
                        // adapter gets its own copy of the references.
                        List<MatchBean> matchs = Json.StringToList(bean.getLive(), MatchBean.class);
                        gridAdapter.getItems().clear();
                        matchListAdapter.getItems().clear();
                        if (matchs != null) {
                            gridAdapter.getItems().addAll(matchs);
                            matchListAdapter.getItems().addAll(matchs);
                        }
                        gridAdapter.notifyDataSetChanged();
                        matchListAdapter.notifyDataSetChanged();
                        // The hot items replace the old ones on every refresh.
                        hotAdapter.getItems().clear();
                        hotAdapter.getItems().addAll(bean.getHot());
                        hotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        listView.onRefreshComplete();
                        showToast(spException.getMessage());
                    }
                });
    }

    //比赛预告
    private void requestForcast(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = tokenParams();
        params.put("pager", PAGE_SIZE);
        // A refresh always asks for page 1; a load-more asks for the next page, e.g. after two
        // full pages forcastPage is 2 and p is 3.
        params.put("p", dataLoadMethod == PullFreshTools.DataLoadMethod.refresh ? 1 : forcastPage + 1);
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Match/forcast", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        match_forcast_list.onRefreshComplete();
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        List<ForcastDateBean> list = Json.StringToList(resp.getData(), ForcastDateBean.class);
                        int size = list == null ? 0 : list.size();
                        // The counter changes only on a refresh (reset to 1) or on a load-more
                        // that returned items, so an empty last page does not use up a page
                        // number.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            forcastPage = 1;
                            forcastAdapter.getItems().clear();
                        } else if (size > 0) {
                            forcastPage++;
                        }
                        if (size > 0) {
                            forcastAdapter.getItems().addAll(list);
                        }
                        forcastAdapter.notifyDataSetChanged();
                        // For example, a page of 7 entries with PAGE_SIZE 10 ends paging: a
                        // load-more shows the no-more toast and pull-up is turned off. A full page
                        // of 10 turns it on.
                        if (size < PAGE_SIZE) {
                            if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore) {
                                showToast("没有更多啦");
                            }
                            match_forcast_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            match_forcast_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        match_forcast_list.onRefreshComplete();
                        showToast(spException.getMessage());
                    }
                });
    }
}
