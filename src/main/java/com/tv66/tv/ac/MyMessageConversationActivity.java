/*
 * Shows a private-message conversation with one other user, identified by nickname, and lets the
 * logged-in user send messages to them. There are two ways in. After a push-notification click,
 * the nickname comes from the push's JSON custom content, and the other user's avatar is fetched
 * from the profile endpoint before the view is built. On a normal launch, the intent carries
 * nickname and avatar extras, and the view is built at once. initView wires the pull-to-refresh
 * list and schedules an automatic pull that lands in requestFans; sending a message through the
 * input bar posts it and then reloads the list. requestHandle holds the current profile or list
 * request so that a new pull can cancel it.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tv66.tv.R;
import com.tv66.tv.adapter.ImP2pAdapter;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.keyboard.InputBarLayout.InputBarListener;
import com.tv66.tv.pojo.ImP2p;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.ListsResultBean;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与指定用户的私信对话页面
 */
public class MyMessageConversationActivity extends BaseActivity implements
        OnRefreshListener2<ListView>, OnClickListener {
    @InjectView(R.id.pulllistview)
    protected PullToRefreshListView pulllistview;
    @InjectView(R.id.input_bar)
    protected InputBarLayout input_bar;
    public static final int PAGE_SIZE = 20;
    private int currentPage = 1;
    /**
     * Message rows shown in the conversation; the adapter is built over this list, and requestFans
     * clears or appends to it before notifying the adapter.
     */
    private List<ImP2p> list = new ArrayList<ImP2p>(0);
    private ImP2pAdapter adapter;
    /**
     * Handle of the latest profile or message-list request; both pull handlers cancel it if it is
     * still running before starting a new load. Message sends use their own local handle and are
     * not cancelled this way.
     */
    private RequestHandle requestHandle;
    /**
     * Profile of the other user returned by requestData; only its avatar is read from it, into
     * urlHead.
     */
    private OtherIndexBean otherIndexBean;

    /**
     * Nickname of the other user; it is sent as the nickname parameter of every request and shown
     * in the title.
     */
    private String nickName = "";
    /**
     * Avatar of the other user, handed to the adapter in initView, so it must be set before
     * initView runs; the push path fills it from the profile response.
     */
    private String urlHead = "";
    /**
     * Intent extra keys read by dealIntent; the nickname key is also reused when opening the other
     * user's home page.
     */
    public static final String TAG_USER_NICK_NAME = "TAG_USER_NICK_NAME";
    public static final String TAG_USER_URL = "TAG_USER_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message_conversation);
        getActionBarSp().enableReturn();
        // 如果返回值不为null就代表此通知由信鸽推送方发送，否则为其他推送方发送
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // Push path: the view is built only after requestData succeeds, because the avatar is not
        // part of the push payload.
        if (click != null) {
            String customContent = click.getCustomContent();
            // An empty payload ends onCreate here and leaves the list and input bar unconfigured;
            // the same holds when the JSON has no nick field or fails to parse.
            if (customContent == null || customContent.length() == 0) {
                return;
            }
            try {
                JSONObject param = new JSONObject(customContent);
                if (!param.isNull("nick")) {
                    nickName = param.getString("nick");
                    getActionBarSp().setTitle("与 " + nickName + " 聊天");
                    requestData();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            // Normal launch: nickname and avatar come from the extras, so initView can run without
            // the profile request.
            dealIntent(getIntent());

            getActionBarSp().setTitle("与 " + nickName + " 聊天");
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestData() {
        // Fetches the other user's profile by nickname, adding the app token only when logged in.
        // On code 200 it stores the avatar and builds the view; on any other code, or on
        // unparseable data, a toast is shown and the view stays unbuilt.
        Map<String, Object> params = new HashMap<String, Object>();
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("nickname", nickName);

        requestHandle = HttpUtil.newIntance().post(
                MyMessageConversationActivity.this, "https://www.tvportal.example/Api/Others/index",
                params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        hiddenProgressBar();

                        ImbarJsonResp result = Json.StringToObj(content,
                                ImbarJsonResp.class);
                        if (result == null) {
                            showToast("获取失败，请尝试刷新");
                            return;
                        }
                        if (result.getCode() == 200) {
                            otherIndexBean = Json.StringToObj(result.getData(),
                                    OtherIndexBean.class);
                            if (otherIndexBean == null) {
                                showToast("获取失败，请尝试刷新");
                                return;
                            }
                            urlHead = otherIndexBean.getAvatar();
                            initView();
                        } else {
                            showToast(result.getInfo());
                        }
                    }

                    @Override
                    public void ReqNo(Object arg0, SPException slException) {
                        // 错误处理
                        hiddenProgressBar();
                        showToast(slException.getMessage());
                    }
                });
        showProgressBar("请求中...", requestHandle, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counterpart of the XGPushManager.onActivityStarted call made in onCreate.
        XGPushManager.onActivityStoped(this);
    }

    private void dealIntent(Intent intent) {

        // A missing extra yields null here, replacing the empty-string defaults.
        nickName = intent.getStringExtra(TAG_USER_NICK_NAME);
        urlHead = intent.getStringExtra(TAG_USER_URL);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up from the end reloads the conversation from scratch with refresh, while
        // pulling down from the start (below) uses loadmore, which pages by the last message's
        // timestamp.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }

        requestFans(DataLoadMethod.refresh);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        // The automatic pull scheduled in initView arrives here, so the first load uses loadmore;
        // with an empty list no timestamp is sent, so it acts as a first page.
        requestFans(DataLoadMethod.loadmore);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Only pull-from-start is enabled at first; requestFans changes the mode after each
        // successful response.
        pulllistview.setMode(Mode.PULL_FROM_START);
        pulllistview.setOnRefreshListener(this);
        UserEntity me = getUser_2();
        // Rows get the other user's avatar (urlHead) and the logged-in user's avatar, or an empty
        // string when nobody is logged in.
        adapter = new ImP2pAdapter(MyMessageConversationActivity.this, list,
                urlHead, me == null ? "" : me.getAvatar());
        // Starts a pull-down refresh 600 ms later, which calls onPullDownToRefresh and loads the
        // messages.
        pulllistview.postDelayed(new Runnable() {

            @Override
            public void run() {
                pulllistview.setRefreshing();
            }
        }, 600);
        pulllistview.setAdapter(adapter);
        pulllistview.setVerticalScrollBarEnabled(true);
        input_bar.setInputListener(new InputBarListener() {
            @Override
            public boolean OnFinished(EditText et_input) {
                // Returns true only when a send was started; it returns false when the user must
                // log in first or when the text is blank, and whitespace-only text counts as
                // blank.
                UserEntity user = getUser_2();
                if (user == null) {
                    // 去登陆
                    startLoginActivity(false);
                    return false;
                } else {// 登陆了，才可以请求
                    final String comments = et_input.getText().toString();
                    if (!StringUtils.isBlank(comments)) {

                        commitComments(user, nickName, comments);

                        return true;

                    }
                    return false;
                }

            }

            @Override
            public void onAfterTextChanged(EditText edit, Button btn_send) {

            }
        });
    }

    /**
     * 向指定用户发送私信
     * 
     * @param user
     * @param nickName
     * @param comments
     */
    public void commitComments(UserEntity user, String nickName,
            final String comments) {
        // Posts one message to nickName with the user's app token; on code 200 it reloads the
        // whole list with refresh so that the new message appears. If the response cannot be
        // parsed, nothing happens apart from hiding the progress bar.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", nickName);
        params.put("appToken", user.getAppToken());
        params.put("msg", comments);
        RequestHandle mRequestHandle = HttpUtil.newIntance().post(
                MyMessageConversationActivity.this,
                "http://www.tvportal.example/Api/mail/sendToUser", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(final Object arg0, String object) {
                        hiddenProgressBar();

                        ImbarJsonResp result = Json.StringToObj(object,
                                ImbarJsonResp.class);
                        if (result != null) {
                            if (result.getCode() == 200) {

                                requestFans(DataLoadMethod.refresh);
                            } else {// 非200
                                showToast(result.getInfo());
                            }
                        }
                    }

                    @Override
                    public void ReqNo(Object arg0, SPException slException) {
                        hiddenProgressBar();

                        showToast("发送失败，请重试");
                    }
                });
        showProgressBar("发送中...", mRequestHandle, 0);
    }

    /**
     * 请求私信消息列表
     * 
     * @param dataLoadMethod
     */
    private void requestFans(final DataLoadMethod dataLoadMethod) {
        // Login is required; without it the login screen opens and the pull indicator is ended so
        // that it does not keep spinning.
        if (isLogin()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appToken", getUser_2().getAppToken());
            params.put("nickname", nickName);
            if (dataLoadMethod == DataLoadMethod.loadmore) {
                // Paging key: when at least five messages are shown, the send_time of the entry at
                // index adapter.getCount() - 1 is sent as timestamp, e.g. index 6 with 7 messages.
                // With fewer than five messages, no timestamp is sent. list is indexed by the
                // adapter's count, so the two must stay the same size.
                if (adapter.getCount() >= 5) {
                    params.put("timestamp", list.get(adapter.getCount() - 1)
                            .getSend_time());

                }

            }

            requestHandle = HttpUtil.newIntance().post(
                    MyMessageConversationActivity.this,
                    "http://www.tvportal.example/Api/mail/msg", params,
                    new ImJsonReqHandler(params) {
                        @Override
                        public void ReqYes(Object reqObject, String content) {
                            // The indicator is ended before parsing, so it stops on every outcome,
                            // including an unparseable response.
                            pulllistview.onRefreshComplete();
                            ImbarJsonResp result = Json.StringToObj(content,
                                    ImbarJsonResp.class);
                            if (result == null) {
                                showToast("获取关注失败，请尝试刷新");
                                return;
                            }
                            if (result.getCode() == 200) {
                                ListsResultBean resultBean = Json.StringToObj(
                                        result.getData(),
                                        ListsResultBean.class);
                                if (resultBean == null) {
                                    // A missing data object is treated as an empty result, so a
                                    // refresh still clears the list and the mode falls back to
                                    // pull-from-end.
                                    resultBean = new ListsResultBean();
                                    resultBean.setCount(0);
                                    resultBean.setLists("[]");
                                }
                                List<ImP2p> fans = Json.StringToList(
                                        resultBean.getLists(), ImP2p.class);
                                if (fans == null) {
                                    fans = new ArrayList<ImP2p>(0);
                                }
                                // Refresh replaces the list; loadmore appends the new rows after
                                // the existing ones.
                                if (dataLoadMethod == DataLoadMethod.refresh) {
                                    list.clear();
                                }
                                list.addAll(fans);
                                adapter.notifyDataSetChanged();
                                // 设置 PullToRefreshListView 的滑动模式
                                if (resultBean.getCount() >= 5) {
                                    // A count of five or more enables both directions; below that
                                    // only pull-up (refresh) remains, e.g. a count of 3 turns off
                                    // further pulls from the start.
                                    pulllistview.setMode(Mode.BOTH);
                                } else {
                                    pulllistview.setMode(Mode.PULL_FROM_END);
                                }

                            } else {// 非200
                                showToast(result.getInfo());
                            }
                        }

                        @Override
                        public void ReqNo(Object reqObject,
                                SPException slException) {
                            showToast(slException.getMessage());
                            pulllistview.onRefreshComplete();

                        }
                    });

        } else {
            startLoginActivity(false);
            pulllistview.onRefreshComplete();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chatlist_image_other:
            // Only the avatar view of a row is handled, and its tag must hold that row's ImP2p.
            // Rows whose getMine() is 0 open the other user's home page; taps on other rows do
            // nothing.
            Object obj = v.getTag();
            if (obj != null) {
                ImP2p temp = (ImP2p) obj;
                if (temp.getMine() == 0) {
                    // 查看其他人头像，跳转到个人主页

                    Intent intent = new Intent(
                            MyMessageConversationActivity.this,
                            OtherIndexActivity.class);
                    // The home page is keyed by this conversation's nickName, not by any field of
                    // the tapped row.
                    intent.putExtra(TAG_USER_NICK_NAME, nickName);
                    startActivity(intent);
                }
            }
            break;

        default:
            break;
        }
    }
}
