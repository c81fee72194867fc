/*
 * Shows a ranking screen with three swipeable pages, each a pull-to-refresh list fed by the same
 * endpoint with type daily, week or month. onCreate inflates the three pages into a ViewPager,
 * ties three tab buttons and an indicator line to the pager, and gives each list its own
 * FindRankListAdapter and pull-down listener. Each request method's callback stops that list's
 * spinner, decodes a JSON envelope whose data field holds a second JSON string, and replaces or
 * extends that list's adapter items. The daily list loads through a delayed programmatic refresh,
 * while the weekly and monthly lists request at once.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.FindRankListAdapter;
import com.tv66.tv.pojo.FindRankDataBean;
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

/**
 * Acts as click listener for the three tab buttons; return_button reaches finish(View) through the
 * injected binding instead.
 */
public class FindRankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tabs for pager positions 0, 1 and 2; exactly one is kept selected, both on tap and on page
     * change.
     */
    private Button btnLeft, btnMiddle, btnRight;
    private ViewPager viewPager;
    /**
     * Fixed page views in the order day, week, month; their indexes are the pager positions used
     * by the switches below.
     */
    private List<View> views;
    private MyViewPagerAdapter adapters;
    private String type="video";

    /**
     * These four fields are assigned by FindRankActivity$$ViewInjector.inject; line_notice and
     * ll_button must be set before the first page callback reads them.
     */
    @InjectView(R.id.main)
    protected ViewGroup main;
    /**
     * Indicator under the tabs, moved only by translationX: 0, one step or two steps for pages 0,
     * 1 and 2.
     */
    @InjectView(R.id.line_notice)
    protected View line_notice;
    /**
     * Row holding the tabs; its width minus three button widths, divided by 3, plus one button
     * width gives the step the indicator moves per page.
     */
    @InjectView(R.id.ll_button)
    protected LinearLayout ll_button;
    /**
     * One placeholder shared by all three lists, installed on each list's first successful
     * response.
     */
    @InjectView(R.id.empty_view)
    protected View empty_view;

    private PullToRefreshListView pulllistviewDay;
    private PullToRefreshListView pulllistviewWeek;
    private PullToRefreshListView pulllistviewMonth;

    /**
     * One adapter per list; each request callback writes only to its own adapter's items.
     */
    private FindRankListAdapter adapterDay;
    private FindRankListAdapter adapterWeek;
    private FindRankListAdapter adapterMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below searches it.
        setContentView(R.layout.ac_find_rank);

        btnLeft = (Button) findViewById(R.id.btn_left);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnRight = (Button) findViewById(R.id.btn_right);

        setHiddenActionBar(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        views = new ArrayList<View>();

        // Each page inflates the same layout with no parent, so the pager adapter can attach it
        // later; the pages differ only in which adapter and request they get.
        View pageDay = LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);
        View pageWeek = LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);
        View pageMonth = LayoutInflater.from(this).inflate(R.layout.view_pull_list_view, null);

        pulllistviewDay = (PullToRefreshListView) pageDay.findViewById(R.id.pulllistview);
        pulllistviewWeek = (PullToRefreshListView) pageWeek.findViewById(R.id.pulllistview);
        pulllistviewMonth = (PullToRefreshListView) pageMonth.findViewById(R.id.pulllistview);

        // Insertion order fixes the position: 0 daily, 1 weekly, 2 monthly.
        views.add(pageDay);
        views.add(pageWeek);
        views.add(pageMonth);

        adapters = new MyViewPagerAdapter(views);
        viewPager.setAdapter(adapters);
        btnLeft.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // Matches the initial state to page 0, since onPageSelected does not fire for the first
        // page shown.
        btnLeft.setSelected(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

                // i is the left page of the drag and v its fraction toward the next page, so the
                // indicator sits at i steps plus v of a step. With ll_button 900 px and buttons
                // 200 px, a step is (900-600)/3+200 = 300; page 0 at v=0.5 gives 150 and page 1 at
                // v=0.5 gives 450. The division is integer, so it truncates before scaling by v.
                // Position 2 has no case because no page lies to its right.
                switch (i) {
                    case 0:
                        if (v != 1) {
                            ViewHelper.setTranslationX(line_notice,
                                    (((ll_button.getWidth() -
                                            btnLeft.getWidth() * 3) / 3 +
                                            btnLeft.getWidth()) * v));
                        }
                        break;
                    case 1:
                        if (v != 1) {
                            ViewHelper.setTranslationX(line_notice,
                                    ((ll_button.getWidth() - btnLeft.getWidth() * 3) / 3 +
                                            btnLeft.getWidth()) + ((ll_button.getWidth() -
                                            btnLeft.getWidth() * 3) / 3 + btnLeft.getWidth()) * v);
                        }
                        break;
                }

            }

            @Override
            public void onPageSelected(int i) {
                // Fixes the tab selection and snaps the indicator to the exact step for the page,
                // overwriting any offset left by the drag.
                switch (i) {
                    case 0:
                        btnLeft.setSelected(true);
                        btnMiddle.setSelected(false);
                        btnRight.setSelected(false);
                        ViewHelper.setTranslationX(line_notice, 0);
                        break;
                    case 1:
                        btnLeft.setSelected(false);
                        btnMiddle.setSelected(true);
                        btnRight.setSelected(false);
                        // One step, e.g. 300 px for a 900 px row of 200 px buttons.
                        ViewHelper.setTranslationX(line_notice, ((ll_button.getWidth()-btnLeft.getWidth()*3)/3+btnLeft.getWidth()));
                        break;
                    case 2:
                        btnLeft.setSelected(false);
                        btnMiddle.setSelected(false);
                        btnRight.setSelected(true);
                        // Two steps, 600 px in the same example.
                        ViewHelper.setTranslationX(line_notice, ((ll_button.getWidth()-btnLeft.getWidth()*3)/3+btnLeft.getWidth())*2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Pull-down only; the request callbacks set this same mode again, so pull-up loading never
        // becomes available.
        pulllistviewDay.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.adapterDay = new FindRankListAdapter(this);
        // After 600 ms the list enters the refreshing state, which shows the spinner and calls the
        // pull-down listener registered below, so the first daily request goes through that
        // listener.
        pulllistviewDay.postDelayed(new Runnable() {

            @Override
            public void run() {
                pulllistviewDay.setRefreshing();
            }
        }, 600);
        // The adapter also handles item clicks, so it is set both as adapter and as item listener.
        pulllistviewDay.setAdapter(this.adapterDay);
        pulllistviewDay.setVerticalScrollBarEnabled(true);
        pulllistviewDay.setOnItemClickListener(adapterDay);
        // Only pull-down has a handler; the pull-up callback does nothing, matching the
        // pull-from-start mode.
        pulllistviewDay.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestVediosDay(DataLoadMethod.refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        pulllistviewWeek.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.adapterWeek = new FindRankListAdapter(this);
        // Weekly data is requested at once, with no spinner shown, instead of through a delayed
        // refresh as for the daily list.
        requestVediosWeek(DataLoadMethod.refresh);
        pulllistviewWeek.setAdapter(this.adapterWeek);
        pulllistviewWeek.setVerticalScrollBarEnabled(true);
        pulllistviewWeek.setOnItemClickListener(adapterWeek);
        pulllistviewWeek.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestVediosWeek(DataLoadMethod.refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        pulllistviewMonth.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.adapterMonth = new FindRankListAdapter(this);
        // The monthly list follows the weekly pattern: immediate request, then adapter, item
        // listener and pull-down handler.
        requestVediosMonth(DataLoadMethod.refresh);
        pulllistviewMonth.setAdapter(this.adapterMonth);
        pulllistviewMonth.setVerticalScrollBarEnabled(true);
        pulllistviewMonth.setOnItemClickListener(adapterMonth);
        pulllistviewMonth.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestVediosMonth(DataLoadMethod.refresh);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }

    /**
     * Overload bound to return_button by the injector's debouncing listener; it closes the
     * activity through the no-argument finish().
     */
    @OnClick({R.id.return_button})
    public void finish(View view){
        finish();
    }

    /**
     * Posts type=daily to the ranking endpoint. A refresh replaces the daily items and any other
     * method appends them; the params map is also passed to the handler.
     */
    private void requestVediosDay(final DataLoadMethod dataLoadMethod) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "daily");
        HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/top/top10", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                // The placeholder is attached only after a response, so it does not cover the list
                // while the first load is pending; the null check keeps later responses from
                // attaching it again.
                if(pulllistviewDay.getRefreshableView().getEmptyView()==null) {
                    empty_view.setVisibility(View.VISIBLE);
                    pulllistviewDay.setEmptyView(empty_view);
                }
                // The spinner stops before parsing, so it clears even when the body fails to
                // decode or the code is not 200.
                pulllistviewDay.onRefreshComplete();
                IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                // A null envelope ends handling with no change to the list and no message.
                if (listResult != null) {
                    // Only code 200 touches the list; any other code shows the server's info text
                    // as a toast.
                    if (listResult.getCode() == 200) {
                        // The payload is a nested JSON string inside data. A null dataBean ends
                        // the handler without changing the list.
                        FindRankDataBean dataBean = Json.StringToObj(listResult.getData(), FindRankDataBean.class);
                        if (dataBean == null) {
                            return;
                        }
                        // Refresh clears first, so a null or empty lists result leaves the list
                        // empty and lets the placeholder show; a batch of fewer than 10 items is
                        // treated as the last page.
                        if (dataLoadMethod == DataLoadMethod.refresh) {
                            adapterDay.getItems().clear();
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterDay.getItems().addAll(dataBean.getLists());
                            }
                            adapterDay.notifyDataSetChanged();
                            if (dataBean.getLists() == null || dataBean.getLists().size() < 10) {//没有更多
                                pulllistviewDay.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            // Append path: new items go after the current ones. A batch under 10,
                            // or an empty or null batch, shows the end-of-list toast; with 7 new
                            // items, all 7 are appended, then the toast shows.
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterDay.getItems().addAll(dataBean.getLists());
                                adapterDay.notifyDataSetChanged();
                                if (dataBean.getLists().size() < 10) {//没有更多
                                    showToast("没有更多啦");
                                    pulllistviewDay.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                showToast("没有更多啦");
                                pulllistviewDay.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    } else {
                        showToast(listResult.getInfo());
                    }
                }
            }

            // On failure the exception message is shown and the spinner stopped; the items and
            // placeholder stay as they were.
            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast(slException.getMessage());
                pulllistviewDay.onRefreshComplete();
            }
        });
    }

    /**
     * Same flow as the daily request with type=week, writing to pulllistviewWeek and adapterWeek;
     * the three request methods repeat this handling, so a change in one reaches the others only
     * if copied.
     */
    private void requestVediosWeek(final DataLoadMethod dataLoadMethod) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "week");
        HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/top/top10", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                // Same one-time placeholder step as the daily list.
                if(pulllistviewWeek.getRefreshableView().getEmptyView()==null) {
                    empty_view.setVisibility(View.VISIBLE);
                    pulllistviewWeek.setEmptyView(empty_view);
                }
                pulllistviewWeek.onRefreshComplete();
                IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                if (listResult != null) {
                    if (listResult.getCode() == 200) {
                        FindRankDataBean dataBean = Json.StringToObj(listResult.getData(), FindRankDataBean.class);
                        if (dataBean == null) {
                            return;
                        }
                        if (dataLoadMethod == DataLoadMethod.refresh) {
                            adapterWeek.getItems().clear();
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterWeek.getItems().addAll(dataBean.getLists());
                            }
                            adapterWeek.notifyDataSetChanged();
                            if (dataBean.getLists() == null || dataBean.getLists().size() < 10) {//没有更多
                                pulllistviewWeek.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterWeek.getItems().addAll(dataBean.getLists());
                                adapterWeek.notifyDataSetChanged();
                                if (dataBean.getLists().size() < 10) {//没有更多
                                    showToast("没有更多啦");
                                    pulllistviewWeek.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                showToast("没有更多啦");
                                pulllistviewWeek.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
                pulllistviewWeek.onRefreshComplete();
            }
        });
    }

    /**
     * Same flow with type=month, writing to pulllistviewMonth and adapterMonth.
     */
    private void requestVediosMonth(final DataLoadMethod dataLoadMethod) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "month");
        HttpUtil.newIntance().post(this, "http://www.videosite.example/Api/top/top10", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                if(pulllistviewMonth.getRefreshableView().getEmptyView()==null) {
                    empty_view.setVisibility(View.VISIBLE);
                    pulllistviewMonth.setEmptyView(empty_view);
                }
                pulllistviewMonth.onRefreshComplete();
                IndexFavorListBean listResult = Json.StringToObj(content, IndexFavorListBean.class);
                if (listResult != null) {
                    if (listResult.getCode() == 200) {
                        FindRankDataBean dataBean = Json.StringToObj(listResult.getData(), FindRankDataBean.class);
                        if (dataBean == null) {
                            return;
                        }
                        if (dataLoadMethod == DataLoadMethod.refresh) {
                            adapterMonth.getItems().clear();
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterMonth.getItems().addAll(dataBean.getLists());
                            }
                            adapterMonth.notifyDataSetChanged();
                            if (dataBean.getLists() == null || dataBean.getLists().size() < 10) {//没有更多
                                pulllistviewMonth.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            if (dataBean.getLists() != null && !dataBean.getLists().isEmpty()) {
                                adapterMonth.getItems().addAll(dataBean.getLists());
                                adapterMonth.notifyDataSetChanged();
                                if (dataBean.getLists().size() < 10) {//没有更多
                                    showToast("没有更多啦");
                                    pulllistviewMonth.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                showToast("没有更多啦");
                                pulllistviewMonth.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
                pulllistviewMonth.onRefreshComplete();
            }
        });
    }

    /**
     * Selects the tapped tab and moves the pager; when the page changes, the pager's callback
     * repeats the selection and places the indicator, so taps and swipes end in the same state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
                btnLeft.setSelected(true);
                btnMiddle.setSelected(false);
                btnRight.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_middle:
                btnLeft.setSelected(false);
                btnMiddle.setSelected(true);
                btnRight.setSelected(false);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_right:
                btnLeft.setSelected(false);
                btnMiddle.setSelected(false);
                btnRight.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Holds the three prebuilt pages and hands them to the pager directly; each page view serves
     * as its own key.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the container but keeps it in mListViews, so the same view,
            // with its list contents, is added back when needed.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inserted into the container and returned as the key that
            // isViewFromObject matches.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity test is enough because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }
    }
}
