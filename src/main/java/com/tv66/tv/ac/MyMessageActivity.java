/*
 * Shows private letters and notices as two pull-to-refresh lists on a two-page ViewPager, switched
 * by two tab buttons with an underline that slides between them. onCreate first reads the payload
 * of a clicked push notification, then initView builds both pages, wires the paging and refresh
 * listeners, starts a refresh of both lists and may jump to the notices page. requestLetter and
 * requestNotice each post a paged request with the user's app token. Each keeps its own page
 * counter and request handle, fills its adapter from the response and turns pull-up loading on or
 * off by comparing the server's total count with the items held.
 */
package com.tv66.tv.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tv66.tv.R;
import com.tv66.tv.adapter.ChatUserAdapter;
import com.tv66.tv.adapter.MessageNoticeAdapter;
import com.tv66.tv.pojo.ChatUser;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListsResultBean;
import com.tv66.tv.pojo.MessageNoticeBean;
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

public class MyMessageActivity extends BaseActivity {

    public static final int PAGE_SIZE = 20;

    /**
     * viewPager
     */
    private MyViewPagerAdapter adapters;
    /**
     * Pager holding views: index 0 is the letters page and index 1 is the notices page.
     */
    private ViewPager viewPager;
    private List<View> views;

    /**
     * Container of the two tab buttons; its width sets how far the underline slides for page 1.
     */
    @InjectView(R.id.ll_button)
    protected LinearLayout ll_button;

    @InjectView(R.id.btn_msg_notice)
    protected Button btn_msg_notice;
    @InjectView(R.id.btn_msg_letter)
    protected Button btn_msg_letter;

    /**
     * line
     */
    @InjectView(R.id.line_notice)
    protected View line_notice;

    /**
     * Both pull lists come from separately inflated copies of one layout, so each is looked up
     * inside its own page view.
     */
    protected PullToRefreshListView lstv_message;
    protected PullToRefreshListView lstv_notice;

    /**
     * Empty-state views, attached to their list only once the first successful response arrives.
     */
    protected View empty_view_message;
    protected View empty_view_notice;

    protected TextView empty_title_message;
    protected TextView empty_title_notice;

    /**
     * Page counter of the letters list; a refresh of that tab resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Page counter of the notices list; a refresh of that tab resets it to 1.
     */
    private int currentPageNotice = 1;

    private ChatUserAdapter adapter_message;

    private MessageNoticeAdapter adapter_notice;

    /**
     * Most recent letters request; starting a load on the letters tab cancels it if still running.
     */
    private RequestHandle requestHandle;

    /**
     * Most recent notices request; starting a load on the notices tab cancels it if still running.
     */
    private RequestHandle requestHandleNotice;

    /**
     * The "type" value from the push payload; it stays null when the activity was not opened from
     * a notification, the payload has no type, or the JSON fails to parse.
     */
    private String fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up views by id in it.
        setContentView(R.layout.ac_message);
        // This runs before initView, which reads fragmentType to choose the starting page.
        getXGMessage();
        setHiddenActionBar(true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏新消息图标
        Intent intent = new Intent("com.tv66.tv.ac.new.mymessage");
        intent.putExtra("TAG_MY_MESSAGE_SHOW", false);
        sendBroadcast(intent);
    }

    /**
     * 获取信鸽推送过来的消息类型
     */
    private void getXGMessage() {
        // A null result means the activity was not started by a notification click, and then
        // nothing is read.
        XGPushClickedResult message = XGPushManager.onActivityStarted(this);
        if (message != null) {
            String customContent = message.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // isNull is true for a missing key or a JSON null, and in both cases
                    // fragmentType keeps its previous value.
                    if (!obj.isNull("type")) {
                        fragmentType = obj.getString("type");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_my_msg);
        views = new ArrayList<View>();
        // 私信
        View view_message = LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);
        // 通知
        View view_notice = LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);
        lstv_message = (PullToRefreshListView) view_message.findViewById(R.id.pulllistview);
        lstv_notice = (PullToRefreshListView) view_notice.findViewById(R.id.pulllistview);

        ImageView msg_empty_imageview = (ImageView) view_message.findViewById(R.id.empty_imageview);
        ImageView notice_empty_imageview = (ImageView) view_notice.findViewById(R.id.empty_imageview);

        msg_empty_imageview.setImageResource(R.drawable.no_message);
        notice_empty_imageview.setImageResource(R.drawable.no_message);

        empty_view_message = view_message.findViewById(R.id.favor_empty_view);
        empty_view_notice = view_notice.findViewById(R.id.favor_empty_view);

        empty_title_message = (TextView) view_message.findViewById(R.id.empty_title_text);
        empty_title_notice = (TextView) view_notice.findViewById(R.id.empty_title_text);

        empty_title_message.setText("您还没有收到私信");
        empty_title_notice.setText("您还没有收到通知");

        // Insertion order fixes the page index that the tab buttons, onPageSelected and
        // setCurrentItem all rely on.
        views.add(view_message);
        views.add(view_notice);
        adapters = new MyViewPagerAdapter(views);
        viewPager.setAdapter(adapters);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Snaps the underline when a page settles: x = 0 for letters and (W - 2w)/2 + w
                // for notices. For example, W = 720 and w = 200 gives 160 + 200 = 360, which is
                // half the bar.
                switch (position) {
                    case 0:
                        btn_msg_letter.setSelected(true);
                        btn_msg_notice.setSelected(false);
                        ViewHelper.setTranslationX(line_notice, 0);
                        break;
                    case 1:
                        btn_msg_letter.setSelected(false);
                        btn_msg_notice.setSelected(true);
                        ViewHelper.setTranslationX(
                                line_notice,
                                (ll_button.getWidth()
                                        - line_notice.getWidth() * 2) / 2
                                        + line_notice.getWidth());
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // While dragging from page 0, positionOffset runs from 0 toward 1, and the
                // underline moves that fraction of the page-1 distance. With the widths above, an
                // offset of 0.5 places it at 180.
                if (position == 0 && positionOffset != 1) {
                    ViewHelper
                            .setTranslationX(
                                    line_notice,
                                    (((ll_button.getWidth() - line_notice
                                            .getWidth() * 2) / 2 + line_notice
                                            .getWidth()) * positionOffset));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lists start as pull-down only; a response enables pull-up once the server reports more
        // items than are shown.
        lstv_message.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lstv_notice.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter_message = new ChatUserAdapter(this);
        adapter_notice = new MessageNoticeAdapter(this);

        /***********************************************************
         * 私信界面***********************************************************
         */

        lstv_message.setAdapter(adapter_message);
        lstv_message.setVerticalScrollBarEnabled(true);
        // Each adapter also handles taps on its own rows.
        lstv_message.setOnItemClickListener(adapter_message);
        lstv_message
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A running letters request is cancelled before a new one starts, so only
                        // the newest request updates the list and the page counter.
                        if (requestHandle != null && !requestHandle.isFinished()) {
                            requestHandle.cancel(true);
                        }
                        // 刷新数据
                        requestLetter(PullFreshTools.DataLoadMethod.refresh);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (requestHandle != null && !requestHandle.isFinished()) {
                            requestHandle.cancel(true);
                        }
                        // 加载更多数据
                        requestLetter(PullFreshTools.DataLoadMethod.loadmore);
                    }
                });

        /***********************************************************
         * 通知界面***********************************************************
         */
        lstv_notice.setAdapter(adapter_notice);
        lstv_notice.setVerticalScrollBarEnabled(true);
        lstv_notice.setOnItemClickListener(adapter_notice);
        lstv_notice
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Same cancellation rule for the notices list, using its own handle.
                        if (requestHandleNotice != null && !requestHandleNotice.isFinished()) {
                            requestHandleNotice.cancel(true);
                        }
                        // 刷新数据
                        requestNotice(PullFreshTools.DataLoadMethod.refresh);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (requestHandleNotice != null && !requestHandleNotice.isFinished()) {
                            requestHandleNotice.cancel(true);
                        }
                        // 加载更多数据
                        requestNotice(PullFreshTools.DataLoadMethod.loadmore);
                    }
                });
        // The letters tab starts selected, and both lists are loaded up front, whichever page is
        // visible.
        btn_msg_letter.setSelected(true);
        requestLetter(PullFreshTools.DataLoadMethod.refresh);
        requestNotice(PullFreshTools.DataLoadMethod.refresh);

        // 根据信鸽推送过来的消息类型显示相应的界面
        List<String> listStr = new ArrayList<>();
        listStr.add("like");
        listStr.add("video_zan");
        listStr.add("fans");
        if (listStr.contains(fragmentType)) {
            btn_msg_letter.setSelected(false);
            btn_msg_notice.setSelected(true);
            // Changing the page from 0 to 1 fires the page listener registered above, which moves
            // the underline.
            viewPager.setCurrentItem(1);
        }
    }

    @OnClick(R.id.imgbtn_msg_return)
    public void finish(View v) {
        finish();
    }

    @OnClick(R.id.btn_msg_letter)
    public void left(View v) {
        btn_msg_letter.setSelected(true);
        btn_msg_notice.setSelected(false);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.btn_msg_notice)
    public void right(View v) {
        btn_msg_letter.setSelected(false);
        btn_msg_notice.setSelected(true);
        viewPager.setCurrentItem(1);
    }

    /**
     * Keeps both page views in memory for the activity's lifetime. instantiateItem attaches the
     * prebuilt view and returns it as the page key, so isViewFromObject is an identity check, and
     * destroyItem only detaches the view.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inserted at child index 0; the pager positions pages by their layout,
            // not by child order.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 加载私信
     *
     * @param dataLoadMethod
     */
    private void requestLetter(final PullFreshTools.DataLoadMethod dataLoadMethod) {

        // Without a login no request is sent: the login screen opens and the spinner is stopped,
        // so the list does not stay in its refreshing state.
        if (isLogin()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appToken", getUser_2().getAppToken());
            // Refresh always asks for page 1; load more asks for the page after the letters
            // counter.
            if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                params.put("p", 1);
            } else {
                params.put("p", currentPage + 1);
            }

            String uri = "https://www.streamsite.example/Api/mail/friends";
            // The handle is kept so a later pull can cancel this request.
            requestHandle = HttpUtil.newIntance().post(this, uri, params, new ImJsonReqHandler(
                    params) {

                @Override
                public void ReqYes(Object obj, String result) {

                    // The empty view is attached here rather than in initView, so the "no letters"
                    // placeholder cannot show before the first answer arrives.
                    if (lstv_message.getRefreshableView().getEmptyView() == null) {
                        empty_view_message.setVisibility(View.VISIBLE);
                        lstv_message.setEmptyView(empty_view_message);
                    }
                    // The refresh indicator stops before parsing, so it also stops when the body
                    // cannot be read.
                    lstv_message.onRefreshComplete();
                    ImbarJsonResp ptjr = Json.StringToObj(result,
                            ImbarJsonResp.class);
                    if (ptjr == null) {
                        showToast("获取消息失败，请尝试刷新");
                        return;
                    }

                    if (ptjr.getCode() == 200) {
                        ListsResultBean listDatas = Json.StringToObj(
                                ptjr.getData(), ListsResultBean.class);
                        // Missing or unparsable data is treated as an empty page with a total
                        // count of 0.
                        if (listDatas == null) {
                            listDatas = new ListsResultBean();
                            listDatas.setCount(0);
                            listDatas.setLists("[]");
                        }
                        List<ChatUser> fans = Json.StringToList(
                                listDatas.getLists(), ChatUser.class);
                        if (fans == null) {
                            fans = new ArrayList<ChatUser>(0);
                        }
                        // Refresh replaces the items and resets the counter to 1. Load more
                        // appends and advances the counter only on success; for example, counter 1
                        // requests p=2 and becomes 2 here.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            adapter_message.getItems().clear();
                            currentPage = 1;
                        } else {
                            currentPage++;
                        }
                        adapter_message.getItems().addAll(fans);
                        adapter_message.notifyDataSetChanged();
                        // getCount is the server's total. With a total of 45 and 40 items held,
                        // pull-up is enabled; once all 45 are held, only pull-down remains.
                        if (listDatas.getCount() > adapter_message.getCount()) {
                            lstv_message.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            lstv_message.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                    } else {
                        // A code other than 200 shows the server's info text and leaves the items
                        // and the page counter unchanged.
                        showToast(ptjr.getInfo());
                    }
                }

                @Override
                public void ReqNo(Object obj, SPException e) {
                    // On failure the counter is not touched, so the next load more asks for the
                    // same page again.
                    showToast(e.getMessage());
                    lstv_message.onRefreshComplete();
                }
            });

        } else {
            startLoginActivity(false);
            lstv_message.onRefreshComplete();
        }
    }

    /**
     * 加载通知
     *
     * @param dataLoadMethod
     */
    private void requestNotice(final PullFreshTools.DataLoadMethod dataLoadMethod) {

        // Mirrors requestLetter for the notices list, with its own counter, handle, adapter and
        // empty view.
        if (isLogin()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appToken", getUser_2().getAppToken());
            // Same paging rule as requestLetter, using the notices counter.
            if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                params.put("p", 1);
            } else {
                params.put("p", currentPageNotice + 1);
            }
            String uri = "https://www.streamsite.example/Api/User/notice";
            // The handle is kept for cancellation by the notices refresh listeners.
            requestHandleNotice = HttpUtil.newIntance().post(this, uri, params, new ImJsonReqHandler(
                    params) {

                @Override
                public void ReqYes(Object obj, String result) {

                    // The empty view is attached on the first answer for the same reason as on the
                    // letters page.
                    if (lstv_notice.getRefreshableView().getEmptyView() == null) {
                        empty_view_notice.setVisibility(View.VISIBLE);
                        lstv_notice.setEmptyView(empty_view_notice);
                    }
                    lstv_notice.onRefreshComplete();
                    ImbarJsonResp ptjr = Json.StringToObj(result,
                            ImbarJsonResp.class);
                    if (ptjr == null) {
                        showToast("获取消息失败，请尝试刷新");
                        return;
                    }

                    if (ptjr.getCode() == 200) {
                        ListsResultBean listDatas = Json.StringToObj(
                                ptjr.getData(), ListsResultBean.class);
                        if (listDatas == null) {
                            listDatas = new ListsResultBean();
                            listDatas.setCount(0);
                            listDatas.setLists("[]");
                        }
                        List<MessageNoticeBean> msgBean = Json.StringToList(
                                listDatas.getLists(), MessageNoticeBean.class);
                        if (msgBean == null) {
                            msgBean = new ArrayList<MessageNoticeBean>(0);
                        }
                        // Same paging rule as letters: refresh resets currentPageNotice to 1, and
                        // a successful load more increments it.
                        if (dataLoadMethod == PullFreshTools.DataLoadMethod.refresh) {
                            adapter_notice.getItems().clear();
                            currentPageNotice = 1;
                        } else {
                            currentPageNotice++;
                        }
                        adapter_notice.getItems().addAll(msgBean);
                        adapter_notice.notifyDataSetChanged();
                        // Pull-up stays available while the server's total exceeds the notices
                        // held.
                        if (listDatas.getCount() > adapter_notice.getCount()) {
                            lstv_notice.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            lstv_notice.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                    } else {
                        showToast(ptjr.getInfo());
                    }
                }

                @Override
                public void ReqNo(Object obj, SPException e) {
                    // The error message is shown, and only the spinner is reset.
                    showToast(e.getMessage());
                    lstv_notice.onRefreshComplete();
                }
            });

        } else {
            // Same handling as letters when the user is not logged in.
            startLoginActivity(false);
            lstv_notice.onRefreshComplete();
        }

    }
}
