/*
 * Lists videos matching a search text in a pull-to-refresh list and puts that text, a back control
 * and a search button into the host activity's action bar. The search text and type come from the
 * intent or the saved state, and a missing value closes the activity. initView builds the list and
 * starts a delayed refresh. Each pull then reaches requestData, which posts the query five rows at
 * a time and either replaces or extends the adapter's items. Further pages are requested by the
 * creation time of the last row held rather than by page number.
 */
package com.tv66.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.SearchActivity;
import com.tv66.tv.adapter.VedioListAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchVedioFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG_TITLE = "TAG_TITLE";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final int TAG_TYPE_SEARCH = 1;
    public static final int TAG_TYPE_TAG = 2;

    private String title;
    /**
     * -1 means no type was supplied; the activity is finished when neither the bundle nor the
     * intent provides one.
     */
    private int tagType = -1;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_view)
    protected LinearLayout empty_view;

    protected RelativeLayout search_layout;
    private BaseActivity activity;

    private VedioListAdapter adapter;
    private RequestHandle requestHandle;


    /**
     * The activity is held directly. When the fragment is recreated through the no-argument
     * constructor, the activity is taken from the host in onActivityCreated.
     */
    public SearchVedioFragment() {
    }

    public SearchVedioFragment(BaseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated fragment finds them again in onActivityCreated.
        outState.putString(TAG_TITLE, title);
        outState.putInt(TAG_TYPE, tagType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fr_home, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TAG_TITLE);
            tagType = savedInstanceState.getInt(TAG_TYPE, -1);
        } else {
            title = activity.getIntent().getStringExtra(TAG_TITLE);
            tagType = activity.getIntent().getIntExtra(TAG_TYPE, -1);
        }
        //数据异常
        if (title == null) {
            // A missing search text or type closes the host screen before the action bar or list
            // is set up.
            activity.finish();
        } else if (tagType == -1) {
            activity.finish();
        } else {
            //开始初始化
            activity.getActionBarSp().enableReturn();
            activity.getActionBarSp().setTitle(title);
            activity.getActionBarSp().getAction_custom().addView(getSearchView());

            initView();
        }
    }

    private void initView() {
        // The field is reassigned by looking the id up in the activity's view tree.
        pulllistview = (PullToRefreshListView) activity.findViewById(R.id.pulllistview);
        // The list starts with pull-down only; pull-up is enabled after a refresh returns a full
        // page of five.
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        adapter = new VedioListAdapter(activity);
        // After 300 ms, setRefreshing shows the indicator and makes the library call
        // onPullDownToRefresh, so the first load runs through the same path as a manual pull.
        pulllistview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 300);
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
        // The adapter also handles row clicks.
        pulllistview.setOnItemClickListener(adapter);
    }
    private View getSearchView(){
        // The icon is a 48 dp square with 8 dp padding on each side; dip2px converts both to
        // pixels for the device.
        ImageView view=new ImageView(activity);
        int padding= ViewUtils.dip2px(activity, 8.0f);
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(R.drawable.search_button_icon);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dip2px(activity,48.0f), ViewUtils.dip2px(activity,48.0f)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen and finishes this one, so going back does not return to
                // these results.
                Intent intent=new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
                activity.finish();
            }
        });
        return view;
    }

    @Override
    protected void getStart() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An unfinished earlier request is cancelled so only the newest one stays outstanding.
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
        Map<String, Object> params = new HashMap<>();
        //用户登录信息

        if (activity.isLogin()) {
            params.put("appToken", getUser().getAppToken());
        }
        String url="https://www.videosite.example/Api/Search/Keywords";
        params.put("title", title);
        // Load-more pages by cursor: once at least five rows are held, the last row's create_time
        // is sent as timestamp. With fewer rows no timestamp is sent, so the server gets the same
        // query as a refresh.
        if (dataLoadMethod == PullFreshTools.DataLoadMethod.loadmore && adapter.getCount() >= 5) {
            VedioDataBean vedioDataBean = adapter.getItems().get(adapter.getCount() - 1);
            params.put("timestamp", vedioDataBean.getCreate_time());
        }
        // Five rows per request; the callback compares result sizes against this same 5.
        params.put("pager", 5);

        requestHandle = HttpUtil.newIntance()
                .post(activity, url, params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // The indicator is stopped before parsing, so it ends whatever the body
                        // holds.
                        pulllistview.onRefreshComplete();
                        ImbarJsonResp jsonResp = Json.StringToObj(content, ImbarJsonResp.class);
                        if (jsonResp == null) {
                            showToast("获取失败，请尝试刷新");
                            empty_view.setVisibility(View.VISIBLE);
                            return;
                        }

                        List<VedioDataBean> vedioList =
                                Json.StringToList(jsonResp.getData(), VedioDataBean.class);
                        // An empty or unparsable list shows the empty view on both refresh and
                        // load-more.
                        if (vedioList == null || vedioList.isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        // A refresh replaces all rows. Five or more results switch on pull-up,
                        // while fewer leave the current mode as it is.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            adapter.getItems().clear();
                            if (vedioList != null && !vedioList.isEmpty()) {
                                adapter.getItems().addAll(vedioList);
                            }
                            adapter.notifyDataSetChanged();
                            if (vedioList != null && vedioList.size() >= 5) {
                                pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                        } else {
                            // Load-more appends rows. A short page, such as 3 of 5, or an empty
                            // one means the end was reached, so a no-more toast is shown and
                            // pull-up is turned off.
                            if (vedioList != null && !vedioList.isEmpty()) {
                                adapter.getItems().addAll(vedioList);
                                adapter.notifyDataSetChanged();
                                if (vedioList.size() < 5) {
                                    showToast("没有更多啦");
                                    pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                showToast("没有更多啦");
                                pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }

                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                        // A failed request shows the error text and stops the indicator; the held
                        // rows and the empty view are left as they were.
                        showToast(slException.getMessage());
                        pulllistview.onRefreshComplete();
                    }
                });
    }
}
