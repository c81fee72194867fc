/*
 * Lists the logged-in user's own activity feed, ten items per page, in a pull-to-refresh list.
 * Each load is a two-step chain: requestData first fetches the user's own profile and stores it,
 * then requestTrades fetches a page of items and attaches that profile to each one before adding
 * them to the adapter. onResume re-registers the listener and schedules an automatic pull, so
 * every return to the screen reloads page one. currentPage tracks the last page appended, and
 * requestHandle tracks the step in flight, which a new pull cancels.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.OtherTradeAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.pojo.index.OtherIndexVedioListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的动态列表页面
 * 
 */
public class MyTrendsActivity extends BaseActivity implements
        OnRefreshListener2<ListView> {
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_view)
    protected View empty_view;
    // 每页展示10条视频列表
    public static final int PAGE_SIZE = 10;
    /**
     * Last page merged into the adapter; it is reset to 1 on refresh and advanced only when a
     * loadmore returns rows, so loadmore asks for currentPage + 1.
     */
    private int currentPage = 1;
    private OtherTradeAdapter adapter;
    /**
     * Handle of whichever step of the chain is running; requestTrades overwrites the handle of the
     * profile request.
     */
    private RequestHandle requestHandle;
    /**
     * Profile from the first step, set on every item of the following page; it is null if the data
     * could not be parsed.
     */
    private OtherIndexBean otherIndexBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_trends);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("我的动态");
        // Without a login, the login screen opens and this activity finishes, but initView still
        // runs, so the injected views are configured.
        if (!isLogin()) {// 未登录
            Intent intent = new Intent(MyTrendsActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            finish();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listener and mode are set again because each resume starts a fresh pull-down refresh 500
        // ms later, which reloads page one.
        pulllistview.setMode(Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        pulllistview.postDelayed(new Runnable() {

            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 500);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The adapter also serves as the item click listener for the list.
        adapter = new OtherTradeAdapter(MyTrendsActivity.this);
        pulllistview.setMode(Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setAdapter(adapter);
        pulllistview.setOnItemClickListener(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(DataLoadMethod.loadmore);
    }

    private void requestData(final DataLoadMethod dataLoadMethod) {
        // Step one posts the token and the user's own nickname to the profile endpoint; only on
        // code 200 does it continue to requestTrades with the same load method. Without a login it
        // goes to the login screen and finishes.
        Map<String, Object> params = new HashMap<String, Object>();
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
            params.put("nickname", getUser_2().getNikeName());
            requestHandle = HttpUtil.newIntance().post(MyTrendsActivity.this,
                    "https://www.tvportal.example/Api/Others/index", params,
                    new ImJsonReqHandler(params) {
                        @Override
                        public void ReqYes(Object reqObject, String content) {
                            // Any exception while handling the response is caught and dropped, so
                            // nothing is shown for it.
                            try {
                                hiddenProgressBar();
                                pulllistview.getRefreshableView().getEmptyView();
                                ImbarJsonResp result = Json.StringToObj(
                                        content, ImbarJsonResp.class);
                                if (result == null) {
                                    showToast("获取失败，请尝试刷新");
                                    pulllistview.onRefreshComplete();
                                } else {
                                    if (result.getCode() == 200) {
                                        otherIndexBean = Json.StringToObj(
                                                result.getData(),
                                                OtherIndexBean.class);
                                        requestTrades(dataLoadMethod);
                                    } else {
                                        showToast(result.getInfo());
                                    }

                                    // The pull indicator is ended as soon as the profile step
                                    // returns, while the trades request may still be in flight;
                                    // requestTrades ends it again when it answers.
                                    pulllistview.onRefreshComplete();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void ReqNo(Object arg0, SPException slException) {
                            try {
                                hiddenProgressBar();
                                pulllistview.onRefreshComplete();
                                showToast(slException.getMessage());
                            } catch (Exception e) {
                            }

                        }
                    });

        } else {// 未登录
            Intent intent = new Intent(MyTrendsActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void requestTrades(final DataLoadMethod dataLoadMethod) {
        // A blank own nickname stops the chain before any request, and the pull is ended so that
        // it does not stay open.
        if (StringUtils.isBlank(getUser_2().getNikeName())) {
            showToast("用户昵称为空");
            pulllistview.onRefreshComplete();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", getUser_2().getNikeName());
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("pager", PAGE_SIZE);
        // Refresh always asks for page 1; loadmore asks for the page after currentPage, e.g. p=3
        // when two pages are shown.
        if (dataLoadMethod == DataLoadMethod.refresh) {
            params.put("p", 1);
        } else {
            params.put("p", currentPage + 1);
        }

        requestHandle = HttpUtil.newIntance().post(MyTrendsActivity.this,
                "http://www.tvportal.example/Api/Others/news", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // The empty view is attached only on the first trades response, so it
                        // cannot show before any data has been fetched.
                        if (pulllistview.getRefreshableView().getEmptyView() == null) {
                            empty_view.setVisibility(View.VISIBLE);
                            pulllistview.setEmptyView(empty_view);
                        }
                        pulllistview.onRefreshComplete();

                        ImbarJsonResp result = Json.StringToObj(content,
                                ImbarJsonResp.class);
                        if (result == null) {
                            showToast("获取动态失败，请尝试刷新");
                            return;
                        }
                        if (result.getCode() == 200) {
                            OtherIndexVedioListBean resultBean = Json
                                    .StringToObj(result.getData(),
                                            OtherIndexVedioListBean.class);
                            if (resultBean == null) {
                                resultBean = new OtherIndexVedioListBean();
                            }
                            // Refresh resets paging and replaces all items. A full page of 10
                            // keeps pull-up enabled (BOTH); fewer means there are no more pages,
                            // so only pull-down stays, e.g. 7 items sets PULL_FROM_START.
                            if (dataLoadMethod == DataLoadMethod.refresh) {
                                currentPage = 1;
                                adapter.getItems().clear();
                                for (int i = 0; i < resultBean.getLists()
                                        .size(); i++) {
                                    resultBean.getLists().get(i)
                                            .setOtherIndexBean(otherIndexBean);
                                }

                                adapter.getItems().addAll(resultBean.getLists());
                                adapter.notifyDataSetChanged();
                                if (resultBean.getLists() == null
                                        || resultBean.getLists().size() < PAGE_SIZE) {
                                    pulllistview
                                            .setMode(Mode.PULL_FROM_START);

                                } else {
                                    pulllistview.setMode(Mode.BOTH);
                                }
                            } else {
                                // Loadmore: an empty page turns off pull-up. Otherwise currentPage
                                // advances and the rows are appended, and a short page also turns
                                // off pull-up, e.g. 4 rows requested as p=3 set currentPage to 3
                                // and show the no-more toast.
                                if (resultBean.getLists() == null
                                        || resultBean.getLists().isEmpty()) {
                                    showToast("没有更多啦");
                                    pulllistview
                                            .setMode(Mode.PULL_FROM_START);

                                } else {
                                    currentPage++;
                                    for (int i = 0; i < resultBean.getLists()
                                            .size(); i++) {
                                        resultBean.getLists().get(i)
                                                .setOtherIndexBean(otherIndexBean);
                                    }

                                    adapter.getItems()
                                            .addAll(resultBean.getLists());
                                    adapter.notifyDataSetChanged();
                                    if (resultBean.getLists().size() < PAGE_SIZE) {
                                        showToast("没有更多啦");
                                        pulllistview
                                                .setMode(Mode.PULL_FROM_START);

                                    }
                                }
                            }

                        } else {// 非200
                            showToast(result.getInfo());
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                        showToast(slException.getMessage());
                        pulllistview.onRefreshComplete();

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when no refresh is underway (state RESET) is the pending request cancelled and the
        // indicator closed; during an active pull the request is left to finish.
        if (pulllistview.getState() == State.RESET) {
            if (requestHandle != null) {
                requestHandle.cancel(true);
            }
            pulllistview.onRefreshComplete();
        }
    }

}
