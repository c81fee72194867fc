/*
 * Shows one game's video list under a zooming header image. The game arrives as a JSON string,
 * sets the title and header pictures, and its id is posted to the server to fetch pages of five
 * videos. requestData is the one loading path for three modes: first load, refresh by pull or
 * button, and appending the next page. Its callbacks update the shared adapter, the loading,
 * allowLoadMore and allowRefresh flags, and the spinning icons. onScroll records row heights so
 * the title bar can fade in as the header scrolls away, and onScrollStateChanged asks for the next
 * page at the list's end.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.VedioListAdapter;
import com.tv66.tv.ctview.PullToZoomListView;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.GameVedioListBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 游戏专区
 */
public class VedioListActivity extends BaseActivity implements PullToZoomListView.HeaderSizeChangeListener,
        AbsListView.OnScrollListener {
    /**
     * Key used both for the intent extra that carries the game JSON and for the saved instance
     * state.
     */
    public static final String TAG_GAME_BEAN = "TAG_GAME_BEAN";
    @InjectView(R.id.image_listview)
    protected PullToZoomListView image_listview;// 内容
    @InjectView(R.id.iv_bar_back)
    protected ImageView iv_bar_back;// 返回
    @InjectView(R.id.title_text_view)
    protected TextView title_text_view;// 标题
    @InjectView(R.id.layout_container)
    protected ViewGroup layout_container;// 头部布局
    @InjectView(R.id.iv_banner_right_fun)
    protected ImageView iv_banner_right_fun;// 刷新
    @InjectView(R.id.title_bar_layout)
    protected View title_bar_layout;// 透明变化的titlebar

    private ImageView hear_center_image;
    private VedioListAdapter adapter;// 适配器
    private View mHeaderView;// 头部视图
    /**
     * Set by a long enough header pull; reset() starts a refresh only while it is true, and the
     * refresh callbacks clear it.
     */
    private boolean allowRefresh = false;// 是否允许了刷新
    private ObjectAnimator reFreshRoate;// 刷新动画
    private ObjectAnimator loadMoreRoate;
    private ImageView loadmore_image;
    private View commtentsFootterView;// 底部布局
    /**
     * True from the moment a next-page request is sent until its callback runs, so repeated idle
     * scroll events cannot stack requests.
     */
    private boolean loading = false;// 记录加载状态
    /**
     * Equals visibleItemCount exactly when the last row is on screen.
     */
    private int scorllItemCount = 0;// 第一个可见项之后的item数量
    private int visibleItemCount = 0;// 滚动时候，可见项的数量
    /**
     * Turns false once a page returns fewer than five items.
     */
    private boolean allowLoadMore = true;// 是否允许加载更多
    private RequestHandle requestHandle;// 请求handler
    private GameBean gameBean;// 游戏专区
    /**
     * Height and top of each list position seen as the first visible row, keyed by position;
     * getScrollY sums these records.
     */
    private SparseArray<ItemRecod> recordSp = new SparseArray<ItemRecod>(0);
    private int mCurrentfirstVisibleItem = 0;// 第一个item
    /**
     * Last measured height of a first visible row, used to fill in positions skipped by fast
     * scrolls.
     */
    private int defaultHeight = 0;
    /**
     * Raw game JSON, kept so it can be saved and parsed again after the activity is recreated.
     */
    private String gamebeanStr;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the string rather than the bean lets onCreate rebuild the game through the same
        // parse path.
        outState.putString(TAG_GAME_BEAN, gamebeanStr);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vedio_list);
        setHiddenActionBar(true);
        // After recreation the saved state wins over the intent extra.
        if (savedInstanceState != null) {
            gamebeanStr = savedInstanceState.getString(TAG_GAME_BEAN);
        } else {
            gamebeanStr = getIntent().getStringExtra(TAG_GAME_BEAN);
        }
        // Without a game there is no id to query, so the activity closes before any list set-up.
        if (StringUtils.isBlank(gamebeanStr)) {
            finish();
            return;
        }
        gameBean = Json.StringToObj(gamebeanStr, GameBean.class);
        if (gameBean == null) {
            finish();
            return;
        }
        title_text_view.setText(gameBean.getName());
        initList();
    }

    /**
     * Arms a refresh only while none is running and the change is -361 or lower. For example, -400
     * sets allowRefresh, while -300 or +400 leave it unchanged. The refresh itself starts in
     * reset().
     */
    @Override
    public void headerSizeChanged(int changeSize) {
        if (!image_listview.isReFreshing()) {
            if (changeSize <= 0 && Math.abs(changeSize) > 360) {
                allowRefresh = true;
            }
        }
    }

    /**
     * Starts a refresh only if a pull armed it. The icon animator is built once and turns 3600
     * degrees (ten turns) every 5000 ms, repeating until a refresh callback cancels it.
     */
    @Override
    public void reset() {
        if (allowRefresh) {
            image_listview.setReFreshing(true);
            requestData(false, true);
            if (reFreshRoate == null) {
                reFreshRoate = ObjectAnimator.ofFloat(iv_banner_right_fun, "rotation", 3600);
                reFreshRoate.setDuration(5000);
                reFreshRoate.setInterpolator(new AccelerateDecelerateInterpolator());
                reFreshRoate.setRepeatCount(-1);
            }
            reFreshRoate.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 12 items in total, first visible 7 and 5 visible gives 12 - 7 = 5, so the end
        // is reached. The loading and allowLoadMore checks stop duplicate requests and requests
        // past the last page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 滚动到了底部
            if (scorllItemCount == visibleItemCount && !loading && allowLoadMore) {
                loading = true;
                if (loadMoreRoate == null) {
                    loadMoreRoate = ObjectAnimator.ofFloat(loadmore_image, "rotation", 3600);
                    loadMoreRoate.setDuration(5000);
                    loadMoreRoate.setInterpolator(new AccelerateDecelerateInterpolator());
                    loadMoreRoate.setRepeatCount(-1);
                }
                image_listview.addFooterView(commtentsFootterView);
                // Selecting past the last adapter position scrolls the just-added footer into
                // view; the footer is removed again in both callbacks.
                image_listview.setSelection(adapter.getCount() + 1);
                loadMoreRoate.start();
                requestData(true, false);
            }
        }
    }

    /**
     * Keeps the counts that onScrollStateChanged compares, then records the first row's height and
     * top before working out the title bar alpha.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scorllItemCount = totalItemCount - firstVisibleItem;
        this.visibleItemCount = visibleItemCount;// 用于底部加载的比较
        mCurrentfirstVisibleItem = firstVisibleItem;
        // 计算头部Y
        View firstView = view.getChildAt(0);
        if (null != firstView) {
            ItemRecod itemRecord = recordSp.get(firstVisibleItem);
            // When a fast scroll skipped positions, each missing earlier position gets
            // defaultHeight so getScrollY finds a record for each one. For example, jumping from 0
            // to 3 with defaultHeight 200 stores 200 for positions 1 and 2.
            if (null == itemRecord) {
                for (int i = 0; i < firstVisibleItem; i++) {
                    ItemRecod skipItem = recordSp.get(i);
                    if (null == skipItem) {
                        ItemRecod itemR = new ItemRecod();
                        itemR.height = defaultHeight;
                        recordSp.append(i, itemR);
                    }
                }
                itemRecord = new ItemRecod();
            }
            // Also updates defaultHeight, so later gaps use the most recent real row height.
            itemRecord.height = defaultHeight = firstView.getHeight();
            itemRecord.top = firstView.getTop();
            recordSp.append(firstVisibleItem, itemRecord);
        }

        // 头部存在时候
        if (mHeaderView != null) {
            int avilScrollHeight = mHeaderView.getHeight();
            // Fraction of the header scrolled away. For example, 300 scrolled over a 600-high
            // header gives 0.5; anything past the header is capped at 1, which is fully opaque.
            float alpha = (float) getScrollY() / avilScrollHeight;
            if (alpha > 1) {
                alpha = 1;
            }
            if (alpha > 0.5f) {
            } else {
                iv_bar_back.setImageResource(R.drawable.return_button);
                iv_banner_right_fun.setImageResource(R.drawable.refresh);
            }
            ViewHelper.setAlpha(title_bar_layout, alpha);
        }
    }

    /**
     * Estimates how far the list has scrolled: the heights of all positions above the first
     * visible row, plus how far that row's top sits above the list top. Example: heights 300 and
     * 200, and a first visible row at position 2 with top -50, give 500 - (-50) = 550. This relies
     * on onScroll having stored a record for every earlier position.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itenRecod = recordSp.get(i);
            height += itenRecod.height;
        }
        ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

    /**
     * A login change reloads in first-load mode, so the request now carries, or drops, the app
     * token.
     */
    @Override
    protected void loginStatusChange() {
        super.loginStatusChange();
        requestData(false, false);
    }

    /**
     * 初始化列表组件
     */
    private void initList() {

        // The title bar starts fully transparent; onScroll raises its alpha as the header scrolls
        // off.
        ViewHelper.setAlpha(title_bar_layout, 0);
        image_listview.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (StringUtils.isNotBlank(gameBean.getBackground())) {
            ImageDisplayTools.displayImage(gameBean.getBackground(), image_listview.getHeaderView(), R.color.black);
        } else {
            image_listview.getHeaderView().setImageResource(R.color.black);
        }
        // 设置头部高度
        image_listview.setmHeaderHeight(ViewUtils.getScreenHeight(this) / 3);
        // 设置头部内容
        mHeaderView = LayoutInflater.from(this)
                .inflate(R.layout.list_header_layout, layout_container, false);
        hear_center_image = (ImageView) mHeaderView.findViewById(R.id.hear_center_image);
        // Example: a screen height of 1920 gives a 640-pixel header, with the center image capped
        // at 640 wide and 564 high.
        hear_center_image.setMaxWidth((ViewUtils.getScreenHeight(this) / 3));
        hear_center_image.setMaxHeight((int) (ViewUtils.getScreenHeight(this) / 3.4));
        // 显示图片
        ImageDisplayTools.displayImage(gameBean.getPic(), hear_center_image);
        image_listview.getHeaderContainer().addView(mHeaderView);
        image_listview.setHeaderView();

        // 初始化列表
        adapter = new VedioListAdapter(this);
        image_listview.setAdapter(adapter);
        image_listview.setOnItemClickListener(adapter);
        requestData(false, false);
        // Registering as the header listener routes pulls to headerSizeChanged and reset().
        image_listview.setListener(this);
        image_listview.setOnScrollListener(this);

        // 初始化脚部
        commtentsFootterView = LayoutInflater.from(this)
                .inflate(R.layout.footter_load_more_layout, image_listview, false);
        // The footer is inflated once here but is attached only while a next page loads.
        loadmore_image = (ImageView) commtentsFootterView.findViewById(R.id.loadmore_image);
    }

    /**
     * 请求数据
     *
     * @param loadMore 是否加载更多
     * @param reFresh  是否刷新
     */
    public void requestData(final boolean loadMore, final boolean reFresh) {
        // Cancels a request that is still running, so at most one request started here is in
        // flight at a time.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", gameBean.getId());
        // Asks for pages of five; the callbacks treat a shorter page as the last one.
        params.put("pager", 5);
        if (loadMore) {
            // The creation time of the last item shown is sent as the paging cursor. With an empty
            // adapter, no timestamp is sent.
            if (adapter.getCount() >= 1) {
                VedioDataBean item = (VedioDataBean) adapter.getItems().get(adapter.getCount() - 1);
                params.put("timestamp", item.getCreate_time());
            }
        }
        // The app token is attached only for a logged-in user.
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        requestHandle = HttpUtil.newIntance()
                .post(this,
                        "https://www.api-host.example/Api/Cate/game",
                        params,
                        new ImJsonReqHandler(params) {
                            @Override
                            public void ReqYes(Object reqObject, String content) {
                                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                                // A body that cannot be parsed goes through the same cleanup as a
                                // network failure.
                                if (resp == null) {
                                    ReqNo(reqObject, new SPException("获取失败，请尝试刷新"));
                                } else if (resp.getCode() == 200) {
                                    final GameVedioListBean bean = Json.StringToObj(resp.getData(), GameVedioListBean.class);
                                    if (bean != null) {
                                        final List<VedioDataBean> list;
                                        // A missing list is treated as an empty page, which also
                                        // ends paging.
                                        if (bean.getLists() == null) {
                                            list = new ArrayList<VedioDataBean>(0);
                                        } else {
                                            list = bean.getLists();
                                        }
                                        adapter.setGameBean(bean.getGame());
                                        if (loadMore) {
                                            // For example, a page of 3 items disables further
                                            // loading and tells the user there is no more data,
                                            // while a full page of 5 keeps loading enabled.
                                            if (list.isEmpty() || list.size() < 5) {
                                                allowLoadMore = false;
                                                showToast("没有更多数据了");
                                            }
                                            loading = false;
                                            adapter.getItems().addAll(list);
                                            adapter.notifyDataSetChanged();
                                            // loadMoreRoate is created in onScrollStateChanged
                                            // before this request is sent, so it is non-null here.
                                            loadMoreRoate.cancel();
                                            image_listview.removeFooterView(commtentsFootterView);
                                        } else if (reFresh) {
                                            // The refresh result is applied after one second. It
                                            // replaces the list, re-enables or disables paging,
                                            // and stops the spinner and the header's refreshing
                                            // state.
                                            image_listview.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    allowLoadMore = !(list.isEmpty() || list.size() < 5);
                                                    allowRefresh = false;
                                                    image_listview.setReFreshing(false);
                                                    reFreshRoate.cancel();
                                                    ViewHelper.setRotation(iv_banner_right_fun, 0);
                                                    adapter.getItems().clear();
                                                    adapter.getItems().addAll(list);
                                                    adapter.notifyDataSetChanged();
                                                    if (adapter.getCount() > 1) {
                                                        image_listview.setSelection(0);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            // First-load mode replaces the list and hides the
                                            // progress bar shown at the end of requestData.
                                            hiddenProgressBar();
                                            allowLoadMore = !(list.isEmpty() || list.size() < 5);
                                            adapter.getItems().clear();
                                            adapter.getItems().addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                        // A response that carries game data repaints the header
                                        // background, or sets it to black when the game has none.
                                        if (bean.getGame() != null) {
                                            if (StringUtils.isNotBlank(bean.getGame().getBackground())) {
                                                ImageDisplayTools.displayImageNoLoadImage(bean.getGame().getBackground(), image_listview.getHeaderView());
                                            } else {
                                                image_listview.getHeaderView().setImageResource(R.color.black);
                                            }
                                        }
                                    } else {
                                        ReqNo(reqObject, new SPException("空数据"));
                                    }
                                } else {
                                    // A non-200 code goes through the same cleanup as a network
                                    // failure and shows the server message.
                                    ReqNo(reqObject, new SPException(resp.getInfo()));
                                }

                            }

                            @Override
                            public void ReqNo(Object reqObject, SPException slException) {
                                // Each mode undoes what it started: the load-more footer and
                                // spinner, the delayed refresh state, or the progress bar.
                                if (loadMore) {
                                    loading = false;
                                    loadMoreRoate.cancel();
                                    image_listview.removeFooterView(commtentsFootterView);
                                } else if (reFresh) {
                                    image_listview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            allowRefresh = false;
                                            reFreshRoate.cancel();
                                            ViewHelper.setRotation(iv_banner_right_fun, 0);
                                            image_listview.setReFreshing(false);
                                        }
                                    }, 1000);
                                } else {
                                    hiddenProgressBar();
                                }
                                showToast(slException.getMessage());
                            }
                        });
        // Only first-load mode shows a progress bar, and it is given the request handle.
        if (!loadMore && !reFresh) {
            showProgressBar("获取中...", requestHandle, 0);
        }
    }

    @OnClick(R.id.iv_bar_back)
    public void leftBack(View view) {
        onBackPressed();
    }

    /**
     * Button refresh runs without a pull. It clears allowRefresh first, then starts the same
     * refresh request and spinner as reset().
     */
    @OnClick(R.id.iv_banner_right_fun)
    public void refresh(View view) {
        allowRefresh = false;
        image_listview.setReFreshing(true);
        requestData(false, true);
        if (reFreshRoate == null) {
            reFreshRoate = ObjectAnimator.ofFloat(iv_banner_right_fun, "rotation", 3600);
            reFreshRoate.setDuration(5000);
            reFreshRoate.setInterpolator(new AccelerateDecelerateInterpolator());
            reFreshRoate.setRepeatCount(-1);
        }
        reFreshRoate.start();
    }

    /**
     * Position record for one list row, written by onScroll and read by getScrollY.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }
}
