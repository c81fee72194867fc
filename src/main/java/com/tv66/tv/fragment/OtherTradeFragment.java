/*
 * Loads one user's activity feed page by page into a pull-to-refresh list whose adapter belongs to
 * the hosting OtherIndexActivity. onCreate reads the user bean from the arguments, and getStart
 * wires the list and starts the first refresh. Pulling either way cancels any unfinished request,
 * then requestData posts the nickname, an optional token, the page size and the page number. The
 * reply handler resets or advances currentPage and replaces or extends the adapter items. It then
 * lets pull-up appear only when a full page came back. dataUpate swaps in a new user and reloads
 * from page one.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.adapter.OtherTradeAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.pojo.index.OtherIndexVedioItemBean;
import com.tv66.tv.pojo.index.OtherIndexVedioListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的动态页，列表适配器由 OtherIndexActivity 持有
 */
public class OtherTradeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Sent as "pager"; a reply with fewer items than this ends paging.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Whose feed is shown; requestData reads its nickname, so it must be set before the first
     * load.
     */
    private OtherIndexBean otherIndexBean;
    private PullToRefreshListView pulllistview;
    private View empty_view;
    /**
     * Newest request, kept so the next pull can cancel it if it is still running.
     */
    private RequestHandle requestHandle;
    /**
     * Last page loaded: load-more asks for currentPage + 1, and a refresh sets it back to 1.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "TAG_NICK_NAME" argument holds the whole OtherIndexBean as JSON, not only a
            // nickname.
            otherIndexBean = Json.StringToObj(arguments.getString("TAG_NICK_NAME"), OtherIndexBean.class);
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
        // Starts with pull-down only; the reply handler turns pull-up on after a full page.
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setAdapter(getOtherTradeAdapter());
        // The same adapter object serves as both the list adapter and the item click listener.
        pulllistview.setOnItemClickListener(getOtherTradeAdapter());
        // After 300 ms, setRefreshing shows the spinner and fires onPullDownToRefresh, which loads
        // page 1.
        pulllistview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 300);
    }

    /**
     * Throws whenever the host is not an OtherIndexActivity, and also when the fragment is
     * detached, since getActivity is then null.
     */
    public OtherTradeAdapter getOtherTradeAdapter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OtherIndexActivity) {
            return ((OtherIndexActivity) activity).getOtherTradeAdapter();
        } else {
            throw new RuntimeException("OtherTradeFragment  只能在 OtherIndexActivity 中使用");
        }
    }

    /**
     * Returns the index of the first visible row, not a pixel offset.
     */
    public int getChildScorllY() {
        return pulllistview.getRefreshableView().getFirstVisiblePosition();
    }

    /**
     * Replaces the user and reloads from page 1, cancelling any request still running for the old
     * user.
     */
    public void dataUpate(OtherIndexBean otherIndexBean) {
        this.otherIndexBean = otherIndexBean;
        onPullDownToRefresh(pulllistview);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops an unfinished earlier request before requestHandle is overwritten, so its reply
        // does not also reach the adapter.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(PullFreshTools.DataLoadMethod.refresh);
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
        params.put("nickname", otherIndexBean.getNickname());
        // appToken is sent only when logged in; the nickname alone picks the feed.
        if (baseActivity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        }
        params.put("pager", PAGE_SIZE);
        // A refresh always asks for p=1; load-more after currentPage 3 asks for p=4.
        params.put("p", dataLoadMethod == PullFreshTools.DataLoadMethod.refresh ? 1 : currentPage + 1);
        requestHandle = HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Others/news", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // Ends the spinner first, so it also stops on the error paths below.
                        pulllistview.onRefreshComplete();
                        // The empty view is attached only after the first reply, so it does not
                        // show during the first load.
                        if (pulllistview.getRefreshableView().getEmptyView() == null) {
                            pulllistview.setEmptyView(empty_view);
                        }
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        // An unparseable reply or any code other than 200 shows a toast and leaves
                        // the items and the page unchanged.
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null ? "获取动态失败，请尝试刷新" : resp.getInfo());
                            return;
                        }
                        OtherIndexVedioListBean bean = Json.StringToObj(resp.getData(), OtherIndexVedioListBean.class);
                        if (bean == null) {
                            bean = new OtherIndexVedioListBean();
                        }
                        List<OtherIndexVedioItemBean> list = bean.getLists();
                        for (OtherIndexVedioItemBean item : list) {
                            // Each item gets the feed owner's bean so its row can use it.
                            item.setOtherIndexBean(otherIndexBean);
                        }
                        OtherTradeAdapter adapter = getOtherTradeAdapter();
                        // A refresh clears the items and sets the page to 1; load-more counts a
                        // page only when it brought items.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            currentPage = 1;
                            adapter.getItems().clear();
                        } else if (!list.isEmpty()) {
                            currentPage++;
                        }
                        adapter.getItems().addAll(list);
                        adapter.notifyDataSetChanged();
                        // Example: 7 items (fewer than 10) turn pull-up off, with a "no more"
                        // toast on load-more; 10 items enable both directions.
                        if (list.size() < PAGE_SIZE) {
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
