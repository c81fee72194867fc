/*
 * Shows the users who liked one video as a paged pull-to-refresh list, 20 users per page, fetched
 * by HTTP POST. onCreate takes the video id from saved state or the intent, and a clicked push
 * message can replace it. initView then starts a refresh after a short delay. Pulling down reloads
 * page 1 and pulling up fetches the next page, both through requestData. Each new request cancels
 * one that has not finished. The response callback replaces or extends the adapter's items and the
 * page counter, sets the total in tag_text, and turns pull-up on only while more likers remain.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tv66.tv.R;
import com.tv66.tv.adapter.WhoZanListAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListsResultBean;
import com.tv66.tv.pojo.ZanListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WhoZanListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private WhoZanListAdapter whoZanListAdapter;
    /**
     * Key for the video id in both the launching intent and the saved instance state.
     */
    public static final String TAG_Video_ID = "TAG_Video_ID";
    public static final String TAG_ZanNumber = "TAG_ZanNumber";
    /**
     * Sent as the "pager" parameter together with a page number "p". For example, the third page
     * asks for p=3 with pager 20.
     */
    public static final int PAGE_SIZE = 20;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.tag_text)
    protected TextView tag_text;
    /**
     * -1 means no id was found in any source, and onCreate then finishes the activity.
     */
    private int vid;
    private RequestHandle requestHandle;
    /**
     * Last page loaded successfully. It only changes in the success callback, so a failed
     * load-more asks for the same page again next time.
     */
    private int currentPage = 1;
    private int numbers = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Storing vid lets a recreated activity read it back in onCreate without relying on the
        // intent.
        outState.putInt(TAG_Video_ID, vid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state takes precedence over the intent when the activity is being recreated.
            vid = savedInstanceState.getInt(TAG_Video_ID, -1);
        } else {
            vid = getIntent().getIntExtra(TAG_Video_ID, -1);
        }
        // Runs after vid is read, so an event_id from the push message overrides both the saved
        // state and the intent.
        getXGMessage();
        // Finishing here skips setContentView and initView, so no views are bound when no id is
        // known.
        if (vid == -1) {
            finish();
        } else {
            numbers = getIntent().getIntExtra(TAG_ZanNumber, 0);
            setContentView(R.layout.ac_who_like_list);
            getActionBarSp().enableReturn();
            getActionBarSp().setTitle("谁喜欢过");
            initView();
        }

    }

    private void initView() {
        // Only pull-down is allowed at first. Pull-up is enabled later by the response handler
        // once the server reports more likers than are shown.
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        whoZanListAdapter = new WhoZanListAdapter(WhoZanListActivity.this);
        // After 600 ms, setRefreshing shows the refresh indicator and calls onPullDownToRefresh,
        // which sends the first request for page 1.
        pulllistview.postDelayed(new Runnable() {

            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 600);
        whoZanListAdapter.notifyDataSetChanged();
        pulllistview.setAdapter(whoZanListAdapter);
        pulllistview.setOnItemClickListener(whoZanListAdapter);
        pulllistview.setVerticalScrollBarEnabled(true);
    }


    /**
     * Reads the custom JSON content of the push notification that opened this activity. If the
     * content has a non-null event_id, it becomes vid. Parse errors are printed and vid keeps its
     * earlier value.
     */
    private void getXGMessage() {
        XGPushClickedResult message = XGPushManager.onActivityStarted(this);
        if (message != null) {
            String customContent = message.getCustomContent();
            Log.i("TAG", "customContent-->" + customContent);
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    if (!obj.isNull("event_id")) {
                        vid = obj.getInt("event_id");
                        Log.i("TAG", "vid-->" + vid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cancelling an unfinished request first stops its late response from clearing or
        // appending items after the new request starts. The same is done for pull-up.
        if (requestHandle != null && !requestHandle.isFinished()) requestHandle.cancel(true);
        requestData(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) requestHandle.cancel(true);
        requestData(PullFreshTools.DataLoadMethod.loadmore);
    }

    private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", vid);
        params.put("pager", PAGE_SIZE);
        // A refresh always asks for page 1. A load-more asks for currentPage + 1, so with two
        // pages loaded it sends p=3.
        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
            params.put("p", 1);
        } else {
            params.put("p", currentPage + 1);
        }
        Log.i("TAG", "params-->" + params);
        String url = "http://www.videosite.example/Api/Video/likers";
        this.requestHandle = HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String content) {
                // The indicator is stopped before parsing, so it ends even when the body cannot be
                // read.
                pulllistview.onRefreshComplete();
                ImbarJsonResp result = Json.StringToObj(content, ImbarJsonResp.class);
                if (result != null) {
                    // Only code 200 is parsed further. Any other code shows the server's info text
                    // as a toast.
                    if (result.getCode() == 200) {
                        ListsResultBean ListsResultBean = Json.StringToObj(result.getData(), ListsResultBean.class);
                        // Missing data is replaced by an empty bean so that getLists and getCount
                        // below still work. The count text is only updated when data was present.
                        if (ListsResultBean == null) ListsResultBean = new ListsResultBean();
                        else {
                            tag_text.setText("有 " + ListsResultBean.getCount() + " 人喜欢过这个视频");
                        }
                        Log.i("TAG", result.getData());
                        List<ZanListBean> vedios = Json.StringToList(ListsResultBean.getLists(), ZanListBean.class);
                        if (vedios == null) {
                            vedios = new ArrayList<ZanListBean>(0);
                        }
                        // A refresh replaces the items and resets the page to 1. A load-more
                        // appends the items and advances the page by one.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            whoZanListAdapter.getItems().clear();
                            currentPage = 1;
                        } else {
                            currentPage = currentPage + 1;
                        }
                        whoZanListAdapter.getItems().addAll(vedios);
                        whoZanListAdapter.notifyDataSetChanged();
                        // Compares the server's total with the adapter's count. With a total of 45
                        // and 40 rows shown, the mode becomes BOTH so pull-up can fetch more. At
                        // 45 rows only pull-down stays on.
                        if (ListsResultBean.getCount() > whoZanListAdapter.getCount()) {
                            pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        showToast(result.getInfo());
                    }
                } else {
                    showToast("获取失败");
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                // A failed request shows the error message and stops the indicator. The items and
                // currentPage are left as they were.
                showToast(slException.getMessage());
                pulllistview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // If a refresh is still running when the screen pauses, its request is cancelled and the
        // indicator is reset so it does not stay in the refreshing state.
        if (pulllistview.getState() != PullToRefreshBase.State.RESET) {
            if (requestHandle != null) requestHandle.cancel(true);
            pulllistview.onRefreshComplete();
        }
    }
}
