/*
 * Shows a user's profile page: avatar, background, seven labelled info lines and tappable game
 * tags. The data is an OtherIndexBean read from the arguments in onCreate or passed in later
 * through dataUpate. Every path ends in fillData, which rewrites all the views from the current
 * bean. Tapping the avatar or the background opens a full-screen image viewer, and getChildScorllY
 * gives the host the current scroll offset.
 */
package com.tv66.tv.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.ImageTouchActivity;
import com.tv66.tv.ac.SearchOrTagVedioListActivity;
import com.tv66.tv.ctview.FlowLayout;
import com.tv66.tv.pojo.OtherIndexBean;
import com.tv66.tv.util.DateTimeTool;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户主页的资料页：照片、个人资料和擅长游戏
 */
public class OtherMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Source of everything fillData shows; dataUpate replaces it.
     */
    private OtherIndexBean otherIndexBean;
    private ScrollView scrollview;
    private ImageView other_avatar_image;
    private ImageView other_bg_image;
    private TextView[] infoViews;
    private FlowLayout other_games_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            otherIndexBean = Json.StringToObj(arguments.getString("TAG_OTHER_INDEX_BEAN_STR"), OtherIndexBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_main, container, false);
    }

    @Override
    protected void getStart() {
        scrollview = (ScrollView) rootView.findViewById(R.id.other_main_scrollview);
        other_avatar_image = (ImageView) rootView.findViewById(R.id.other_avatar_image);
        other_bg_image = (ImageView) rootView.findViewById(R.id.other_bg_image);
        other_games_layout = (FlowLayout) rootView.findViewById(R.id.other_games_layout);
        // This order must match the labels and values in fillData, which are paired by index.
        int[] ids = {R.id.other_gender, R.id.other_age, R.id.other_stars, R.id.other_address,
                R.id.other_interest, R.id.other_desc, R.id.other_reg_time};
        infoViews = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            infoViews[i] = (TextView) rootView.findViewById(ids[i]);
        }
        other_avatar_image.setOnClickListener(this);
        other_bg_image.setOnClickListener(this);
        fillData();
    }

    /**
     * Current vertical scroll position of the page.
     */
    public int getChildScorllY() {
        return scrollview.getScrollY();
    }

    public void dataUpate(OtherIndexBean otherIndexBean) {
        this.otherIndexBean = otherIndexBean;
        fillData();
    }

    /**
     * Redraws from the current bean, for when its fields were changed in place.
     */
    public void notifyDatachange() {
        fillData();
    }

    private void fillData() {
        if (StringUtils.isNotBlank(otherIndexBean.getAvatar())) {
            ImageDisplayTools.displayImage(otherIndexBean.getAvatar(), other_avatar_image);
        }
        if (StringUtils.isNotBlank(otherIndexBean.getBackground())) {
            ImageDisplayTools.displayImage(otherIndexBean.getBackground(), other_bg_image);
        }
        String[] labels = {"性别：", "年龄：", "星座：", "所在地：", "兴趣：", "简介：", "注册时间："};
        // Age goes through String.valueOf, so its entry is never null; reg_time is multiplied by
        // 1000, so it is treated as seconds and turned into milliseconds for longTimeToDate.
        String[] values = {otherIndexBean.getGender(), String.valueOf(otherIndexBean.getAge()),
                otherIndexBean.getStars(), otherIndexBean.getAddress(), otherIndexBean.getInterest(),
                otherIndexBean.getDesc(), DateTimeTool.longTimeToDate(otherIndexBean.getReg_time() * 1000L)};
        for (int i = 0; i < infoViews.length; i++) {
            // defaultString turns a null value into an empty string, so a missing field shows only
            // its label.
            infoViews[i].setText(labels[i] + StringUtils.defaultString(values[i]));
        }
        // Old tags are removed first, so repeated calls do not pile up duplicates.
        other_games_layout.removeAllViews();
        if (otherIndexBean.getGame() == null) {
            return;
        }
        int padding = ViewUtils.dip2px(baseActivity, 6);
        // Each tag captures its own game name and opens a search for that name.
        for (final String game : otherIndexBean.getGame()) {
            TextView tag = new TextView(baseActivity);
            tag.setText(game);
            tag.setTextColor(0xFF2A7DE1);
            tag.setPadding(padding, padding, padding, padding);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 搜索该游戏的视频
                    Intent intent = new Intent(baseActivity, SearchOrTagVedioListActivity.class);
                    intent.putExtra(SearchOrTagVedioListActivity.TAG_TITLE, game);
                    intent.putExtra(SearchOrTagVedioListActivity.TAG_TYPE, SearchOrTagVedioListActivity.TAG_TYPE_SEARCH);
                    startActivity(intent);
                }
            });
            other_games_layout.addView(tag);
        }
    }

    //查看头像和背景大图
    @Override
    public void onClick(View v) {
        List<String> urls = new ArrayList<String>();
        if (StringUtils.isNotBlank(otherIndexBean.getAvatar())) {
            urls.add(otherIndexBean.getAvatar());
        }
        if (StringUtils.isNotBlank(otherIndexBean.getBackground())) {
            urls.add(otherIndexBean.getBackground());
        }
        if (urls.isEmpty()) {
            return;
        }
        // Index into the list built above: the avatar is 0 and the background is the last entry,
        // e.g. with both present the background is 1. With only one image present, either view
        // opens index 0.
        int index = v.getId() == R.id.other_bg_image ? urls.size() - 1 : 0;
        Intent intent = new Intent(baseActivity, ImageTouchActivity.class);
        intent.setAction(ImageTouchActivity.Action_View_Image);
        // The index is passed as the scheme-specific part of the data Uri and the URL list, as
        // JSON, as its fragment.
        intent.setData(Uri.fromParts(ImageTouchActivity.SCHEME, String.valueOf(index), Json.ObjToString(urls)));
        startActivity(intent);
    }
}
