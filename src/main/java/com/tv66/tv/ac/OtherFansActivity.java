/*
 * Lists the fans of the user whose nickname arrives in the intent, in a pull-to-refresh list
 * loaded 20 at a time. A pull-down, a pull-up or a login change each cancel any request still
 * running and call requestFans, which posts the nickname, page size, page number and, when logged
 * in, the app token. The reply handler parses the outer JSON response, then its data as a list
 * result. It then replaces or extends the adapter's items while currentPage tracks the last page
 * loaded. The server's total count decides whether pull-up stays enabled.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FansListAdapter;
import com.tv66.tv.pojo.FansBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListResultBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OtherFansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * 昵称
     */
    public static final String TAG_NICK_NAME = "TAG_NICK_NAME";

    /**
     * Sent as "pager"; it sets both the request size and the unit that currentPage counts in.
     */
    public static final int PAGE_SIZE = 20;

    @InjectView(R.id.empty_imageview)
    protected ImageView empty_imageview;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_title_text)
    protected TextView empty_title_text;
    @InjectView(R.id.empty_conent_text)
    protected TextView empty_conent_text;
    @InjectView(R.id.empty_view)
    protected View empty_view;

    private String nickName;

    private FansListAdapter adapter;

    /**
     * Last page loaded. It is reset to 1 on a successful refresh and advanced only on a successful
     * load-more.
     */
    private int currentPage = 1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TAG_NICK_NAME, nickName);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_pull_refresh_list);
        getActionBarSp().enableReturn();
        if (savedInstanceState != null) {
            nickName = savedInstanceState.getString(TAG_NICK_NAME);
        } else {
            nickName = getIntent().getStringExtra(TAG_NICK_NAME);
        }
        // A blank nickname closes the activity at once; the return keeps initView and its delayed
        // first load from running.
        if (StringUtils.isBlank(nickName)) {
            finish();
            return;
        }
        getActionBarSp().setTitle(nickName + "的粉丝");
        initView();
    }

    private void initView() {
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        adapter = new FansListAdapter(this);
        // The first load starts 600 ms later by showing the refresh header, which in this list
        // invokes onPullDownToRefresh.
        pulllistview.postDelayed(new Runnable() {

            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 600);
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cancelling first stops an older reply from arriving after the new request and mixing
        // pages.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestFans(PullFreshTools.DataLoadMethod.loadmore);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestFans(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void loginStatusChange() {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestFans(PullFreshTools.DataLoadMethod.refresh);

    }

    /**
     * Handle of the latest request only, so each caller cancels it before starting another.
     */
    private RequestHandle requestHandle;

    private void requestFans(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", nickName);
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("pager", PAGE_SIZE);

        // A refresh asks for page 1. A load-more asks for currentPage + 1, so after two pages it
        // asks for page 3. currentPage moves only when the reply succeeds.
        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
            params.put("p", 1);
        } else {
            params.put("p", currentPage + 1);
        }

        requestHandle = HttpUtil.newIntance().post(this, "https://www.videoportal.example/Api/Others/fans", params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String content) {
                // The empty view is attached on the first reply, so the no-fans text cannot show
                // before any data arrives; the null check keeps this from repeating.
                if (pulllistview.getRefreshableView().getEmptyView() == null) {
                    empty_view.setVisibility(View.VISIBLE);
                    pulllistview.setEmptyView(empty_view);
                    empty_imageview.setImageResource(R.drawable.smile_face);
                    empty_title_text.setText("TA还没有粉丝哦");
                    empty_conent_text.setText("");
                }
                // The refresh header is closed before parsing, so it closes even when the reply
                // cannot be parsed.
                pulllistview.onRefreshComplete();
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("获取粉丝失败，请尝试刷新");
                    return;
                }
                if (resp.getCode() == 200) {
                    ListResultBean listDatas = Json.StringToObj(resp.getData(), ListResultBean.class);
                    // A missing data body counts as total 0 with an empty list, so a refresh then
                    // clears the list.
                    if (listDatas == null) {
                        listDatas = new ListResultBean();
                        listDatas.setTotal(0);
                        listDatas.setList("[]");
                    }
                    List<FansBean> fanss = Json.StringToList(listDatas.getList(), FansBean.class);
                    if (fanss == null) {
                        fanss = new ArrayList<FansBean>(0);
                    }
                    if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                        adapter.getItems().clear();
                        currentPage = 1;
                    } else {
                        currentPage = currentPage + 1;
                    }
                    adapter.getItems().addAll(fanss);
                    adapter.notifyDataSetChanged();
                    // Pull-up stays on while the server total exceeds the items held. With a total
                    // of 45 and 40 loaded the mode is BOTH; at 45 only pull-down remains.
                    if (listDatas.getTotal() > adapter.getCount()) {
                        pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    showToast(resp.getInfo());
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast(slException.getMessage());
                pulllistview.onRefreshComplete();
            }

        });
    }

}
