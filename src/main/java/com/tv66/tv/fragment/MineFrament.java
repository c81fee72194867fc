/*
 * Builds the "mine" tab: a user card, follow and fans counters, two unread-tip dots and a set of
 * entry rows that open other screens. getStart binds the views, sends every entry click to
 * onClick, sets the tip dots from stored TipEntity rows and registers a broadcast receiver that
 * toggles the dots later; onDestroy unregisters that receiver. Each onResume calls
 * loginStatusChange, which resets the card to its defaults and, when a user is logged in, requests
 * the user-centre data. The result is kept in uCenterBean and used when the card is tapped. Entry
 * rows are matched to activities by position, so ENTRY_IDS and ENTRY_ACTIVITIES must keep the same
 * length and order.
 */
package com.tv66.tv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.ac.AtMeActivity;
import com.tv66.tv.ac.FansActivity;
import com.tv66.tv.ac.FollowActivity;
import com.tv66.tv.ac.GameActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.MyMatchs;
import com.tv66.tv.ac.MyMessageActivity;
import com.tv66.tv.ac.MyTrendsActivity;
import com.tv66.tv.ac.UserFavorActivity;
import com.tv66.tv.ac.UserHistoryActivity;
import com.tv66.tv.ac.UserInfoActivity;
import com.tv66.tv.ac.UserSafeActivity;
import com.tv66.tv.ac.UserSettingActivity;
import com.tv66.tv.dao.baseDao;
import com.tv66.tv.entity.TipEntity;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的：用户卡片、消息提示和个人功能入口
 */
public class MineFrament extends BaseFragment implements View.OnClickListener {

    /**
     * View ids of the entry rows; the row at index i opens ENTRY_ACTIVITIES[i], e.g. index 3 (the
     * message row) opens MyMessageActivity.
     */
    private static final int[] ENTRY_IDS = {R.id.mine_follow_button, R.id.mine_fans_button,
            R.id.mine_trends_button, R.id.mine_message_row, R.id.mine_atme_row, R.id.mine_favor_row,
            R.id.mine_history_row, R.id.mine_match_row, R.id.mine_game_row, R.id.mine_safe_row,
            R.id.mine_setting_row};
    /**
     * Parallel to ENTRY_IDS; changing one array without the other sends clicks to the wrong
     * screen, or reads past the end of this array.
     */
    private static final Class<?>[] ENTRY_ACTIVITIES = {FollowActivity.class, FansActivity.class,
            MyTrendsActivity.class, MyMessageActivity.class, AtMeActivity.class, UserFavorActivity.class,
            UserHistoryActivity.class, MyMatchs.class, GameActivity.class, UserSafeActivity.class,
            UserSettingActivity.class};

    private ImageView mine_user_avatar;
    private TextView mine_user_name;
    private TextView mine_user_level;
    private TextView mine_follow_button;
    private TextView mine_fans_button;
    private View mine_message_tip;
    private View mine_atme_tip;
    /**
     * Last successful user-centre response; loginStatusChange sets it back to null each time, so
     * tapping the card before a reply arrives shows a toast and retries instead of opening old
     * data.
     */
    private OtherIndexBean uCenterBean;
    /**
     * Kept in a field so onDestroy can unregister the same instance that getStart registered.
     */
    private BroadcastReceiver tipReceiver;

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void getStart() {
        mine_user_avatar = (ImageView) rootView.findViewById(R.id.mine_user_avatar);
        mine_user_name = (TextView) rootView.findViewById(R.id.mine_user_name);
        mine_user_level = (TextView) rootView.findViewById(R.id.mine_user_level);
        mine_follow_button = (TextView) rootView.findViewById(R.id.mine_follow_button);
        mine_fans_button = (TextView) rootView.findViewById(R.id.mine_fans_button);
        mine_message_tip = rootView.findViewById(R.id.mine_message_tip);
        mine_atme_tip = rootView.findViewById(R.id.mine_atme_tip);
        rootView.findViewById(R.id.mine_user_card).setOnClickListener(this);
        // The user card is wired separately because it is not in ENTRY_IDS and has its own branch
        // in onClick.
        for (int id : ENTRY_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }

        // 推送保存的提示
        mine_message_tip.setVisibility(isTipShow("AT_MY_MESSAGE_SHOW") ? View.VISIBLE : View.GONE);
        mine_atme_tip.setVisibility(isTipShow("AT_ME_MESSAGE_SHOW") ? View.VISIBLE : View.GONE);
        // Message-tip broadcasts carry TAG_MY_MESSAGE_SHOW; the only other filtered action, the
        // at-message one, drives the at-me dot through TAG_AT_MESSAGE_SHOW. Both extras default to
        // true, so a broadcast without the extra shows the dot.
        tipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.tv66.tv.ac.new.mymessage".equals(intent.getAction())) {
                    boolean show = intent.getBooleanExtra("TAG_MY_MESSAGE_SHOW", true);
                    mine_message_tip.setVisibility(show ? View.VISIBLE : View.GONE);
                    // Hiding the message dot also stores show=false, so the next getStart does not
                    // bring the dot back from the stored tip.
                    if (!show) {
                        clearTip("AT_MY_MESSAGE_SHOW");
                    }
                } else {
                    boolean show = intent.getBooleanExtra("TAG_AT_MESSAGE_SHOW", true);
                    mine_atme_tip.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.tv66.tv.ac.new.mymessage");
        filter.addAction("com.tv66.tv.ac.new.atmessage");
        // Registered on the host activity and not removed until onDestroy; the receiver updates
        // views that were bound just above.
        baseActivity.registerReceiver(tipReceiver, filter);

        // Gives MainActivity a reference to this fragment so it can call its public methods, such
        // as loginStatusChange.
        if (baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).setMineFrament(this);
        }
    }

    /**
     * A tip counts as shown only when its row exists and its flag is exactly Boolean.TRUE; a
     * missing row or a null flag gives false.
     */
    private boolean isTipShow(String key) {
        TipEntity tip = ImabarApp.getApp().getTipDao().findById(TipEntity.class, key);
        return tip != null && Boolean.TRUE.equals(tip.getShow());
    }

    /**
     * Updates the stored row in place; when no row exists for the key, nothing is written.
     */
    private void clearTip(String key) {
        baseDao<TipEntity> dao = ImabarApp.getApp().getTipDao();
        TipEntity tip = dao.findById(TipEntity.class, key);
        if (tip != null) {
            tip.setShow(false);
            dao.saveOrUpdate(tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done on another screen shows up when the user
        // returns.
        loginStatusChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipReceiver != null) {
            baseActivity.unregisterReceiver(tipReceiver);
        }
    }

    //登录状态改变
    public void loginStatusChange() {
        // The counters and level are reset before the branch, so the logged-out state never keeps
        // the previous user's numbers.
        UserEntity user = getUser();
        uCenterBean = null;
        mine_follow_button.setText("关注");
        mine_fans_button.setText("粉丝");
        mine_user_level.setText("");
        if (user == null) {
            mine_user_name.setText("点击登录");
            mine_user_avatar.setImageResource(R.drawable.no_head_big);
            return;
        }
        mine_user_name.setText(user.getNikeName());
        // A blank avatar leaves the current image as it is; only the logged-out branch sets the
        // default head.
        if (StringUtils.isNotBlank(user.getAvatar())) {
            ImageDisplayTools.displayImage(user.getAvatar(), mine_user_avatar);
        }
        // The local name and avatar show at once; a successful reply from the request below
        // replaces them with the server's values.
        requestUser(user);
    }

    private void requestUser(UserEntity user) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appToken", user.getAppToken());
        params.put("nickname", user.getNikeName());
        HttpUtil.newIntance().post(baseActivity, "https://www.videoapp.example/Api/Others/index", params,
                new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                        // A null or non-200 reply is ignored without a message, which leaves
                        // uCenterBean null so the next card tap retries.
                        if (resp == null || resp.getCode() != 200) {
                            return;
                        }
                        uCenterBean = Json.StringToObj(resp.getData(), OtherIndexBean.class);
                        if (uCenterBean == null) {
                            return;
                        }
                        mine_user_name.setText(uCenterBean.getNickname());
                        // For example, level 5 is shown as "Lv.5".
                        mine_user_level.setText("Lv." + uCenterBean.getLevel());
                        if (StringUtils.isNotBlank(uCenterBean.getAvatar())) {
                            ImageDisplayTools.displayImage(uCenterBean.getAvatar(), mine_user_avatar);
                        }
                        // Counts are appended only when statis is present, e.g. 12 follows gives
                        // the follow label plus " 12"; otherwise the bare labels set in
                        // loginStatusChange stay.
                        if (uCenterBean.getStatis() != null) {
                            mine_follow_button.setText("关注 " + uCenterBean.getStatis().getFollows());
                            mine_fans_button.setText("粉丝 " + uCenterBean.getStatis().getFans());
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException spException) {
                        showToast(spException.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 设置无需登录
        if (id != R.id.mine_setting_row && !baseActivity.isLogin()) {
            baseActivity.startLoginActivity(false);
            return;
        }
        // The card opens UserInfoActivity with the cached user-centre data serialized to JSON; if
        // that data has not arrived yet, it shows a toast and loginStatusChange sends the request
        // again.
        if (id == R.id.mine_user_card) {
            if (uCenterBean == null) {
                showToast("没有获取到用户信息");
                loginStatusChange();
            } else {
                Intent intent = new Intent(baseActivity, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.TAG_U_CENTER, Json.ObjToString(uCenterBean));
                startActivity(intent);
            }
            return;
        }
        // Linear scan over the parallel arrays; an id not found in ENTRY_IDS opens nothing. The
        // loop does not break, so a duplicated id would start two activities.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == id) {
                startActivity(new Intent(baseActivity, ENTRY_ACTIVITIES[i]));
            }
        }
    }
}
