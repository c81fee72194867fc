/*
 * Shows a video's comments in a pull-to-refresh list whose adapter belongs to the hosting
 * VedioInfo2Activity. The video id comes from the fragment arguments. Pulling down, a login
 * change, or a resume while the adapter is empty triggers a first-page load. Pulling up loads the
 * next page, keyed by the last comment's creation time. At most one request is tracked in
 * requestHandle, and any unfinished one is cancelled before another starts. Each successful
 * response turns pull-up on or off depending on whether a full page came back.
 */
package com.tv66.tv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.adapter.CommentsAdapter;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.VedioInfoBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Handle of the latest comment request, kept so an unfinished one can be cancelled before a
     * new load and when the fragment pauses.
     */
    private RequestHandle requestHandle;
    /**
     * Sent as the page size; a response shorter than this is taken as the last page and pull-up is
     * switched off.
     */
    public static final int PAGE_SIZE = 20;
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;

    @InjectView(R.id.empty_view)
    protected View empty_view;

    /**
     * -1 means no arguments were given; requestComments then only shows a toast and ends the
     * refresh animation.
     */
    private int vedioId = -1;
    public static final String TAG_VIDEO_ID = "TAG_VIDEO_ID";

    /**
     * Returns the index of the first visible row, not a pixel offset.
     */
    public int getChildScorllY() {
        return pulllistview.getRefreshableView().getFirstVisiblePosition();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate so the id is already set when the base class runs. If
        // arguments exist but lack the key, getInt yields 0, not -1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            vedioId = arguments.getInt(TAG_VIDEO_ID);

        }

        super.onCreate(bundle);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_video_comment, container, false);
    }

    @Override
    protected void getStart() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with pull-down only; pull-up is enabled once a response brings a full page.
        pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        // The same activity-owned adapter is the data source, the item click listener and, on the
        // inner ListView, the long-click listener.
        pulllistview.setAdapter(getCommentsAdapter());
        pulllistview.setOnItemClickListener(getCommentsAdapter());
        pulllistview.getRefreshableView().setOnItemLongClickListener(getCommentsAdapter());
        pulllistview.setVerticalScrollBarEnabled(true);
    }

    /**
     * Fetches the adapter from the host on every call; any other host, or no host at all, since
     * instanceof fails on null, throws a RuntimeException.
     */
    public CommentsAdapter getCommentsAdapter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VedioInfo2Activity) {
            return ((VedioInfo2Activity) activity).getCommentsAdapter();
        } else {
            throw new RuntimeException("OtherTradeFragment  只能在 VedioInfo2Activity 中使用");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Auto-refreshes only when nothing is loaded yet, so returning to the fragment keeps
            // the comments it already shows.
            if (getCommentsAdapter().getCount() == 0) {
                pulllistview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task may run after reset has set the view to null.
                        if (pulllistview != null) {
                            pulllistview.setRefreshing(true);
                        }
                    }
                }, 600);

            }
        } catch (Exception e) {

        }

    }

    private void initMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pulllistview.getLayoutParams();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Cancels an unfinished request so its late response cannot write into the list the new
        // load is building.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestComments(PullFreshTools.DataLoadMethod.refresh);
    }

    /**
     * Reloads the first page after a login change; the bean argument is not read.
     */
    public void loginStatusChange(VedioInfoBean vedioInfoBean) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestComments(PullFreshTools.DataLoadMethod.refresh);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestComments(PullFreshTools.DataLoadMethod.loadmore);
    }


    private void requestComments(final PullFreshTools.DataLoadMethod method) {
        // Without a video id no request is sent, but the spinner must still be stopped.
        if (vedioId == -1) {
            showToast("没有获取到视频的ID");
            pulllistview.onRefreshComplete();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", vedioId);
        params.put("pager", PAGE_SIZE);
        // Pull-up is only switched on after a page of PAGE_SIZE items arrived. For example, with
        // 20 comments loaded, item 19's create_time is sent as timestamp.
        if (method == PullFreshTools.DataLoadMethod.loadmore) {
            // next page starts after the last loaded comment
            int count = getCommentsAdapter().getCount();
            CommentBean commentBean = getCommentsAdapter().getItem(count - 1);
            params.put("timestamp", commentBean.getCreate_time());
        }

        requestHandle = HttpUtil.newIntance().post(baseActivity, "http://www.videosite.example/Api/Video/comment", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String data) {
                // Skips all UI work if the views were reset while the request was in flight.
                if (pulllistview != null) {
                    // The empty view is attached only once a response arrives, so it does not show
                    // during the first load.
                    if (pulllistview != null && pulllistview.getRefreshableView() != null && (pulllistview.getRefreshableView().getEmptyView() == null)) {
                        empty_view.setVisibility(View.VISIBLE);
                        pulllistview.setEmptyView(empty_view);
                    }
                    // Stops the spinner before parsing, so it also stops when the body cannot be
                    // parsed.
                    pulllistview.onRefreshComplete();
                    ImbarJsonResp resp = Json.StringToObj(data, ImbarJsonResp.class);
                    if (resp == null) {
                        showToast("获取数据失败");
                        return;
                    }
                    if (resp.getCode() == 200) {
                        List<CommentBean> dataList = Json.StringToList(resp.getData(), CommentBean.class);
                        // A missing or empty list counts as zero items: a refresh then clears the
                        // list, and a load-more ends paging.
                        if (dataList == null || dataList.isEmpty()) {
                            dataList = new ArrayList<>(0);
                        }
                        if (method == PullFreshTools.DataLoadMethod.refresh) {
                            getCommentsAdapter().getItems().clear();
                            getCommentsAdapter().getItems().addAll(dataList);
                            getCommentsAdapter().notifyDataSetChanged();
                            // Example: 20 items keep pull-up on (BOTH); 7 items mean this was the
                            // last page, so only pull-down remains.
                            if (dataList.size() < PAGE_SIZE) {
                                pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            getCommentsAdapter().getItems().addAll(dataList);
                            getCommentsAdapter().notifyDataSetChanged();
                            // Any count other than a full page, including 0, ends paging with a
                            // toast.
                            if (dataList.size() != PAGE_SIZE) {
                                VideoCommentsFragment.this.showToast("没有更多啦");
                                pulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                pulllistview.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    } else {
                        // A non-200 code leaves the list unchanged and shows the server's message.
                        showToast(resp.getInfo());
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException exception) {
                if (pulllistview == null) {
                    return;
                }
                VideoCommentsFragment.this.showToast(exception.getMessage());
                pulllistview.onRefreshComplete();
                // Same lazy attachment of the empty view as on success, so a failed first load
                // still shows it.
                if (pulllistview.getRefreshableView().getEmptyView() == null) {
                    empty_view.setVisibility(View.VISIBLE);
                    pulllistview.setEmptyView(empty_view);
                }
            }


        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only while a refresh is under way: it cancels the request and ends the spinner, so
        // the list is not left refreshing after the pause.
        if (pulllistview.getState() != PullToRefreshBase.State.RESET) {
            if (requestHandle != null) {
                requestHandle.cancel(true);
            }
            pulllistview.onRefreshComplete();

        }
    }


}
