/*
 * Shows one match. A MatchBean is read as JSON from saved state or the launch intent, its cover
 * and logo images are loaded, and a two-page pager is built from a list fragment and a schedule
 * fragment, each given the bean as JSON. The tab row, two buttons plus a sliding underline image,
 * is restyled from three places that share isComplete and currIndex: the page listener,
 * NewMatchLayout's complete() callback, which switches the row to a white-on-blue style, and
 * showMatch, which pushes the header image back down and restores the blue and gray highlight.
 * currIndex tells each of them which tab to highlight and where to place the underline.
 */
package com.tv66.tv.ac;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FindFragmentPagerAdapter;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.ctview.NewMatchLayout;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.fragment.BaseFragment;
import com.tv66.tv.fragment.NewMatchListFragment;
import com.tv66.tv.fragment.NewMatchScheduleFragment;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class NewMatchListActivity extends BaseActivity implements NewMatchLayout.NewMatchChildScorll {
    @InjectView(R.id.parent_layout)
    protected NewMatchLayout parent_layout;

    @InjectView(R.id.view_pager)
    protected CustomViewPager view_pager;

    @InjectView(R.id.tv_tab_buttom_line1)
    protected ImageView tv_tab_buttom_line1;

    @InjectView(R.id.tv_tab_2)
    protected Button tv_tab_2;

    @InjectView(R.id.new_match_title)
    protected View new_match_title;

    @InjectView(R.id.tab_button_layout)
    protected View tab_button_layout;

    @InjectView(R.id.tv_tab_1)
    protected Button tv_tab_1;

    @InjectView(R.id.new_match_title_text_view)
    protected TextView new_match_title_text_view;

    @InjectView(R.id.header_image)
    protected ScaleImageView header_image;

    @InjectView(R.id.logo_image)
    protected ImageView logo_image;

    /**
     * Layout params of header_image, captured once by initLoaclData.
     */
    private ViewGroup.LayoutParams headerViewParams;

    /**
     * -1 means the header has not been measured yet, so the first scalerHeaderView call runs
     * initLoaclData.
     */
    private int scaleViewWidth = -1;

    private int currIndex = 0;

    /**
     * Set by NewMatchLayout's complete() and cleared by showMatch. It chooses between white text
     * on both tabs and the blue/gray highlight.
     */
    private boolean isComplete;

    public static final String TagMacthBean = "TagMacthBean";

    private MatchBean matchBean;

    private NewMatchScheduleFragment newMatchScheduleFragment;
    private NewMatchListFragment newMatchListFragment;

    /**
     * The raw JSON is kept alongside the parsed bean so onSaveInstanceState can store it and a
     * recreated activity can parse it again.
     */
    private String matchBean_json;

    /**
     * Always reports a child scroll of 0 to NewMatchLayout, which gets this activity as its
     * callback in initViewPager.
     */
    @Override
    public int getChildScorllY() {
        return 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TagMacthBean, matchBean_json);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_match_list);
        setHiddenActionBar(true);

        // Saved state wins over the intent, so a recreated activity shows the bean it saved.
        if (savedInstanceState != null) {
            matchBean_json = savedInstanceState.getString(TagMacthBean);
        } else {
            matchBean_json = getIntent().getStringExtra(TagMacthBean);
        }
        // With no usable bean there is nothing to show, so the activity closes. The return keeps
        // initViewPager from running with a null matchBean.
        if (StringUtils.isBlank(matchBean_json)) {
            finish();
            return;
        }
        matchBean = Json.StringToObj(matchBean_json, MatchBean.class);
        if (matchBean == null) {
            finish();
            return;
        }
        if (StringUtils.isNotBlank(matchBean.getCover())) {
            ImageDisplayTools.displayImage(matchBean.getCover(), header_image);
        }
        if (StringUtils.isNotBlank(matchBean.getLogo())) {
            ImageDisplayTools.displayImage(matchBean.getLogo(), logo_image);
        }
        initViewPager();
    }

    /**
     * Only the first call, while scaleViewWidth is still -1, captures the header's size; later
     * calls do nothing.
     */
    public void scalerHeaderView(float scaler) {
        if (scaleViewWidth < 0) {
            initLoaclData();
        }
    }

    /**
     * Pins the header's layout width to its current measured width. If this runs before layout,
     * getWidth returns 0 and the width is pinned to 0.
     */
    private void initLoaclData() {
        scaleViewWidth = header_image.getWidth();
        headerViewParams = header_image.getLayoutParams();
        headerViewParams.width = scaleViewWidth;
        header_image.setLayoutParams(headerViewParams);
    }

    @OnClick(R.id.match_return_button)
    public void returnButtonClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_tab_1)
    public void tvTab1Cliek(View view) {
        view_pager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_tab_2)
    public void tvTab2Cliek(View view) {
        view_pager.setCurrentItem(1);
    }

    private void initViewPager() {
        ArrayList<BaseFragment> fragmentsList = new ArrayList<BaseFragment>();

        newMatchListFragment = new NewMatchListFragment();
        Bundle newMatchListbundle = new Bundle();
        // The list fragment gets the bean under "TAT_MATCH_BEAN_STR" and the schedule fragment
        // under "TAG_MATCH_BEAN_STR"; each key must match what that fragment reads.
        newMatchListbundle.putString("TAT_MATCH_BEAN_STR", Json.ObjToString(matchBean));
        newMatchListFragment.setArguments(newMatchListbundle);

        newMatchScheduleFragment = new NewMatchScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_MATCH_BEAN_STR", Json.ObjToString(matchBean));
        newMatchScheduleFragment.setArguments(bundle);
        // Insertion order sets the page indices: 0 is the list fragment (tv_tab_1) and 1 is the
        // schedule fragment (tv_tab_2).
        fragmentsList.add(newMatchListFragment);
        fragmentsList.add(newMatchScheduleFragment);

        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        view_pager.setOnPageChangeListener(myOnPageChangeListener);
        view_pager.setAdapter(new FindFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        view_pager.setCurrentItem(currIndex);
        // Called by hand because setting the pager to page 0 when it is already on page 0 does not
        // fire onPageSelected. This styles the tabs for the start page.
        myOnPageChangeListener.onPageSelected(currIndex);

        parent_layout.setNewMatchChildScorll(this);
        parent_layout.setMyCallback(new NewMatchLayout.MyCallback() {
            @Override
            public void complete() {
                tab_button_layout.setBackgroundResource(R.color.blue_main);
                tv_tab_buttom_line1.setImageResource(R.color.white);
                isComplete = true;
                if (currIndex == 0) {
                    tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
                } else {
                    tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
                }
            }
        });
        new_match_title_text_view.setText(matchBean.getTitle());
    }

    @OnClick({ R.id.match_show_button, R.id.new_match_title_text_view })
    public void showMatch(View view) {
        // Pushes the header image back down, then undoes the complete() styling. isComplete is
        // cleared so later page changes use the blue/gray colours.
        parent_layout.forceImageDown();
        isComplete = false;
        tab_button_layout.setBackgroundResource(R.color.white);
        tv_tab_buttom_line1.setImageResource(R.color.blue_main);
        // Fully transparent ARGB, so the title bar no longer covers what lies beneath it.
        new_match_title.setBackgroundColor(Color.parseColor("#00000000"));
        if (currIndex == 0) {
            tv_tab_1.setTextColor(getResources().getColor(R.color.blue_main));
            tv_tab_2.setTextColor(getResources().getColor(R.color.gray_dark));
            ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
        } else {
            tv_tab_1.setTextColor(getResources().getColor(R.color.gray_dark));
            tv_tab_2.setTextColor(getResources().getColor(R.color.blue_main));
            ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // The underline follows the finger only while position is 0, that is, between pages 0
            // and 1. For example, an offset of 0.5 with a 200 px underline gives a translationX of
            // 100. Once page 1 has settled, position 1 is not handled here and the underline stays
            // where onPageSelected put it.
            if (arg0 == 0 && arg1 != 1) {
                ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth() * arg1);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The same two positions as in complete() and showMatch; the branches differ only in
            // text colours, not in where the underline goes.
            if (isComplete) {
                switch (position) {
                case 0:
                    tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
                    break;
                case 1:
                    tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
                    break;
                default:
                    break;
                }
            } else {
                switch (position) {
                case 0:
                    tv_tab_1.setTextColor(getResources().getColor(R.color.blue_main));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.gray_dark));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
                    break;
                case 1:
                    tv_tab_1.setTextColor(getResources().getColor(R.color.gray_dark));
                    tv_tab_2.setTextColor(getResources().getColor(R.color.blue_main));
                    ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
                    break;
                default:
                    break;
                }
            }
            // Stored after styling so that complete() and showMatch know which tab is current.
            currIndex = position;
        }
    }
}
