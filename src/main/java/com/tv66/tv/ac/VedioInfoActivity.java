/*
 * Shows one video's detail screen: a player with an auto-hiding control bar, a header with the
 * title, stats, like and follow controls, a paged comment list and a comment input bar. onCreate
 * wires the player callbacks, the list header and the input bar, then reads the video id from the
 * launching intent and fetches the detail. The result is kept in vedioInfoBean and pushed into the
 * header views by fillData. Like, follow and comment actions post to the server with the user's
 * app token and, on a 200 code, patch vedioInfoBean or the adapter and redraw. Playback passes a
 * network-type check before runPlayVedio, a WeakHandler ticks once a second to move the seek bar
 * and hide the controls, and scrolling to the list's end triggers loadMoreComments, guarded by the
 * loading and allowLoadMore flags.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.adapter.CommentsAdapter;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.anim.AnimatorTools;
import com.tv66.tv.ctview.CustomVideoView;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.FloowResult;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.VedioInfoBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.LikeResultBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.NetWorkTools;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.WeakHandler;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;
import com.tv66.tv.util.update.REvalutionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 视频详情
 */
@Deprecated
public class VedioInfoActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Intent extra key for the video id, read with getIntExtra and a default of -1; a missing
     * extra makes onCreate finish the activity.
     */
    public static final String TAG_VEDIO_ID = "TAG_VEDIO_ID";
    @InjectView(R.id.vedio_return_button)
    protected View vedio_return_button;
    @InjectView(R.id.vedio_view)
    protected CustomVideoView vedio_view;
    @InjectView(R.id.contorl_paly_seek_time_textview)
    protected TextView contorl_paly_seek_time_textview;
    @InjectView(R.id.input_bar)
    protected InputBarLayout input_bar;
    @InjectView(R.id.play_border)
    protected ImageView play_border;
    @InjectView(R.id.play_video)
    protected View play_video;
    @InjectView(R.id.contorl_seek_bar)
    protected REvalutionView contorl_seek_bar;
    @InjectView(R.id.contorl_full_screen_button)
    protected ImageView contorl_full_screen_button;
    @InjectView(R.id.contorl_bottom_margin_view)
    protected View contorl_bottom_margin_view;
    @InjectView(R.id.list_view)
    protected ListView list_view;

    // ListView 头部控件
    protected TextView zan_text;
    protected TextView create_time_textview;
    protected TextView play_number;
    protected TextView act_content;

    protected TextView act_ti;
    /**
     * 粉丝数量
     */
    protected TextView fans_number;
    /**
     * 头部的关注按钮
     */
    protected Button care_about_button;
    /**
     * 头像
     */
    protected ImageView user_image;
    /**
     * 用户昵称
     */
    protected TextView user_name;
    /**
     * 评论数量
     */
    private TextView comments_count;
    /**
     * White text for the follow-label state, used while the uploader is not followed;
     * unGuanzhuTextColor is the blue used for the unfollow label. Both are resolved once in
     * initListview.
     */
    private int guanzhuTextColor;
    private int unGuanzhuTextColor;
    private View zan_layout;
    private View forward_layout;
    private ImageView zan_image;
    /**
     * 评论Adapter
     */
    private CommentsAdapter commentsAdapter;

    /**
     * 缩放的缩略图
     */
    @InjectView(R.id.scale_image_view)
    protected ScaleImageView scale_image_view;

    @InjectView(R.id.contorl_pause_button)
    protected ImageView contorl_pause_button;

    @InjectView(R.id.ac_vedio_item_time)
    protected TextView ac_vedio_item_time;

    /**
     * 播放按钮旋转动画
     */
    private ObjectAnimator playRoate;
    /**
     * 加载更多列表旋转动画
     */
    private ObjectAnimator loadMoreRoate;
    /**
     * True until the first press of the play overlay. Only that press can open the carrier-network
     * confirmation dialog. It is cleared before the network check, so a first press with no
     * network still uses up the dialog.
     */
    private boolean firstPlay = true;

    /**
     * Mirrors whether the control bar is shown; showOrHiddenControlBar is its only writer and
     * vedioLayout toggles it.
     */
    private boolean showControl = true;

    /**
     * Counts seek-bar handler ticks since the last tap on the video; a tap resets it to 0 and the
     * sixth tick hides the controls.
     */
    private volatile int hiddenControlSceend = 0;

    /**
     * Message code for the once-a-second seek bar refresh. The handler reposts it to itself, so
     * onDestroy must remove it to end the loop.
     */
    public static final int UPDATE_SEEK_BAR = 1;
    /**
     * 视频暂停
     */
    private boolean paused = false;

    /**
     * True while a load-more request is running. It is set in onScrollStateChanged and cleared on
     * each exit from loadMoreComments, so a second idle scroll cannot start a duplicate request.
     */
    private boolean loading = false;

    //加载更多 footter
    private View commtentsFootterView;

    private ImageView loadmore_image;

    /**
     * Rows from the first visible one to the end of the list, as computed in onScroll; it equals
     * visibleItemCount only when the last row is on screen.
     */
    private int scorllItemCount = 0;

    /**
     * Cleared once a load-more page comes back empty; after that, scrolling to the bottom no
     * longer requests comments.
     */
    private boolean allowLoadMore = true;

    /**
     * Handle of the latest detail or load-more request; the detail request's handle is also given
     * to showProgressBar.
     */
    private RequestHandle requestHandle;

    private int visibleItemCount = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped, the last row is visible, no request is
        // running and no empty page has come back. Example: 25 rows, first visible 18, 7 visible
        // gives 25 - 18 = 7, equal to visibleItemCount, so the footer is added.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (scorllItemCount == visibleItemCount && !loading && allowLoadMore) {
                loading = true;
                // The spinner animator is built on first use because loadmore_image exists only
                // after onCreate inflates the footer.
                if (loadMoreRoate == null) {
                    loadMoreRoate = ObjectAnimator.ofFloat(loadmore_image, "rotation", 3600);
                    loadMoreRoate.setDuration(5000);
                    loadMoreRoate.setInterpolator(new AccelerateDecelerateInterpolator());
                    loadMoreRoate.setRepeatCount(ValueAnimator.INFINITE);
                }
                list_view.addFooterView(commtentsFootterView);
                // Rows are the header at position 0, the comments at 1 to count and the footer at
                // count + 1, so this scrolls the new footer into view; with 20 comments it selects
                // position 21.
                list_view.setSelection(commentsAdapter.getCount() + 1);
                loadMoreRoate.start();
                loadMoreComments();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Rows from the first visible row to the end, stored together with visibleItemCount for
        // onScrollStateChanged to compare.
        scorllItemCount = (totalItemCount - firstVisibleItem);
        this.visibleItemCount = visibleItemCount;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video view keeps its own paused flag, separate from this activity's paused field; if
        // it is already set, only the thumbnail is brought back.
        if (vedio_view.isPasued()) {
            scale_image_view.setVisibility(View.VISIBLE);
        } else if (vedio_view.isPlaying() && vedio_view.canPause()) {
            vedio_view.setPasued(true);
            vedio_view.setSeekBarValue(contorl_seek_bar.getRev_precent());
            vedio_view.setPausedDudriton(vedio_view.getCurrentPosition());
            vedio_view.pause();
            contorl_pause_button.setImageResource(R.drawable.pause_play_button);
            play_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the seek-bar ratio saved in onPause, then zeroes the stash.
        if (vedio_view.isPasued()) {
            contorl_seek_bar.setRev_precent(vedio_view.getSeekBarValue());
            vedio_view.setSeekBarValue(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the handler's self-reposting tick; without this the one-second loop would keep
        // touching views after the activity is gone.
        seekBarUpdateHandler.removeMessages(UPDATE_SEEK_BAR);
    }

    /**
     * 加载更多评论
     */
    private void loadMoreComments() {
        // With fewer than 3 comments loaded, no request is sent; the spinner, footer and loading
        // flag are undone at once, as the network callbacks do.
        if (commentsAdapter.getCount() < 3) {
            loading = false;
            loadMoreRoate.cancel();
            list_view.removeFooterView(commtentsFootterView);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", vedioId);
        // The create_time of the adapter's last comment is the paging cursor, and up to 20
        // comments are asked for per page.
        params.put("timestamp", commentsAdapter.getItem(commentsAdapter.getCount() - 1).getCreate_time());
        params.put("pager", 20);
        requestHandle = HttpUtil.newIntance().post(this, "http://www.clipshare.example/Api/Video/comment", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                // Both callbacks undo the loading state first, so the footer and spinner go away
                // whatever the outcome.
                loading = false;
                loadMoreRoate.cancel();
                list_view.removeFooterView(commtentsFootterView);
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("获取数据失败");
                } else {
                    if (resp.getCode() == 200) {
                        List<CommentBean> commentBeans = Json.StringToList(resp.getData(), CommentBean.class);
                        // A null or empty page means the comments have run out; allowLoadMore is
                        // cleared so onScrollStateChanged stops asking.
                        if (commentBeans == null || commentBeans.isEmpty()) {
                            showToast("没有更多数据啦!");
                            allowLoadMore = false;
                        } else {
                            // New comments are appended after the existing ones in the adapter's
                            // backing list, then the list is redrawn.
                            commentsAdapter.getItems().addAll(commentBeans);
                            commentsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(resp.getInfo());
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                loading = false;
                loadMoreRoate.cancel();
                list_view.removeFooterView(commtentsFootterView);
                VedioInfoActivity.this.showToast(slException.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vedio_info);
        // The screen draws its own return button over the player, so the shared title bar is
        // hidden.
        getActionBarSp().getTitleBar().setVisibility(View.GONE);
        // initVedioView runs first because it creates seekBarUpdateHandler. initListview creates
        // commentsAdapter, which the input bar and the network callbacks later use.
        initVedioView();
        initListview();
        initInputBar();

        vedioId = getIntent().getIntExtra(TAG_VEDIO_ID, -1);
        // -1 is the getIntExtra default, meaning no id was passed; the activity closes without
        // requesting anything.
        if (vedioId == -1) {
            finish();
        } else {
            // The request is asynchronous, so the animator and footer built below exist before its
            // callback runs fillData.
            requestData();
            // Spinner on the play overlay: 3600 degrees over 5000 ms, repeating without end.
            // runPlayVedio starts it, and it is cancelled when the player is prepared or reports
            // an error.
            playRoate = ObjectAnimator.ofFloat(play_border, "rotation", 3600);
            playRoate.setDuration(5000);
            playRoate.setInterpolator(new AccelerateDecelerateInterpolator());
            playRoate.setRepeatCount(ValueAnimator.INFINITE);

            commtentsFootterView = LayoutInflater.from(this).inflate(R.layout.footter_load_more_layout, list_view, false);
            loadmore_image = (ImageView) commtentsFootterView.findViewById(R.id.loadmore_image);
        }
    }

    /**
     * 初始换输入Bar
     */
    private void initInputBar() {
        // OnFinished returns true only when a comment is actually posted: a user is logged in, the
        // detail has loaded and the text is not blank. Otherwise it returns false and sends
        // nothing.
        input_bar.setInputListener(new InputBarLayout.InputBarListener() {
            @Override
            public boolean OnFinished(EditText editText) {
                // With no user, the reader is sent to the login screen instead of posting.
                UserEntity userEntity = getUser_2();
                if (userEntity == null) {
                    startLoginActivity(false);
                } else if (vedioInfoBean == null) {
                    showToast("没有获取到视频信息");
                } else {
                    String comments = editText.getText().toString();
                    if (StringUtils.isBlank(comments)) {
                        showToast("评论不能为空");
                    } else {
                        commitComments(userEntity, vedioInfoBean.getVideo().getId(), comments);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onAfterTextChanged(EditText editText, Button btn_send) {

            }
        });
    }

    /**
     * 初始化ListView
     */
    private void initListview() {
        // Resolved once here and reused by fillData each time the follow button is redrawn.
        guanzhuTextColor = getResources().getColor(R.color.white);
        unGuanzhuTextColor = getResources().getColor(R.color.blue_main);
        // The video header is inflated against list_view without attaching, then added as the list
        // header, so it scrolls with the comments and takes position 0.
        View hearderLayout = LayoutInflater.from(this).inflate(R.layout.ac_vedioinfo_layout, list_view, false);
        zan_text = (TextView) hearderLayout.findViewById(R.id.zan_text);
        zan_image = (ImageView) hearderLayout.findViewById(R.id.zan_image);
        create_time_textview = (TextView) hearderLayout.findViewById(R.id.create_time_textview);
        play_number = (TextView) hearderLayout.findViewById(R.id.play_number);
        act_content = (TextView) hearderLayout.findViewById(R.id.act_content);
        act_ti = (TextView) hearderLayout.findViewById(R.id.act_ti);
        user_image = (ImageView) hearderLayout.findViewById(R.id.user_image);
        user_name = (TextView) hearderLayout.findViewById(R.id.user_name);
        fans_number = (TextView) hearderLayout.findViewById(R.id.fans_number);
        care_about_button = (Button) hearderLayout.findViewById(R.id.care_about_button);
        comments_count = (TextView) hearderLayout.findViewById(R.id.comments_count);
        zan_layout = hearderLayout.findViewById(R.id.zan_layout);
        forward_layout = hearderLayout.findViewById(R.id.forward_layout);
        care_about_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                careAbountButtonClick(v);
            }
        });
        zan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zanButtonClick(v);
            }
        });
        list_view.addHeaderView(hearderLayout);
        // The adapter receives the input bar and is also the item click listener; this activity
        // listens to scrolling to drive load-more.
        commentsAdapter = new CommentsAdapter(this, input_bar);
        list_view.setAdapter(commentsAdapter);
        list_view.setOnItemClickListener(commentsAdapter);
        list_view.setOnScrollListener(this);
        forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail may not have loaded yet; without vedioInfoBean nothing is built for
                // sharing.
                if (vedioInfoBean != null) {
                    String content = vedioInfoBean.getVideo().getDetail();
                    String title = vedioInfoBean.getVideo().getTitle();
                    String imageUrl = vedioInfoBean.getVideo().getThumb();
                    String vedioUrl = "http://www.clipshare.example/index.php?s=/Home/Video/play.html&type=share&id=" + vedioInfoBean.getVideo().getId();
                    configPlatforms();
                    setShareContent(content, title, imageUrl, vedioUrl);
                }
            }

            private void configPlatforms() {
            }

            private void setShareContent(String content, String title, String imageUrl, String vedioUrl) {
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.vedio_return_button)
    public void returnButtonClick() {
        onBackPressed();
    }

    @OnClick(R.id.frame_video_layout)
    public void vedioLayout(View view) {
        // A tap resets the auto-hide counter and toggles the control bar.
        hiddenControlSceend = 0;
        showOrHiddenControlBar(!showControl);
    }

    /**
     * 初始化播放器
     */
    private void initVedioView() {
        // Controls start hidden and are shown once the stream is prepared.
        showOrHiddenControlBar(false);
        vedio_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback ended: the overlay, thumbnail and duration label come back, the
                // controls hide, the bar returns to 0, and full screen is left so the detail
                // layout shows again.
                play_video.setVisibility(View.VISIBLE);
                scale_image_view.setVisibility(View.VISIBLE);
                ac_vedio_item_time.setVisibility(View.VISIBLE);
                showOrHiddenControlBar(false);
                contorl_seek_bar.setRev_precent(0);
                if (vedio_view.isFullScreen()) {
                    vedio_view.setFullScreen(VedioInfoActivity.this, false, contorl_full_screen_button);
                    scale_image_view.setFullScreen(false);
                }
            }
        });

        vedio_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A stream prepared after onPause stashed a position resumes there; the stash is
                // zeroed so it is used once.
                if (vedio_view.isPasued()) {
                    vedio_view.seekTo(vedio_view.getPausedDudriton());
                    vedio_view.setPausedDudriton(0);
                }
                playRoate.cancel();
                play_video.setVisibility(View.INVISIBLE);
                showOrHiddenControlBar(true);
                // Starts the one-second tick loop; each tick reposts itself.
                seekBarUpdateHandler.sendEmptyMessage(UPDATE_SEEK_BAR);
                contorl_seek_bar.setRev_precent(0);
            }
        });

        vedio_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops the spinner and restores the idle look: overlay, thumbnail, duration label
                // and hidden controls.
                playRoate.cancel();
                play_video.setVisibility(View.VISIBLE);
                scale_image_view.setVisibility(View.VISIBLE);
                ac_vedio_item_time.setVisibility(View.VISIBLE);
                showOrHiddenControlBar(false);
                return false;
            }
        });
        contorl_seek_bar.setRev_precent(0);
        seekBarUpdateHandler = new WeakHandler<VedioInfoActivity>(this) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_SEEK_BAR:
                        // The next tick is queued before anything else, so the loop continues on
                        // every pass until onDestroy removes the message.
                        seekBarUpdateHandler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 1000);

                        int currentP = vedio_view.getCurrentPosition();
                        // A negative position skips the display update, but the hide counter still
                        // advances.
                        if (currentP >= 0) {
                            int maxDuration = vedio_view.getDuration();
                            String currentPStr = TimeTools.getTime(currentP / 1000L);
                            String totalStr = TimeTools.getTime(maxDuration / 1000L);
                            contorl_paly_seek_time_textview.setText(new StringBuilder(String.valueOf(currentPStr)).append("/").append(totalStr).toString());
                            // Example: at 30000 ms of a 120000 ms video, the label shows
                            // TimeTools.getTime(30) and TimeTools.getTime(120) joined by a slash,
                            // and the bar ratio is 0.25.
                            contorl_seek_bar.setRev_precent((double) currentP / (double) maxDuration);
                        }
                        // After a tap resets the counter, the sixth tick (more than 5) hides the
                        // controls and restarts the count, so an untouched bar disappears about
                        // six seconds after the tap.
                        hiddenControlSceend++;
                        if (hiddenControlSceend > 5) {
                            showOrHiddenControlBar(false);
                            hiddenControlSceend = 0;
                        }
                        break;
                }
            }
        };
    }

    private WeakHandler<VedioInfoActivity> seekBarUpdateHandler;

    /**
     * Follow and unfollow share one button, and the label written by fillData picks the endpoint.
     * The unfollow label does not start with the follow label, so the startsWith check tells the
     * two states apart.
     */
    public void careAbountButtonClick(View view) {
        if (!isLogin()) {
            startLoginActivity(false);
        } else {
            if (vedioInfoBean == null) {
                showToast("没有获取到视频信息");
            } else {
                if (StringUtils.startsWith(care_about_button.getText().toString(), "关注")) {
                    careAbountOrCanel(view, "http://www.clipshare.example/Api/Follow/follow", getUser_2().getAppToken(), vedioInfoBean);
                } else {
                    careAbountOrCanel(view, "http://www.clipshare.example/Api/Follow/unfollow", getUser_2().getAppToken(), vedioInfoBean);
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the input bar's panel is closed and its input view hidden, leaving room for
        // the player; portrait shows the input view again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            input_bar.hideAutoView();
            input_bar.getInputView().setVisibility(View.INVISIBLE);
        } else {
            input_bar.getInputView().setVisibility(View.VISIBLE);
        }

    }

    // 网络类型：0 无网络，1 WiFi，其他为运营商网络
    @OnClick(R.id.play_video)
    public void playVedio() {
        int connctedType = NetWorkTools.newInstance(VedioInfoActivity.this).getNetworkType();
        // Only the first press can open the carrier-data confirmation. firstPlay is cleared at
        // once, so each later press on a carrier network plays with just a toast.
        if (firstPlay) {
            firstPlay = false;
            if (connctedType == 0) {
                showToast("您当前没有网络");
            } else if (connctedType == 1) {
                runPlayVedio();
            } else {
                // The dialog is created once and reused; its listener is replaced every time it is
                // shown.
                if (watDialog == null) {
                    watDialog = new WatDialog(VedioInfoActivity.this);
                }
                watDialog.setListner(new WatDialog.WatDialogListner() {
                    @Override
                    public void okClick(Object object) {
                        watDialog.dismiss();
                        runPlayVedio();
                    }

                    @Override
                    public void cancelClick() {
                        watDialog.dismiss();
                    }
                });
                watDialog.show("提示", "您当前处理运营商网络，继续播放可能会产生流量费用");
            }
        } else {
            if (connctedType == 0) {
                showToast("您当前没有网络");
            } else if (connctedType == 1) {
                runPlayVedio();
            } else {
                showToast("使用运营商网络播放可能会产生流量费用");
                runPlayVedio();
            }
        }

    }


    private void runPlayVedio() {
        // paused is set only by pauseVedio, so this branch resumes the stream already loaded,
        // without setting the URI again or starting the spinner.
        if (paused) {
            paused = false;
            vedio_view.start();
            contorl_pause_button.setImageResource(R.drawable.pause);
            play_video.setVisibility(View.INVISIBLE);
        } else {
            if (playRoate.isRunning()) {
                playRoate.cancel();
            }
            // Needs the loaded detail; before requestData succeeds, the press does nothing.
            if (vedioId != -1 && vedioInfoBean != null) {
                String vedioUrl = vedioInfoBean.getVideo().getUri();
                if (StringUtils.isBlank(vedioUrl)) {
                    showToast("视频路径错误");
                } else {
                    // Setting the URI loads the stream from scratch. The thumbnail and duration
                    // label are hidden now, and the spinner shows loading until onPrepared or
                    // onError cancels it.
                    vedio_view.setVideoURI(Uri.parse(vedioUrl));
                    vedio_view.start();
                    vedio_view.requestFocus();
                    scale_image_view.setVisibility(View.GONE);
                    ac_vedio_item_time.setVisibility(View.INVISIBLE);
                    playRoate.start();
                }
            }
        }
    }


    @OnClick(R.id.contorl_pause_button)
    public void pauseVedio() {
        // Toggles playback. A playing, pausable video is paused and the overlay shown; otherwise
        // playback resumes. The paused flag set here lets a press on the overlay resume through
        // runPlayVedio instead of reloading.
        if (vedio_view.isPlaying() && vedio_view.canPause()) {
            paused = true;
            vedio_view.pause();
            contorl_pause_button.setImageResource(R.drawable.pause_play_button);
            play_video.setVisibility(View.VISIBLE);
        } else {
            paused = false;
            vedio_view.start();
            contorl_pause_button.setImageResource(R.drawable.pause);
            play_video.setVisibility(View.INVISIBLE);
        }

    }


    @OnClick(R.id.contorl_full_screen_button)
    public void fullScreen() {
        // The thumbnail view and the player switch mode together, and requestLayout applies the
        // new size.
        if (vedio_view.isFullScreen()) {
            scale_image_view.setFullScreen(false);
            vedio_view.setFullScreen(VedioInfoActivity.this, false, contorl_full_screen_button);
            vedio_view.requestLayout();
        } else {
            scale_image_view.setFullScreen(true);
            vedio_view.setFullScreen(VedioInfoActivity.this, true, contorl_full_screen_button);
            vedio_view.requestLayout();
        }
    }


    /**
     * Sole writer of showControl; the four control views are shown together, or removed from
     * layout together with GONE.
     */
    private void showOrHiddenControlBar(boolean show) {
        showControl = show;
        if (showControl) {
            contorl_paly_seek_time_textview.setVisibility(View.VISIBLE);
            contorl_bottom_margin_view.setVisibility(View.VISIBLE);
            contorl_full_screen_button.setVisibility(View.VISIBLE);
            contorl_pause_button.setVisibility(View.VISIBLE);
        } else {
            contorl_paly_seek_time_textview.setVisibility(View.GONE);
            contorl_bottom_margin_view.setVisibility(View.GONE);
            contorl_full_screen_button.setVisibility(View.GONE);
            contorl_pause_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a press outside full screen closes the screen.
        if (vedio_view.isFullScreen()) {
            vedio_view.setFullScreen(VedioInfoActivity.this, false, contorl_full_screen_button);
            scale_image_view.setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs a login, a video id and the loaded detail. The like label written by fillData picks
     * the request: a label starting with the liked text cancels the like, anything else adds one.
     */
    public void zanButtonClick(View view) {
        if (!isLogin()) {
            startLoginActivity(false);
        } else {
            if (vedioId == -1) {
                showToast("没有获取到视频");
            } else {
                if (vedioInfoBean == null) {
                    showToast("没有获取到视频信息");
                } else {
                    if (StringUtils.startsWith(zan_text.getText().toString(), "已赞")) {
                        zanOrCanelZan(view, "http://www.clipshare.example/Api/Like/cancel", getUser_2().getAppToken(), vedioInfoBean);
                    } else {
                        zanOrCanelZan(view, "http://www.clipshare.example/Api/Like/add", getUser_2().getAppToken(), vedioInfoBean);
                    }
                }
            }

        }
    }


    /**
     * 提交评论
     *
     * @param userEntity 用户实体
     * @param vid        视频Id
     * @param comments   评论内容
     */
    public void commitComments(final UserEntity userEntity, final int vid, final String comments) {
        // The comment is posted with the video id and the user's app token; the progress bar shown
        // below holds the request handle.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vid", vid);
        params.put("appToken", userEntity.getAppToken());
        params.put("comment", comments);
        RequestHandle requestHandle = HttpUtil.newIntance().post(this, "https://www.clipshare.example/Api/Comments/add", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp != null) {
                    if (resp.getCode() == 200) {
                        // On 200 nothing is refetched. A local bean is built from the user's
                        // avatar and nickname, stamped with the current time in seconds
                        // (milliseconds / 1000), and put first in the list.
                        CommentBean commentBean = new CommentBean();
                        commentBean.setAvatar(userEntity.getAvatar());
                        commentBean.setContent(comments);
                        commentBean.setCreate_time(System.currentTimeMillis() / 1000);
                        commentBean.setNickname(userEntity.getNikeName());
                        commentBean.setVideo_id(vid);
                        commentsAdapter.getItems().add(0, commentBean);
                        commentsAdapter.notifyDataSetChanged();
                    } else {
                        showToast(resp.getInfo());
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast("评论失败，请重试");
            }
        });

        // Shown after the post starts so it can be given the handle; both callbacks hide it.
        showProgressBar("评论中...", requestHandle, 0);

    }

    /**
     * 点赞
     *
     * @param url              点赞或者取消点赞
     * @param appToken         用户令牌
     * @param vedioInfoBean    视频信息
     * @param praise_button    点赞按钮
     */
    public void zanOrCanelZan(final View praise_button, final String url, String appToken, final VedioInfoBean vedioInfoBean) {
        // type 0 and the video id name the liked item; the same parameters go to both the add and
        // the cancel endpoint.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("appToken", appToken);
        params.put("id", vedioInfoBean.getVideo().getId());
        RequestHandle requestHandle = HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    showToast(resp.getInfo());
                    if (resp.getCode() == 200) {
                        // The endpoint used shows which way the like went. is_zan is patched
                        // locally, and the total in the response data replaces the like count
                        // before fillData redraws.
                        if (StringUtils.equals(url, "http://www.clipshare.example/Api/Like/cancel")) {
                            vedioInfoBean.getVideo().getAction().setIs_zan(0);
                        } else {
                            vedioInfoBean.getVideo().getAction().setIs_zan(1);
                        }
                        LikeResultBean likeResultBean = Json.StringToObj(resp.getData(), LikeResultBean.class);
                        vedioInfoBean.getVideo().getStatis().setZan(likeResultBean.getTotal());
                        // fillData also rebuilds the comment list from vedioInfoBean's comments,
                        // so comments appended by load-more or posted here are replaced by that
                        // list.
                        fillData();
                    }
                    praise_button.setEnabled(true);
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast("请求失败，请重试");
                praise_button.setEnabled(true);
            }
        });
        // The button stays disabled while the request runs, until a response or failure handler
        // enables it again.
        praise_button.setEnabled(false);
        showProgressBar("请求中...", requestHandle, 0);

    }


    /**
     * Detail of the current video; null until the first requestData success. fillData and the
     * like, follow, comment, share and play actions all read it.
     */
    private VedioInfoBean vedioInfoBean;
    /**
     * 当前视频ID
     */
    private int vedioId;

    private WatDialog watDialog;


    @Override
    protected void loginStatusChange() {
        super.loginStatusChange();
        // A login or logout refetches the detail, so the like and follow states match the current
        // user.
        requestData();
    }

    /**
     * 重新请求详情
     */
    private void requestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The app token is added only when a user is logged in; the id is always sent.
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("id", vedioId);
        requestHandle = HttpUtil.newIntance().post(this, "https://www.clipshare.example/Api/Video/id", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("获取关注失败，请尝试刷新");
                } else {
                    if (resp.getCode() == 200) {
                        // The whole bean is replaced, then fillData redraws the header views and
                        // resets the comment list.
                        vedioInfoBean = Json.StringToObj(resp.getData(), VedioInfoBean.class);
                        fillData();
                    } else {
                        showToast(resp.getInfo());
                    }
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast(slException.getMessage());
            }
        });
        showProgressBar("请求中...", requestHandle, 0);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Reads the video, its statis and its user without null checks; only action and the
        // comment list are checked for null.
        ImageDisplayTools.displayImage(vedioInfoBean.getVideo().getThumb(), scale_image_view);
        act_ti.setText(vedioInfoBean.getVideo().getTitle());
        if (StringUtils.isBlank(vedioInfoBean.getVideo().getDetail())) {
            act_content.setVisibility(View.GONE);
        } else {
            act_content.setVisibility(View.VISIBLE);
            act_content.setText(vedioInfoBean.getVideo().getDetail());
        }

        create_time_textview.setText(TimeTools.getRelativeTime(vedioInfoBean.getVideo().getCreate_time()));
        play_number.setText(new StringBuilder("" + vedioInfoBean.getVideo().getStatis().getPlay()).toString());
        // A missing action counts as not liked. Example: is_zan 1 with 12 likes shows "已赞(12)" in
        // blue, otherwise "赞(12)" in grey.
        if (vedioInfoBean.getVideo().getAction() != null && vedioInfoBean.getVideo().getAction().getIs_zan() == 1) {
            zan_text.setText("已赞(" + vedioInfoBean.getVideo().getStatis().getZan() + ")");
            zan_text.setTextColor(getResources().getColor(R.color.blue_main));
            zan_image.setImageResource(R.drawable.prise_image_yes_selector);
        } else {
            zan_text.setText("赞(" + vedioInfoBean.getVideo().getStatis().getZan() + ")");
            zan_text.setTextColor(getResources().getColor(R.color.imbar_grey_text_color));
            zan_image.setImageResource(R.drawable.prise_image_no_selector);
        }

        ac_vedio_item_time.setText(TimeTools.getTime(Long.valueOf(vedioInfoBean.getVideo().getTime())));

        IndexVedioUserBean user = vedioInfoBean.getVideo().getUser();
        fans_number.setText("粉丝数:" + user.getStatis().getFans());
        ImageDisplayTools.displayImage(user.getAvatar(), user_image);
        user_name.setText(user.getNickname());
        comments_count.setText("评论:" + vedioInfoBean.getVideo().getStatis().getComments());
        // is_follow 0 shows the follow label, white on a blue shape; any other value shows the
        // unfollow label in blue on a rectangle. careAbountButtonClick later reads this label
        // back.
        if (user.getIs_follow() == 0) {
            care_about_button.setText("关注");
            care_about_button.setTextColor(guanzhuTextColor);
            care_about_button.setBackgroundResource(R.drawable.shape_button_blue);
        } else {
            care_about_button.setText("取消关注");
            care_about_button.setTextColor(unGuanzhuTextColor);
            care_about_button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
        }
        // The adapter's items are replaced with the detail's comments on every call; a null list
        // leaves the adapter empty.
        commentsAdapter.getItems().clear();
        if (vedioInfoBean.getComments() != null) {
            commentsAdapter.getItems().addAll(vedioInfoBean.getComments());
        }
        commentsAdapter.notifyDataSetChanged();

    }

    /**
     * 关注 或者取消关注
     *
     * @param careButton    关注按钮
     * @param url           关注的url
     * @param appToken      用户令牌
     * @param vedioInfoBean 视频信息
     */
    public void careAbountOrCanel(final View careButton, final String url, String appToken, final VedioInfoBean vedioInfoBean) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The uploader is named by nickname rather than by id, and the app token names the
        // follower.
        params.put("nickname", vedioInfoBean.getVideo().getUser().getNickname());
        params.put("appToken", appToken);
        HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {


            @Override
            public void ReqNo(Object reqObject, SPException slException) {

                showToast("关注失败，请重试");
                careButton.setEnabled(true);
            }

            @Override
            public void ReqYes(Object reqObject, String object) {
                final ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    showToast(resp.getInfo());
                    if (resp.getCode() == 200) {
                        // The state update waits for the animation's end. is_follow is set from
                        // the endpoint used, the fan count comes from the response data, fillData
                        // redraws the new label, and rotationX is left at 90.
                        AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater() {
                            @Override
                            public void onAnimationEnd(Animator animators) {
                                super.onAnimationEnd(animators);
                                if (StringUtils.equals(url, "http://www.clipshare.example/Api/Follow/follow")) {
                                    vedioInfoBean.getVideo().getUser().setIs_follow(1);
                                } else {
                                    vedioInfoBean.getVideo().getUser().setIs_follow(0);
                                }

                                FloowResult result = Json.StringToObj(resp.getData(), FloowResult.class);
                                vedioInfoBean.getVideo().getUser().getStatis().setFans(result.getFans_num());
                                fillData();
                                ViewHelper.setRotationX(careButton, 90);
                            }
                        };
                        // Runs AnimatorTools.playXroate on the button with 300 and the listener
                        // above.
                        AnimatorTools.playXroate(careButton, listenerAdpater, 300, null);
                    }
                    // The button is enabled again as soon as the animation starts, before the
                    // listener updates the state.
                    careButton.setEnabled(true);
                }
            }
        });
        // Disabled until a callback enables it again, so repeated taps do not stack requests.
        careButton.setEnabled(false);
    }
}
