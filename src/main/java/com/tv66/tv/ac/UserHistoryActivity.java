/*
 * Shows the user's watch history as one pull-to-refresh list, paged 10 rows at a time. onCreate
 * sets up the list with this activity as its refresh listener, and a delayed programmatic refresh
 * causes the first load. Pull-down, pull-up and a login change all cancel any running request and
 * call requestVedios, which replaces or extends the adapter's rows and turns pull-up on or off by
 * page size.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.HistoryListAdapter;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.DataBean;
import com.tv66.tv.pojo.index.IndexFavorListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the two-way refresh listener itself, so pulls come back to the methods below.
 */
public class UserHistoryActivity extends BaseActivity implements OnRefreshListener2<ListView>{
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_view)
    protected View empty_view;
    /**
     * Handle of the running history request, kept so each new load can cancel one that has not
     * finished.
     */
    private RequestHandle requestHandle;
    private HistoryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_userhistory);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("观看记录");
        pulllistview.setMode(Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        adapter=new HistoryListAdapter(this);
        // onCreate makes no request itself; the first load starts from this programmatic refresh
        // 600 ms after setup, which also shows the refresh indicator.
        pulllistview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        },600);
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
        pulllistview.setOnItemClickListener(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestVedios(DataLoadMethod.refresh);
    }

    /**
     * When the login changes, the list is reloaded from the start, so rows fetched with the
     * previous token are replaced.
     */
    @Override
    public void loginStatusChange(){
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestVedios(DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestVedios(DataLoadMethod.loadmore);
    }

    /**
     * Same paging scheme as the favourites screen but against the history endpoint with no type,
     * e.g. 30 held rows make a load-more ask for p = 30/10+1 = 4.
     */
    private void requestVedios(final DataLoadMethod dataLoadMethod) {
        UserEntity entity = getUser_2();
        final Map<String, Object> params = new HashMap<>();
        params.put("pager", 10);
        if (entity != null) {
            params.put("appToken", entity.getAppToken());
        }
        if(dataLoadMethod==DataLoadMethod.loadmore&&adapter.getCount()>=10){
            params.put("p", adapter.getCount() / 10 + 1);
        }
        requestHandle = HttpUtil.newIntance().post(UserHistoryActivity.this, "https://www.videosite.example/Api/User/history",
                params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // The empty view is attached only once the first reply arrives, so the
                        // placeholder is hidden during the initial load.
                        if(pulllistview.getRefreshableView().getEmptyView()==null){
                            empty_view.setVisibility(View.VISIBLE);
                            pulllistview.setEmptyView(empty_view);
                        }
                        // Called before parsing, so the indicator stops whatever the reply
                        // contains.
                        pulllistview.onRefreshComplete();
                        IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                        if (listResult != null) {
                            if (listResult.getCode() == 200) {
                                DataBean rs = Json.StringToObj(listResult.getData(), DataBean.class);
                                if (dataLoadMethod == DataLoadMethod.refresh) {
                                    adapter.getItems().clear();
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter.getItems().addAll(rs.getList());
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Only a full first page of at least 10 rows enables pull-up;
                                    // otherwise load-more stays off.
                                    if(rs.getList()!=null && rs.getList().size()>=10){
                                        pulllistview.setMode(Mode.BOTH);
                                    }else {
                                        pulllistview.setMode(Mode.PULL_FROM_START);
                                    }
                                } else {
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter.getItems().addAll(rs.getList());
                                        adapter.notifyDataSetChanged();
                                        // A short load-more page means the end was reached, so
                                        // pull-up is turned off after the no-more toast.
                                        if(rs.getList().size()<10){
                                            showToast("没有更多啦");
                                            pulllistview.setMode(Mode.PULL_FROM_START);
                                        }
                                    } else {
                                        showToast("没有更多啦");
                                        pulllistview.setMode(Mode.PULL_FROM_START);
                                    }
                                }
                            } else {
                                showToast(listResult.getInfo());
                            }
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                    	// A failed request only shows its message and stops the indicator; the
                    	// current rows and mode stay.
                    	showToast(slException.getMessage());
                    	pulllistview.onRefreshComplete();
                    }
                });
    }
}
