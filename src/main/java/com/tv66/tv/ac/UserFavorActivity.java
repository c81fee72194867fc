/*
 * Shows the signed-in user's favourites as two swipeable pages, videos first and matches second,
 * each with its own pull-to-refresh list, adapter, empty view and request handle. onCreate builds
 * both pages, links the two header buttons, the sliding indicator and the ViewPager so they stay
 * in step, then starts a refresh of each list. requestVedios and requestMatch post to the same
 * endpoint with a different type, then either replace or extend their adapter's items, depending
 * on whether the call was a refresh or a load-more. The list mode is switched between
 * pull-from-start and both directions from the size of each returned page, and that mode controls
 * when a load-more can happen.
 */
package com.tv66.tv.ac;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FavorListAdapter;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.DataBean;
import com.tv66.tv.pojo.index.IndexFavorListBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.PullFreshTools.DataLoadMethod;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavorActivity extends BaseActivity {
    /**
     * Suffix 1 or no suffix marks the video page, suffix 2 the match page; the pairs are filled
     * from the views v and vv in onCreate.
     */
    protected TextView empty_conent,empty_conent2;
    protected TextView empty_title,empty_title2;
    protected View empty_view1,empty_view2;
    protected PullToRefreshListView pulllistview1,pulllistview2;
    /**
     * Handle of the running video list request; requestHandle2 holds the match list's one, so a
     * pull on one list cancels only its own request.
     */
    private RequestHandle requestHandle;
    private RequestHandle requestHandle2;
    /**
     * adapter1 backs the video list, adapter2 the match list; each doubles as its list's item
     * click listener.
     */
    private FavorListAdapter adapter1,adapter2;
    @InjectView(R.id.btn_left)
    protected Button btnLeft;
    @InjectView(R.id.btn_right)
    protected Button btnRight;
    @InjectView(R.id.line_notice)
    protected View line_notice;
    @InjectView(R.id.ll_button)
    protected LinearLayout ll_button;
    @InjectView(R.id.main)
    protected ViewGroup main;

    /**
     * Fixed list of the two page roots, video at index 0 and match at index 1, matching the
     * positions used by left, right and onPageSelected.
     */
    private List<View> views;
    private ViewPager viewPager;
    private MyViewPagerAdapter adapters;

    private Dialog dialog;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_userfavor);
        setHiddenActionBar(true);

        viewPager=(ViewPager) findViewById(R.id.viewPager);

        views=new ArrayList<View>();
        // Both pages come from the same layout with no parent, so their child ids repeat; every
        // lookup below must go through its own root v or vv, not the activity.
        View v=LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);
        View vv=LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);

        pulllistview1= (PullToRefreshListView) v.findViewById(R.id.pulllistview);
        pulllistview2= (PullToRefreshListView) vv.findViewById(R.id.pulllistview);

        empty_view1=v.findViewById(R.id.favor_empty_view);
        empty_view2=vv.findViewById(R.id.favor_empty_view);

        empty_conent=(TextView) v.findViewById(R.id.empty_conent_text);
        empty_title=(TextView) v.findViewById(R.id.empty_title_text);
        empty_conent.setText("快去收藏喜欢的视频吧");
        empty_title.setText("您还没有收藏视频");

        empty_conent2=(TextView) vv.findViewById(R.id.empty_conent_text);
        empty_title2=(TextView) vv.findViewById(R.id.empty_title_text);
        empty_conent2.setText("快去收藏喜欢的比赛吧");
        empty_title2.setText("您还没有收藏比赛");

        views.add(v);
        views.add(vv);
        adapters=new MyViewPagerAdapter(views);

        viewPager.setAdapter(adapters);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // While swiping from page 0 to 1 the indicator follows the offset; e.g. ll_button 400
            // px wide and line_notice 100 px gives a full shift of (400-200)/2+100 = 200, so an
            // offset of 0.5 moves it 100 px.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only position 0 drives the slide; an offset of exactly 1.0 is skipped and the
                // final position is left to onPageSelected.
                if (position == 0 && positionOffset!=1.0f) {
                    ViewHelper.setTranslationX(line_notice, (float) ((ll_button.getWidth() - line_notice.getWidth()*2) / 2+line_notice.getWidth())*positionOffset);
                }

            }

            // Snaps the buttons' selected state and the indicator to the landed page, using the
            // same full-shift formula as the swipe so both agree at the end.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        btnLeft.setSelected(true);
                        btnRight.setSelected(false);
                        ViewHelper.setTranslationX(line_notice, 0);
                        break;
                    case 1:
                        btnLeft.setSelected(false);
                        btnRight.setSelected(true);
                        // The integer subtraction and division run before the float cast, so an
                        // odd remainder is dropped from the shift.
                        ViewHelper.setTranslationX(line_notice, (float) ((ll_button.getWidth() - line_notice.getWidth()*2) / 2+line_notice.getWidth()));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Lists start pull-from-start only; pull-up for more is turned on later, and only after a
        // refresh returns a full page of 10.
        pulllistview1.setMode(Mode.PULL_FROM_START);
        pulllistview2.setMode(Mode.PULL_FROM_START);
             
        adapter1=new FavorListAdapter(this);
        adapter2=new FavorListAdapter(this);

        pulllistview1.setAdapter(adapter1);
        pulllistview1.setVerticalScrollBarEnabled(true);
        pulllistview1.setOnItemClickListener(adapter1);
        pulllistview1.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull cancels any unfinished video request first, so a stale reply cannot clear
                // or append items after the newer request has been issued.
                if (requestHandle != null && !requestHandle.isFinished()) {
                    requestHandle.cancel(true);
                }
                requestVedios(DataLoadMethod.refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (requestHandle != null && !requestHandle.isFinished()) {
                    requestHandle.cancel(true);
                }
                requestVedios(DataLoadMethod.loadmore);
            }
        });
        pulllistview2.setAdapter(adapter2);
        pulllistview2.setVerticalScrollBarEnabled(true);
        pulllistview2.setOnItemClickListener(adapter2);
        pulllistview2.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Same cancellation as the video list, but against requestHandle2, so the two
                // pages never cancel each other.
                if (requestHandle2 != null && !requestHandle2.isFinished()) {
                    requestHandle2.cancel(true);
                }
                requestMatch(DataLoadMethod.refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (requestHandle2 != null && !requestHandle2.isFinished()) {
                    requestHandle2.cancel(true);
                }
                requestMatch(DataLoadMethod.loadmore);
            }
        });
        // Page 0 is the one shown first, so its button starts selected without waiting for a page
        // change.
        btnLeft.setSelected(true);
        // Both lists load at once, each keeping its own request handle.
        requestVedios(DataLoadMethod.refresh);
        requestMatch(DataLoadMethod.refresh);
	}
    /**
     * The no-argument this.finish() resolves to Activity.finish, not back to this overload, so the
     * tap closes the screen rather than recursing.
     */
    @OnClick(R.id.return_button)
    public void finish(View v){
        this.finish();
    }
	/**
	 * Sets the selection at once; the page change that follows also reaches onPageSelected, which
	 * repeats it and moves the indicator.
	 */
	@OnClick(R.id.btn_left)
    public void left(View v){
        btnLeft.setSelected(true);
        btnRight.setSelected(false);
        viewPager.setCurrentItem(0);
    }
    @OnClick(R.id.btn_right)
    public void right(View v){
        btnLeft.setSelected(false);
        btnRight.setSelected(true);
        viewPager.setCurrentItem(1);
    }

    /**
     * Builds the video request, stores its handle for cancellation and, in the callback, merges
     * the page into adapter1 according to dataLoadMethod.
     */
    private void requestVedios(final DataLoadMethod dataLoadMethod) {
        UserEntity entity = getUser_2();
        final Map<String, Object> params = new HashMap<>();
        // Page size sent to the server; the 10 used in the paging and mode checks below must stay
        // equal to it.
        params.put("pager", 10);
        if (entity != null) {
            // The token is read fresh on each request; with no user the request goes out without
            // it.
            params.put("appToken", entity.getAppToken());
        }
        // Next page number from the rows already held, e.g. 25 rows gives 25/10+1 = 3; a load-more
        // with fewer than 10 rows sends no p.
        if(dataLoadMethod==DataLoadMethod.loadmore&&adapter1.getCount()>=10){
            params.put("p", adapter1.getCount() / 10 + 1);
        }
        params.put("type", "video");
        requestHandle = HttpUtil.newIntance().post(UserFavorActivity.this, "https://www.videosite.example/Api/User/favour",
                params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        // The empty view is attached only on the first reply, so no empty
                        // placeholder appears while the first load is still running.
                        if(pulllistview1.getRefreshableView().getEmptyView()==null){
                            empty_view1.setVisibility(View.VISIBLE);
                            pulllistview1.setEmptyView(empty_view1);
                        }
                        // The refresh indicator is stopped before parsing, so it ends even if the
                        // reply is not usable.
                        pulllistview1.onRefreshComplete();
                        IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                        if (listResult != null) {
                            // Any code other than 200 shows the server's info text and leaves the
                            // list untouched.
                            if (listResult.getCode() == 200) {
                                DataBean rs = Json.StringToObj(listResult.getData(), DataBean.class);
                                // A refresh replaces the whole list; rows are cleared even when
                                // the new page is empty.
                                if (dataLoadMethod == DataLoadMethod.refresh) {
                                    adapter1.getItems().clear();
                                    if(rs.getList()==null){
                                        empty_view1.setVisibility(View.VISIBLE);
                                        pulllistview1.setEmptyView(empty_view1);
                                    }
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter1.getItems().addAll(rs.getList());
                                    }
                                    adapter1.notifyDataSetChanged();
                                    // A full page of 10 or more suggests more may follow, so
                                    // pull-up is enabled; a shorter page turns it off again.
                                    if(rs.getList()!=null && rs.getList().size()>=10){
                                        pulllistview1.setMode(Mode.BOTH);
                                    }else {
                                        pulllistview1.setMode(Mode.PULL_FROM_START);
                                    }
                                } else {
                                    // A load-more appends; a short or empty page shows the no-more
                                    // toast and turns pull-up off, so the user cannot keep asking.
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter1.getItems().addAll(rs.getList());
                                        adapter1.notifyDataSetChanged();
                                        if(rs.getList().size()<10){
                                            showToast("没有更多啦");
                                            pulllistview1.setMode(Mode.PULL_FROM_START);
                                        }
                                    } else {
                                        showToast("没有更多啦");
                                        pulllistview1.setMode(Mode.PULL_FROM_START);
                                    }
                                }
                            } else {
                                showToast(listResult.getInfo());
                            }
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                    	// On failure the message is shown and the spinner stopped; the rows and
                    	// pull mode are left as they were.
                    	showToast(slException.getMessage());
                    	pulllistview1.onRefreshComplete();
                    }
                });
    }
    
    /**
     * Same flow as requestVedios for the match page, with type match, adapter2, pulllistview2,
     * empty_view2 and requestHandle2; a refresh here has no separate step for a null list.
     */
    private void requestMatch(final DataLoadMethod dataLoadMethod) {
        UserEntity entity = getUser_2();
        final Map<String, Object> params = new HashMap<>();
        params.put("pager", 10);
        if (entity != null) {
            params.put("appToken", entity.getAppToken());
        }
        if(dataLoadMethod==DataLoadMethod.loadmore&&adapter2.getCount()>=10){
            params.put("p", adapter2.getCount() / 10 + 1);
        }
        params.put("type", "match");
        requestHandle2 = HttpUtil.newIntance().post(UserFavorActivity.this, "https://www.videosite.example/Api/User/favour",
                params, new ImJsonReqHandler(params) {
                    @Override
                    public void ReqYes(Object reqObject, String content) {
                        if(pulllistview2.getRefreshableView().getEmptyView()==null){
                            empty_view2.setVisibility(View.VISIBLE);
                            pulllistview2.setEmptyView(empty_view2);
                        }
                        pulllistview2.onRefreshComplete();
                        IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                        if (listResult != null) {
                            if (listResult.getCode() == 200) {
                                DataBean rs = Json.StringToObj(listResult.getData(), DataBean.class);
                                if (dataLoadMethod == DataLoadMethod.refresh) {
                                    adapter2.getItems().clear();
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter2.getItems().addAll(rs.getList());
                                    }
                                    adapter2.notifyDataSetChanged();
                                    if(rs.getList()!=null && rs.getList().size()>=10){
                                        pulllistview2.setMode(Mode.BOTH);
                                    }else {
                                        pulllistview2.setMode(Mode.PULL_FROM_START);
                                    }
                                } else {
                                    if (rs.getList() != null && !rs.getList().isEmpty()) {
                                        adapter2.getItems().addAll(rs.getList());
                                        adapter2.notifyDataSetChanged();
                                        if(rs.getList().size()<10){
                                            showToast("没有更多啦");
                                            pulllistview2.setMode(Mode.PULL_FROM_START);
                                        }
                                    } else {
                                        showToast("没有更多啦");
                                        pulllistview2.setMode(Mode.PULL_FROM_START);
                                    }
                                }
                            } else {
                                showToast(listResult.getInfo());
                            }
                        }
                    }

                    @Override
                    public void ReqNo(Object reqObject, SPException slException) {
                    	showToast(slException.getMessage());
                    	pulllistview2.onRefreshComplete();
                    }
                });
    }
    
    /**
     * Serves the fixed page views directly, so the pages are never re-inflated and keep their
     * lists and scroll state between swipes.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是我们的页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            // The page view itself is returned as the key, which is why isViewFromObject only
            // needs an identity check.
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return  mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }
}
