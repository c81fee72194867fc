/*
 * Runs the discover screen's three tabs and its rank and search buttons. tabs and pages are
 * parallel arrays, so tab i shows page i: the FindChoicenessFragment container, the daily
 * recommend list, then the daily star grid. The recommend and star tabs load when first opened.
 * Stars come whole from one request, while recommend pages arrive as day groups that are flattened
 * into title and item rows for one adapter. currentPage tracks the last recommend page merged in,
 * and the list's mode decides whether pull-up can load more.
 */
package com.tv66.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;
import com.tv66.tv.ac.FindRankActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.SearchActivity;
import com.tv66.tv.adapter.FindDailyStarAdapter;
import com.tv66.tv.adapter.FindVedioDataAdapter;
import com.tv66.tv.pojo.DailyStarDataBean;
import com.tv66.tv.pojo.FindDataListBean;
import com.tv66.tv.pojo.FindDataListItemBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.FindInfoListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现：精选（FindChoicenessFragment）、每日推荐、每日之星，以及排行榜和搜索入口
 */
public class FindOtherFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Number of day groups asked for per recommend page; a reply with fewer groups turns off load
     * more.
     */
    public static final int PAGE_SIZE = 5;

    private TextView[] tabs;
    private View[] pages;
    private PullToRefreshListView find_recommend_list;
    private GridView find_star_grid;
    private FindDailyStarAdapter starAdapter;
    private FindVedioDataAdapter recommendAdapter;
    private List<FindDataListItemBean> recommendItems = new ArrayList<FindDataListItemBean>();
    /**
     * Last recommend page merged into recommendItems; a refresh resets it to 1, and a load more
     * that returns groups adds 1.
     */
    private int currentPage = 1;

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_other, container, false);
    }

    @Override
    protected void getStart() {
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.find_tab_choiceness),
                (TextView) rootView.findViewById(R.id.find_tab_recommend),
                (TextView) rootView.findViewById(R.id.find_tab_star)};
        find_recommend_list = (PullToRefreshListView) rootView.findViewById(R.id.find_recommend_list);
        find_star_grid = (GridView) rootView.findViewById(R.id.find_star_grid);
        // Same order as tabs; onClick pairs the two arrays by index.
        pages = new View[]{rootView.findViewById(R.id.find_choiceness_container), find_recommend_list, find_star_grid};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        rootView.findViewById(R.id.find_rank_button).setOnClickListener(this);
        rootView.findViewById(R.id.find_search_button).setOnClickListener(this);

        recommendAdapter = new FindVedioDataAdapter(baseActivity, recommendItems, false);
        find_recommend_list.setAdapter(recommendAdapter);
        // Starts with pull-down only, so load more stays off until a full page has arrived.
        find_recommend_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        find_recommend_list.setOnRefreshListener(this);

        starAdapter = new FindDailyStarAdapter(baseActivity);
        find_star_grid.setAdapter(starAdapter);
        find_star_grid.setOnItemClickListener(starAdapter);

        getChildFragmentManager().beginTransaction()
                .add(R.id.find_choiceness_container, new FindChoicenessFragment()).commit();
        // Registers this fragment with MainActivity when that is the host; any other host skips
        // this step.
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).setFindGameFragment(this);
        }
    }

    //登录状态改变
    public void loginStatusChange() {
        // Stars are reloaded only if they were already shown, since the request carries the token;
        // a tab never opened still loads when first opened.
        if (!starAdapter.isEmpty()) {
            requestStars();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_rank_button) {
            startActivity(new Intent(baseActivity, FindRankActivity.class));
        } else if (id == R.id.find_search_button) {
            startActivity(new Intent(baseActivity, SearchActivity.class));
        } else {
            for (int i = 0; i < tabs.length; i++) {
                // The tapped tab turns blue and its page shows; the other tabs turn grey and their
                // pages are hidden.
                tabs[i].setTextColor(tabs[i] == v ? 0xFF2A7DE1 : 0xFF555555);
                pages[i].setVisibility(tabs[i] == v ? View.VISIBLE : View.GONE);
            }
            // 首次切换时加载
            if (id == R.id.find_tab_recommend && recommendItems.isEmpty()) {
                // setRefreshing starts the pull-down refresh, which requests page 1.
                find_recommend_list.setRefreshing();
            } else if (id == R.id.find_tab_star && starAdapter.isEmpty()) {
                requestStars();
            }
        }
    }

    //每日之星
    private void requestStars() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token is sent only for a logged-in user; otherwise the request has no parameters.
        if (baseActivity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        }
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Find/star", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        hiddenProgressBar();
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        DailyStarDataBean bean = Json.StringToObj(resp.getData(), DailyStarDataBean.class);
                        // The star list is replaced, not appended to; a missing data body leaves
                        // the grid empty.
                        starAdapter.getItems().clear();
                        if (bean != null && bean.getLists() != null) {
                            starAdapter.getItems().addAll(bean.getLists());
                        }
                        starAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        hiddenProgressBar();
                        showToast(spException.getMessage());
                    }
                });
        // Shown after the request is handed to HttpUtil; both callbacks hide it.
        showProgressBar("获取中...", null, 0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRecommend(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRecommend(PullFreshTools.DataLoadMethod.loadmore);
    }

    //每日推荐，每组为一天
    private void requestRecommend(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pager", PAGE_SIZE);
        // A refresh asks for page 1 and a load more asks for the page after currentPage; for
        // example, after a refresh, load more asks for p = 2.
        params.put("p", dataLoadMethod == PullFreshTools.DataLoadMethod.refresh ? 1 : currentPage + 1);
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Find/recommend", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        find_recommend_list.onRefreshComplete();
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        FindInfoListBean bean = Json.StringToObj(resp.getData(), FindInfoListBean.class);
                        List<FindDataListBean> groups = bean == null ? new ArrayList<FindDataListBean>(0) : bean.getLists();
                        // currentPage changes only here, after a good reply: a refresh sets it to
                        // 1, and a load more that returns no groups leaves it as is, so the next
                        // load more asks for the same page again.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            currentPage = 1;
                            recommendItems.clear();
                        } else if (!groups.isEmpty()) {
                            currentPage++;
                        }
                        for (FindDataListBean group : groups) {
                            List<FindDataListItemBean> items = group.getItems();
                            // A day with no items gets no title row either.
                            if (items == null || items.isEmpty()) {
                                continue;
                            }
                            // 日期标题行
                            FindDataListItemBean title = new FindDataListItemBean();
                            title.item_type = 0;
                            title.setDate(items.get(0).getDate());
                            // Only the very first row of the whole list is marked first; a title
                            // added by a later page is not marked, even though it is that page's
                            // first row.
                            title.item_isfirst = recommendItems.isEmpty();
                            recommendItems.add(title);
                            for (FindDataListItemBean item : items) {
                                item.item_type = 1;
                                // Flags the last item of its day, compared by identity with the
                                // day's last element.
                                item.isLastOne = item == items.get(items.size() - 1);
                                recommendItems.add(item);
                            }
                        }
                        recommendAdapter.notifyDataSetChanged();
                        // Example with PAGE_SIZE 5: 5 groups turn on both modes, so pull-up can
                        // load more; 3 groups leave only pull-down, and on a load more they also
                        // show that there is no more.
                        if (groups.size() < PAGE_SIZE) {
                            if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore) {
                                showToast("没有更多啦");
                            }
                            find_recommend_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            find_recommend_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        find_recommend_list.onRefreshComplete();
                        showToast(spException.getMessage());
                    }
                });
    }
}
