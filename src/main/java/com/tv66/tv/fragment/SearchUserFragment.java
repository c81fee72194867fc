/*
 * Shows a paged list of users whose nickname matches a search text, inside a pull-to-refresh list.
 * The search text and a type value come from the host activity's intent, or from the saved state
 * after recreation, and the activity is closed when either is missing. requestData posts the
 * query, and its response callback either clears or extends the adapter's items. The two pull
 * callbacks call it for a refresh or for the next page. requestHandle holds the outstanding
 * request so that a new pull or the view's teardown can cancel it.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.adapter.UserSeacherAdapter;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.UserListsBean;
import com.tv66.tv.pojo.UserSearchBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * These keys are read from the intent extras on first start, then written to and read from the
     * saved-state bundle afterwards.
     */
    public static final String TAG_TITLE = "TAG_TITLE";
    public static final String TAG_TYPE = "TAG_TYPE";
    public static final int TAG_TYPE_SEARCH = 1;
    public static final int TAG_TYPE_TAG = 2;
    /**
     * Rows per page, sent as the pager parameter and used to turn the held row count into the next
     * page number.
     */
    public static final int PAGE_SIZE = 20;

    private String title;
    /**
     * -1 marks a missing type; onActivityCreated finishes the activity when it is still -1.
     */
    private int tagType = -1;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.empty_view)
    protected LinearLayout empty_view;

    private BaseActivity activity;

    private UserSeacherAdapter adapter;
    private RequestHandle requestHandle;


    /**
     * The activity is held directly. When the framework restores this fragment through the
     * no-argument constructor, the activity is taken from getActivity() instead.
     */
    public SearchUserFragment(BaseActivity activity) {
        this.activity=activity;
    }

    public SearchUserFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved so a recreated fragment can restore them from the bundle instead
        // of the intent.
        outState.putString(TAG_TITLE, title);
        outState.putInt(TAG_TYPE, tagType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.search_user, null);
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
            // Without a search text there is nothing to query, so the host screen is closed
            // instead of showing an empty list.
            activity.finish();
        } else if (tagType == -1) {
            activity.finish();
        } else {
            //开始初始化
            adapter=new UserSeacherAdapter(activity);
            // The adapter is attached before the first request so the response callback can always
            // reach adapter.getItems().
            pulllistview.setAdapter(adapter);
            pulllistview.setEmptyView(empty_view);
            pulllistview.setOnRefreshListener(this);
            requestData(PullFreshTools.DataLoadMethod.refresh);
        }
    }
    private void requestData(final PullFreshTools.DataLoadMethod dataLoadMethod) {
        Map<String, Object> params = new HashMap<>();
        //用户登录信息

        if (activity.isLogin()) {
            // The token is sent only for a logged-in user; anonymous searches omit it.
            params.put("appToken", getUser().getAppToken());
        }
        params.put("nickname",title);
        // A refresh asks for the first page, a pull-up for the page after the rows held.
        params.put("pager", PAGE_SIZE);
        // For example, 40 held rows give 40 / 20 + 1 = page 3.
        params.put("p", dataLoadMethod == PullFreshTools.DataLoadMethod.refresh ? 1 : adapter.getCount() / PAGE_SIZE + 1);

        requestHandle = HttpUtil.newIntance()
                .post(activity, "https://www.videosite.example/Api/Search/Users", params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // The response can arrive after the views are unbound; a null list means
                        // it is dropped before any view is touched.
                        if (pulllistview == null) {
                            return;
                        }
                        // The pull indicator is stopped before parsing so that it ends on every
                        // parse outcome below.
                        pulllistview.onRefreshComplete();
                        ImbarJsonResp jsonResp = Json.StringToObj(content, ImbarJsonResp.class);
                        // For an unparsable body, the code reports the failure and shows the empty
                        // view, keeping the rows already held.
                        if (jsonResp == null) {
                            showToast("获取用户失败，请尝试刷新");
                            empty_view.setVisibility(View.VISIBLE);
                            return;
                        }

                        if (jsonResp.getCode() == 200) {

                            UserSearchBean userListsBeanUserSearchBean =
                                    Json.StringToObj(jsonResp.getData(),UserSearchBean.class);
                            // Missing or unparsable data is replaced by a zero-count bean with an
                            // empty list, so the code below runs the same path with no rows.
                            if(userListsBeanUserSearchBean==null){
                                userListsBeanUserSearchBean=new UserSearchBean();
                                userListsBeanUserSearchBean.setCount(0);
                                userListsBeanUserSearchBean.setLists("[]");
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if(userListsBeanUserSearchBean.getCount()==0||userListsBeanUserSearchBean.getLists()==null){
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            List<UserListsBean> fansBeanList = Json.StringToList(userListsBeanUserSearchBean.getLists(), UserListsBean.class);

                            if(fansBeanList==null) {
                                fansBeanList = new ArrayList<UserListsBean>(0);
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            // Only a refresh clears the held rows; a load-more appends to them.
                            if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                                adapter.getItems().clear();

                            }
                            adapter.getItems().addAll(fansBeanList);
                            adapter.notifyDataSetChanged();
                            // Pull-up stays available while the server's total exceeds the rows
                            // held. With a count of 45 and 20 rows held the mode is BOTH, and once
                            // 45 rows are held only pull-down is left.
                            if (userListsBeanUserSearchBean.getCount() > adapter.getCount()) {
                                pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            // Any code other than 200 shows the server's info text as a toast.
                            showToast(jsonResp.getInfo());
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                        if (pulllistview == null) {
                            return;
                        }
                        // A failed request keeps the held rows, stops the indicator and shows the
                        // empty view.
                        showToast(slException.getMessage());
                        pulllistview.onRefreshComplete();
                        empty_view.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An unfinished earlier request is cancelled first, so only the newest request stays
        // outstanding.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This uses the same cancellation as a pull-down, then requests the next page.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestData(PullFreshTools.DataLoadMethod.loadmore);
    }

    @Override
    public void onDestroyView() {
        // Stops the outstanding request as the view is torn down.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    protected void getStart() {

    }
}
