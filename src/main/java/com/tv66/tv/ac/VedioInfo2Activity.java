/*
 * Shows one video's details and lets the user like it, favourite it, comment on it, share it and
 * play it. onCreate resolves the video id, and every onResume posts the detail request
 * (requestData). Each successful reply is parsed into vedioInfoBean and passed to fillData, which
 * fills the header counts and, unless asked only to update, builds a two-page pager: page 0 holds
 * the comments fragment and page 1 the info fragment. Like, favourite and comment actions post to
 * the server, update vedioInfoBean and the header in place, and play a small reward overlay. The
 * fields currIndex and isComplete are shared by the completion callback, titleClick and the page
 * listener to keep tab colours and the underline consistent. On back, the id and counts go back to
 * the caller as the activity result.
 */
package com.tv66.tv.ac;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.adapter.CommentsAdapter;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.ctview.VedioInfoAndOtherIndexLayout;
import com.tv66.tv.ctview.VedioPlayLayout;
import com.tv66.tv.dialog.ShareWindow;
import com.tv66.tv.dialog.VedioWindow;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.fragment.VideoCommentsFragment;
import com.tv66.tv.fragment.VideoInfoFragment;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.pojo.ActionBean;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.VedioInfoBean;
import com.tv66.tv.pojo.index.IndexVedioStatisBean;
import com.tv66.tv.pojo.index.LikeResultBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.NetWorkTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Implements ChildScorll so the enclosing layout can ask, through getChildScorllY, how far the
 * page currently shown in the pager has scrolled.
 */
public class VedioInfo2Activity extends BaseActivity implements VedioInfoAndOtherIndexLayout.ChildScorll {
    /**
     * Key used for the video id both in the launching intent and in saved instance state.
     */
    public static final String TAG_VEDIO_ID = "TAG_VEDIO_ID";
    public static Bundle params = new Bundle();
    /**
     * Title bar that titleClick makes transparent and hides.
     */
    @InjectView(R.id.new_vedio_title)
    protected View new_vedio_title;
    @InjectView(R.id.new_vedio_title_text_view)
    protected TextView new_vedio_title_text_view;
    @InjectView(R.id.input_bar)
    protected InputBarLayout input_bar;
    /**
     * 评论按钮文本
     */
    @InjectView(R.id.comments_button_text)
    protected TextView comments_button_text;
    /**
     * 点赞按钮文本
     */
    @InjectView(R.id.zan_button_text)
    protected TextView zan_button_text;
    /**
     * title中間部分
     */
    @InjectView(R.id.c_title_layout)
    protected View c_title_layout;
    @InjectView(R.id.collection_layout)
    protected LinearLayout collection_layout;
    @InjectView(R.id.collection_image_view)
    protected ImageView collection_image_view;
    @InjectView(R.id.function_layout)
    protected RelativeLayout function_layout;
    /**
     * 视频显示按钮
     */
    @InjectView(R.id.vedio_show_button)
    protected ImageView vedio_show;
    /**
     * Page 0 is the comments fragment and page 1 the info fragment; currIndex uses the same
     * numbering.
     */
    @InjectView(R.id.view_pager)
    protected CustomViewPager view_pager;
    /**
     * 返回按钮
     */
    @InjectView(R.id.vedio_return_button)
    protected View vedio_return_button;
    /**
     * 视频封面图片
     */
    @InjectView(R.id.scale_image_view)
    protected ScaleImageView scale_image_view;


    /**
     * Reports the end of its transition through the callback set in initView; titleClick reverses
     * that state with forceImageDown.
     */
    @InjectView(R.id.parent_layout)
    protected VedioPlayLayout parent_layout;

    /**
     * Its selected state mirrors whether the user has liked the video, and zanLayoutClike reads it
     * to choose between the add and cancel endpoints.
     */
    @InjectView(R.id.zan_layout)
    protected LinearLayout zan_layout;
    @InjectView(R.id.zan_image_view)
    protected ImageView zan_image_view;

    /**
     * 播放视频的请求码
     */
    public static final int RequstPlay = 5812;
    /**
     * 视频id
     */
    private int videoId = -1;

    /**
     * 是否是第一次加载
     */
    private boolean isFirst = true;
    /**
     * Last video bean parsed from a successful detail reply. It stays null until the first
     * success, so every action handler checks it before use.
     */
    private VedioInfoBean vedioInfoBean;
    @InjectView(R.id.tv_tab_2)
    protected Button tv_tab_2;
    /**
     * Local like count. fillData seeds it, zanLayoutClike changes it before the server answers,
     * and onBackPressed returns it.
     */
    private int zan;
    /**
     * Play count from the last fillData; only onBackPressed reads it.
     */
    private int playNum;
    /**
     * 标签下方的指示线
     */
    @InjectView(R.id.tv_tab_buttom_line1)
    protected ImageView tv_tab_buttom_line1;

    /**
     * Selected pager page. onPageSelected keeps it in step with the pager, and fillData forces it
     * to 1 when the video has no comments.
     */
    private int currIndex = 0;// 当前页面
    /**
     * Created the first time a play is attempted on a mobile network, then reused.
     */
    private WatDialog watDialog;
    /**
     * Set by the completion callback and cleared by titleClick. It selects either the all-white
     * tab colours or the blue/gray colours for the active and inactive tabs.
     */
    private boolean isComplete = false;
    /**
     * Cover decoded from the cache file in onCreate. When it is set, fillData does not load the
     * thumbnail URL.
     */
    private Bitmap bitmap;
    /**
     * 评论数目
     */
    private int commentNum;
    /**
     * Created by fillData when it builds the pages. commitComments inserts new comments at its
     * top, and fragments reach it through getCommentsAdapter.
     */
    private CommentsAdapter commentsAdapter;
    private IWXAPI api;
    private RequestHandle requestHandle;
    /**
     * Reward overlay shown after a successful like (+1) or comment (+2), animated by the gold
     * animators.
     */
    protected View goldLayout;
    protected TextView count;
    /**
     * Intent flag saying the caller wrote a cover bitmap to the cache file.
     */
    private boolean haveBitmap;
    /**
     * Both fragments are created in fillData when it builds the pager, and are replaced each time
     * it builds again.
     */
    private VideoCommentsFragment videoCommentsFragment;
    private VideoInfoFragment videoInfoFragment;
    @InjectView(R.id.tv_tab_1)
    protected Button tv_tab_1;

    /**
     * Saves the id so that a recreated activity restores it before falling back to the intent
     * extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(TAG_VEDIO_ID, videoId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The id is resolved in this order: saved state, then intent extra, then a clicked push
     * payload, which overrides both. With no id the activity finishes. The detail request is sent
     * from onResume, not from here.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vedioinfo2);
        goldLayout = findViewById(R.id.gold_add_info2);
        count = (TextView) findViewById(R.id.count);
        // Keeps the reward overlay invisible until an animation raises its alpha.
        goldLayout.setAlpha(0);
        // The activity uses its own title views, so the base action bar's title bar is hidden.
        getActionBarSp().getTitleBar().setVisibility(View.GONE);
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getInt(TAG_VEDIO_ID, -1);
        } else {
            videoId = getIntent().getIntExtra(TAG_VEDIO_ID, -1);
        }
        haveBitmap = getIntent().getBooleanExtra("haveBitmap", false);
        // The cover is handed over through a file in the cache directory rather than in the
        // intent. It is read only when the caller set haveBitmap.
        File f = new File(getBaseActivity().getCacheDir().getAbsoluteFile() + "/bitmap");
        if (f.exists() && haveBitmap) {
            try {
                // Any decode failure is only logged. bitmap then stays null, and fillData loads
                // the thumbnail URL instead.
                FileInputStream in = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            scale_image_view.setImageBitmap(bitmap);
        }
        // Runs after the intent id is read, so an event_id from a clicked notification replaces
        // it.
        getXGMessage();
        // -1 is the default for both the saved-state and intent lookups, so it means no id was
        // supplied by either.
        if (videoId == -1) {
            finish();
        } else {
            // Registers with the WeChat SDK before the views are set up. The share window is
            // opened later from this activity.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            initView();
        }
    }


    /**
     * Parses a clicked push notification's custom content as JSON and uses its event_id as the
     * video id when that key is present and not null. For example, {"event_id": 42} sets videoId
     * to 42. Empty content, a missing or null key, or unparsable JSON leaves videoId unchanged;
     * parse errors are caught and logged.
     */
    private void getXGMessage() {
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String data = click.getCustomContent();
            if (data != null && data.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("event_id")) {
                        videoId = jsonObject.getInt("event_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Installs two layout callbacks. The scroll provider always reports 0. The completion callback
     * switches both tabs and the underline to white and sets isComplete, so later page changes
     * keep that scheme.
     */
    private void initView() {
        parent_layout.setNewVedioChildScorll(new VedioPlayLayout.NewVedioChildScorll() {
            @Override
            public int getChildScorllY() {
                return 0;
            }
        });
        parent_layout.setVedioCallback(new VedioPlayLayout.VedioCallback() {
            @Override
            public void complete() {
                tv_tab_1.setBackgroundResource(R.color.blue_main);
                tv_tab_2.setBackgroundResource(R.color.blue_main);
                tv_tab_buttom_line1.setImageResource(R.color.white);
                isComplete = true;
                // The underline sits at 0 under the comments tab, or shifted right by its own
                // width under the info tab.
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
    }

    /**
     * Undoes the completion state. It forces the cover image down, hides the title bar and
     * restores blue/gray tab colours for the current page. Clearing isComplete makes
     * onPageSelected keep the same scheme on later swipes.
     */
    @OnClick({R.id.new_vedio_title_text_view, R.id.vedio_show_button})
    public void titleClick(View view) {
        parent_layout.forceImageDown();
        isComplete = false;
        // #00000000 has zero alpha, so the title background becomes fully transparent.
        new_vedio_title.setBackgroundColor(Color.parseColor("#00000000"));
        tv_tab_1.setBackgroundResource(R.color.white);
        tv_tab_2.setBackgroundResource(R.color.white);
        tv_tab_buttom_line1.setImageResource(R.color.blue_main);
        new_vedio_title.setVisibility(View.GONE);
        switch (currIndex) {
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
        }
    }

    @OnClick(R.id.img_vedio_jubao)
    public void vedioJubaoClick(View view) {
        // Ignored until a detail reply has loaded the bean, because the report window needs the
        // video id.
        if (vedioInfoBean != null) {
            new VedioWindow(this, vedioInfoBean.getVideo().getId()).show();
        }
    }

    /**
     * Sends the detail request on every resume with updateFragment false. Each successful reply
     * therefore makes fillData create new fragments, a new adapter and a new input listener.
     */
    @Override
    protected void onResume() {
        requestData(false);
        super.onResume();
    }

    /**
     * 用于判断滚动是否在顶部
     */
    @Override
    public int getChildScorllY() {
        if (currIndex == 0) {
            return videoCommentsFragment.getChildScorllY();
        } else {
            return videoInfoFragment.getChildScorllY();
        }

    }

    @Override
    protected void loginStatusChange() {
        super.loginStatusChange();
        requestData(true);
    }

    /**
     * Copies the counts from the bean into fields and header views and pops the like and favourite
     * icons. It then either hands the bean to the existing fragments (updateFragment true) or
     * builds the adapter, both fragments, the pager and the input-bar listener (false). It reads
     * video and statis without null checks, so it is only called after a code-200 reply has been
     * parsed.
     */
    private void fillData(boolean updateFragment) {
        String thumb = vedioInfoBean.getVideo().getThumb();
        zan = vedioInfoBean.getVideo().getStatis().getZan();
        playNum = vedioInfoBean.getVideo().getStatis().getPlay();
        commentNum = vedioInfoBean.getVideo().getStatis().getComments();
        // A cached cover takes priority; the thumbnail URL is loaded only when there is no bitmap
        // and the URL is not blank.
        if (bitmap == null && StringUtils.isNotBlank(thumb)) {
            ImageDisplayTools.displayImage(thumb, scale_image_view);
        }
        ActionBean action = vedioInfoBean.getVideo().getAction();
        new_vedio_title_text_view.setText(vedioInfoBean.getVideo().getTitle());
        // With no action block, neither the like nor the favourite button is shown as selected.
        if (action == null) {
            zan_layout.setSelected(false);
            collection_layout.setSelected(false);
            zan_button_text.setText("赞(" + vedioInfoBean.getVideo().getStatis().getZan() + ")");
            runAnimator(zan_image_view);
        } else {
            // An is_zan of 0 means not liked; any other value shows the liked label.
            if (action.getIs_zan() == 0) {
                zan_layout.setSelected(false);
                zan_button_text.setText("赞(" + vedioInfoBean.getVideo().getStatis().getZan() + ")");
                runAnimator(zan_image_view);
            } else {
                zan_layout.setSelected(true);
                zan_button_text.setText("已赞(" + vedioInfoBean.getVideo().getStatis().getZan() + ")");
                runAnimator(zan_image_view);
            }
            if (action.getIs_favour() == 0) {
                runAnimator(collection_image_view);
                collection_layout.setSelected(false);
            } else {
                collection_layout.setSelected(true);
                runAnimator(collection_image_view);
            }
        }

        comments_button_text.setText("评论(" + vedioInfoBean.getVideo().getStatis().getComments() + ")");
        // With zero comments the info page becomes the starting page. Only the build branch below
        // moves the pager to currIndex; the update branch leaves the pager where it is.
        if(vedioInfoBean.getVideo().getStatis().getComments()==0){
            currIndex = 1;
        }
        if (updateFragment) {
            // The fragments keep their instances and only receive the new bean.
            videoCommentsFragment.loginStatusChange(vedioInfoBean);
            videoInfoFragment.loginStatusChange(vedioInfoBean);
        } else {
            commentsAdapter = new CommentsAdapter(this, input_bar);
            videoCommentsFragment = new VideoCommentsFragment();
            videoInfoFragment = new VideoInfoFragment();
            Bundle videoCommentsBundle = new Bundle();
            // The comments fragment receives only the id, while the info fragment receives the
            // whole bean serialised to JSON.
            videoCommentsBundle.putInt("TAG_VIDEO_ID", videoId);
            videoCommentsFragment.setArguments(videoCommentsBundle);
            Bundle videoInfoBundle = new Bundle();
            videoInfoBundle.putString("TAG_VEDIO_INFO_BEAN_STR", Json.ObjToString(vedioInfoBean));
            videoInfoFragment.setArguments(videoInfoBundle);
            ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
            fragmentsList.add(videoCommentsFragment);
            fragmentsList.add(videoInfoFragment);
            MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
            // The adapter wraps the fixed two-element list, so page indexes 0 and 1 match the
            // order of the adds above.
            VFragmentPagerAdapter adapter = new VFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
            adapter.notifyDataSetChanged();
            view_pager.setOnPageChangeListener(myOnPageChangeListener);
            view_pager.setAdapter(adapter);
            view_pager.setCurrentItem(currIndex);
            // Calls onPageSelected directly so the tab colours, underline position, input-bar
            // visibility and currIndex are set for the starting page.
            myOnPageChangeListener.onPageSelected(currIndex);
            input_bar.setInputListener(new InputBarLayout.InputBarListener() {
                @Override
                public boolean OnFinished(EditText editText) {
                    boolean result = false;
                    UserEntity userEntity = getUser_2();
                    if (userEntity == null) {
                        startLoginActivity(false);
                    } else if (vedioInfoBean == null) {
                        showToast("没有获取到视频信息");
                    } else {
                        String comments = editText.getText().toString();
                        // Text that is empty or only whitespace is not sent.
                        if (!StringUtils.isBlank(comments)) {
                            commitComments(userEntity, vedioInfoBean.getVideo().getId(), comments);
                            result = true;
                        }
                    }
                    return result;
                }

                @Override
                public void onAfterTextChanged(EditText editText, Button btn_send) {
                }
            });
        }
    }

    /**
     * Null until fillData has built the pages for the first time.
     */
    public CommentsAdapter getCommentsAdapter() {
        return commentsAdapter;
    }

    /**
     * Scales the view up to 1.4 times and back on both axes in 500 ms. It uses the nineoldandroids
     * animator, while the gold overlay uses the platform ObjectAnimator imported above.
     */
    private void runAnimator(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("ScaleX", 1.0f, 1.4f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("ScaleY", 1.0f, 1.4f, 1.0f);
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Posts the video id, plus appToken when logged in so that the reply includes the user's
     * action flags. On code 200 it parses data into vedioInfoBean and calls fillData with the
     * given flag. An unparsable reply shows a retry toast, and any other code shows the server's
     * info text.
     */
    private void requestData(final boolean updateFragment) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        params.put("id", videoId);
        requestHandle = HttpUtil.newIntance().post(this, "https://www.videosite.example/Api/Video/id", params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String content) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("获取失败，请尝试刷新");
                } else if (resp.getCode() == 200) {
                    vedioInfoBean = Json.StringToObj(resp.getData(), VedioInfoBean.class);
                    fillData(updateFragment);
                    // The open_share extra is honoured only on the first successful reply, because
                    // this method also runs on every resume and after login changes.
                    if (isFirst) {
                        boolean isOpenShare = getIntent().getBooleanExtra("open_share", false);
                        if (isOpenShare) {
                            try {
                                startShare();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        isFirst = false;
                    }
                } else {
                    showToast(resp.getInfo());
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                hiddenProgressBar();
                showToast(slException.getMessage());
            }
        });
    }


    /**
     * Reports one play to the server. Both the reply and any error are ignored, and playNum is not
     * changed here.
     */
    private void requestToVedioCountAdd() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", videoId);
        if (isLogin()) {
            params.put("appToken", getUser_2().getAppToken());
        }
        HttpUtil.newIntance().get(this, "http://www.videosite.example/Api/Video/setPlay", params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String object) {
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share window opens only when the player returns ResultPlay for a request made with
        // RequstPlay.
        if (requestCode == RequstPlay) {
            if (resultCode == VedioPlayActivity.ResultPlay) {
                try {
                    startShare();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.share_layout)
    public void shareButtonClick(View view) {
        try {
            startShare();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the share window from the loaded bean, and does nothing while the bean is
     * null. Both the Sina link and the play link embed the video id.
     */
    private void startShare() throws InterruptedException {
        if (vedioInfoBean != null) {
            String content = vedioInfoBean.getVideo().getDetail();
            String title = vedioInfoBean.getVideo().getTitle();
            String imageUrl = vedioInfoBean.getVideo().getThumb();
            String sina_Url = "http://www.videosite.example/Home/share/video/id/" + vedioInfoBean.getVideo().getId();
            String vedioUrl = "http://www.videosite.example/index.php?s=/Home/Video/play.html&type=share&id=" + vedioInfoBean.getVideo().getId();
            // 标题与内容缺一时互相补全
            if (content != null && !content.isEmpty() || title.isEmpty()) {
                // Three cases show how the branches work. With content "abc" and title "", this
                // inner test fails, so the title becomes "abc". With content "" and title "t", the
                // outer test fails, so the content becomes "t". With both empty, the content gets
                // the default text and the title stays empty.
                if (title != null && !title.isEmpty() || content.isEmpty()) {
                    if (title.isEmpty() && content.isEmpty()) {
                        content = "来自溜得飞起的DemoApp的分享";
                    }
                } else {
                    title = content;
                }

            } else {
                content = title;
            }
            ShareWindow shareWindow = new ShareWindow(this, title, content, vedioUrl, imageUrl);
            shareWindow.setSinaUrl(sina_Url);
            shareWindow.show();
        }
    }

    @OnClick({R.id.tv_tab_1, R.id.comments_layout})
    public void tvTab1Cliek(View view) {
        // The comments tab and the comment button both go to page 0; the page listener then
        // updates the colours and currIndex.
        view_pager.setCurrentItem(0);
    }

    @OnClick(R.id.zan_layout)
    public void zanLayoutClike(final View view) {
        if (!isLogin()) {
            startLoginActivity(false);
        } else if (vedioInfoBean == null) {
            showToast("没有获取到视频信息");
        } else {
            if (zan_layout.isSelected()) {
                zanOrCanelZan(view, "http://www.videosite.example/Api/Like/cancel", getUser_2().getAppToken(), vedioInfoBean);
                zan--;
            } else {
                zanOrCanelZan(view, "http://www.videosite.example/Api/Like/add", getUser_2().getAppToken(), vedioInfoBean);
                zan++;
            }
        }
    }

    /**
     * Posts type 0, the token and the video id to the given URL, and disables the button until the
     * request ends. On code 200 it stores the server's total and the is_zan flag in the bean and
     * updates the button; an add also plays the +1 overlay. It then sends the total to the info
     * fragment and refetches with updateFragment true.
     */
    private void zanOrCanelZan(final View praise_button, final String url, String appToken,
                               final VedioInfoBean vedioInfoBean) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("appToken", appToken);
        params.put("id", vedioInfoBean.getVideo().getId());
        HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {

            @SuppressLint("NewApi")
            @Override
            public void ReqYes(Object reqObject, String object) {
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    if (resp.getCode() == 200) {
                        LikeResultBean likeResultBean = Json.StringToObj(resp.getData(), LikeResultBean.class);
                        vedioInfoBean.getVideo().getStatis().setZan(likeResultBean.getTotal());
                        // The URL passed in tells which action succeeded: cancel clears the flag,
                        // and any other URL sets it.
                        if (StringUtils.equals(url, "http://www.videosite.example/Api/Like/cancel")) {
                            vedioInfoBean.getVideo().getAction().setIs_zan(0);
                            zan_layout.setSelected(false);
                            zan_button_text.setText("赞(" + likeResultBean.getTotal() + ")");
                            runAnimator(zan_image_view);
                        } else {
                            vedioInfoBean.getVideo().getAction().setIs_zan(1);
                            zan_layout.setSelected(true);
                            zan_button_text.setText("已赞(" + likeResultBean.getTotal() + ")");
                            runAnimator(zan_image_view);
                            // The animators are rebuilt before each start so that goldIn uses the
                            // overlay's current height.
                            initGlodAnimtion();
                            goldLayout.setAlpha(1);
                            count.setText("+1");
                            goldIn.start();
                            goldOut.start();
                            goldOut1.start();
                        }
                        videoInfoFragment.modifyZanNumber(likeResultBean.getTotal());
                        requestData(true);
                    }
                    // A parsed reply re-enables the button whatever its code; a non-200 code
                    // leaves the label and state as they were.
                    praise_button.setEnabled(true);
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast("请求失败，请重试");
                praise_button.setEnabled(true);
            }
        });
        // Disabled once the request is queued so a second tap cannot send a duplicate request.
        praise_button.setEnabled(false);
    }

    /**
     * Reward overlay animators, recreated by initGlodAnimtion just before each use.
     */
    ObjectAnimator goldIn, goldOut, goldOut1;

    /**
     * goldIn moves the overlay up by twice its height in 500 ms. After a 500 ms delay, goldOut
     * fades it from 1 to 0 and goldOut1 returns it to translation 0, both over 700 ms. For
     * example, a 40 px overlay rises to -80 and then slides back while fading.
     */
    @SuppressLint("NewApi")
    public void initGlodAnimtion() {
        goldIn = ObjectAnimator.ofFloat(goldLayout, "translationY", -(float) goldLayout.getHeight() * 2);
        goldIn.setDuration(500);
        goldIn.setInterpolator(new AccelerateInterpolator());
        goldOut = ObjectAnimator.ofFloat(goldLayout, "alpha", 1f, 0f);
        goldOut.setDuration(700);
        goldOut.setStartDelay(500);
        goldOut.setInterpolator(new AccelerateInterpolator());
        goldOut1 = ObjectAnimator.ofFloat(goldLayout, "translationY", 0);
        goldOut1.setDuration(700);
        goldOut1.setStartDelay(500);
        goldOut1.setInterpolator(new AccelerateInterpolator());
    }

    @OnClick(R.id.collection_layout)
    public void collectionLayout(final View view) {
        if (!isLogin()) {
            startLoginActivity(false);
        } else if (vedioInfoBean == null) {
            showToast("没有获取到视频信息");
        } else if (collection_layout.isSelected()) {
            favour(view, "http://www.videosite.example/Api/Favour/undo", getUser_2().getAppToken(), vedioInfoBean);
        } else {
            favour(view, "http://www.videosite.example/Api/Favour/add", getUser_2().getAppToken(), vedioInfoBean);
        }
    }

    /**
     * Posts the token and id, and disables the button while the request runs. On code 200 it sets
     * the selected state from the URL used. Unlike liking, it leaves the bean's is_favour flag
     * unchanged and does not refetch.
     */
    private void favour(final View favourbutton, final String url, String appToken, final VedioInfoBean vedioInfoBean) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appToken", appToken);
        params.put("id", vedioInfoBean.getVideo().getId());
        HttpUtil.newIntance().post(this, url, params, new ImJsonReqHandler(params) {

            @Override
            public void ReqYes(Object reqObject, String object) {
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp == null) {
                    showToast("请求失败，请重试");
                } else {
                    if (resp.getCode() == 200) {
                        if (StringUtils.equals(url, "http://www.videosite.example/Api/Favour/undo")) {
                            collection_layout.setSelected(false);
                            runAnimator(collection_image_view);
                        } else {
                            collection_layout.setSelected(true);
                            runAnimator(collection_image_view);
                        }
                    }
                    favourbutton.setEnabled(true);
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                showToast("请求失败，请重试");
                favourbutton.setEnabled(true);
            }
        });
        favourbutton.setEnabled(false);
    }

    @OnClick(R.id.tv_tab_2)
    public void tvTab2Cliek(View view) {
        // Goes to page 1; the page listener hides the comment input there.
        view_pager.setCurrentItem(1);
    }

    @OnClick({R.id.vedio_return_button1, R.id.vedio_return_button})
    public void returnButtonClick(View view) {
        // Routed through onBackPressed so the result intent carrying the counts is set.
        onBackPressed();
    }

    @OnClick(R.id.play_video)
    public void playVedio(View view) {
        if (vedioInfoBean == null) {
            showToast("没有获取到视频信息");
            finish();
        } else {
            requestToVedioCountAdd();
            final Intent intent = new Intent(this, VedioPlayActivity.class);
            intent.putExtra("TAG_VEDIO_INFO", Json.ObjToString(vedioInfoBean.getVideo()));
            // The network check runs only while the app-wide flag is set, and the flag is cleared
            // at once. Later plays skip the check and go straight to the player until something
            // sets the flag again.
            if (ImabarApp.getApp().isCheckNetWork()) {
                ImabarApp.getApp().setCheckNetWork(false);
                int link = NetWorkTools.newInstance(this).getNetworkType();
                // 0：无网络，1：WiFi，其他：运营商网络
                if (link == 0) {
                    showToast("您当前没有网络");
                } else {
                    if (link == 1) {
                        startActivityForResult(intent, RequstPlay);
                    } else {
                        if (watDialog == null) {
                            watDialog = new WatDialog(this);
                        }
                        // The listener is set on every call so that okClick starts the intent
                        // built by this call.
                        watDialog.setListner(new WatDialog.WatDialogListner() {

                            @Override
                            public void okClick(Object object) {
                                watDialog.dismiss();
                                startActivityForResult(intent, RequstPlay);

                            }

                            @Override
                            public void cancelClick() {
                                watDialog.dismiss();
                            }
                        });
                        watDialog.show("提示", "您当前处理运营商网络，继续播放可能会产生流量费用");
                    }
                }
            } else {
                startActivityForResult(intent, RequstPlay);
            }
        }

    }

    /**
     * 提交评论以及更新
     */
    public void commitComments(final UserEntity userEntity, final int videoId, final String comments) {
        // Posts vid, token and text. On code 200 it does not reload the list: it builds a local
        // comment and puts it at the top, raises commentNum and the bean's comment count, updates
        // the button and the info fragment, and plays the +2 overlay. An unparsable reply changes
        // nothing, and other codes show the server's info text.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vid", videoId);
        params.put("appToken", userEntity.getAppToken());
        params.put("comment", comments);
        HttpUtil.newIntance().post(this, "https://www.videosite.example/Api/Comments/add", params, new ImJsonReqHandler(params) {
            @SuppressLint("NewApi")
            @Override
            public void ReqYes(Object reqObject, String object) {
                hiddenProgressBar();
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                if (resp != null) {
                    if (resp.getCode() == 200) {
                        commentNum++;
                        CommentBean commentBean = new CommentBean();
                        commentBean.setAvatar(userEntity.getAvatar());
                        commentBean.setContent(comments);
                        // The create time is stored in Unix seconds, so milliseconds are divided
                        // by 1000.
                        commentBean.setCreate_time(System.currentTimeMillis() / 1000);
                        commentBean.setNickname(userEntity.getNikeName());
                        commentBean.setVideo_id(videoId);
                        commentsAdapter.getItems().add(0, commentBean);
                        commentsAdapter.notifyDataSetChanged();
                        // The count stored in the bean is raised too, so a later fillData in this
                        // session starts from it.
                        IndexVedioStatisBean statis = vedioInfoBean.getVideo().getStatis();
                        statis.setComments(statis.getComments() + 1);
                        comments_button_text.setText("评论(" + statis.getComments() + ")");
                        videoInfoFragment.modifyCommentsNumber(statis.getComments());
                        initGlodAnimtion();
                        goldLayout.setAlpha(1);
                        count.setText("+2");
                        goldIn.start();
                        goldOut.start();
                        goldOut1.start();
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
    }

    /**
     * Writes the id and the local like, play and comment counts into the launching intent and
     * returns it as an OK result. For example, one like when zan was 10 returns Zan 11.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("VideoId", videoId);
        intent.putExtra("Zan", zan);
        intent.putExtra("PlayNum", playNum);
        intent.putExtra("CommentNum", commentNum);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    /**
     * Serves the fixed fragment list. Returning POSITION_NONE makes the pager recreate its pages
     * whenever notifyDataSetChanged is called.
     */
    private class VFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragmentsList;

        public VFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public VFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragmentsList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Keeps the tab colours, the underline and the comment input in step with the pager's
     * position.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        int n = 1;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * While swiping between the two pages, position is 0 and positionOffset rises from 0 to 1.
         * The input fades as the info page comes in, and the underline slides by its width times
         * the offset. For example, an offset of 0.25 gives input alpha 0.75 and the underline a
         * quarter width to the right.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == 0) {
                ViewHelper.setAlpha(input_bar.getInputView(), 1f - positionOffset);
            } else if (position == 1) {
                ViewHelper.setAlpha(input_bar.getInputView(), positionOffset);
            }
            // An offset of exactly 1 is skipped; onPageSelected sets the final underline position.
            if (position == 0 && positionOffset != 1f) {
                ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth() * positionOffset);
            }
        }

        @Override
        public void onPageSelected(int index) {
            if (isComplete) {
                switch (index) {
                    case 0:
                        tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                        tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                        ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
                        input_bar.getInputView().setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_tab_1.setTextColor(getResources().getColor(R.color.white));
                        tv_tab_2.setTextColor(getResources().getColor(R.color.white));
                        ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
                        input_bar.getInputView().setVisibility(View.GONE);
                        input_bar.hideAutoView();
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        tv_tab_1.setTextColor(getResources().getColor(R.color.blue_main));
                        tv_tab_2.setTextColor(getResources().getColor(R.color.gray_dark));
                        ViewHelper.setTranslationX(tv_tab_buttom_line1, 0);
                        input_bar.getInputView().setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_tab_1.setTextColor(getResources().getColor(R.color.gray_dark));
                        tv_tab_2.setTextColor(getResources().getColor(R.color.blue_main));
                        ViewHelper.setTranslationX(tv_tab_buttom_line1, tv_tab_buttom_line1.getWidth());
                        input_bar.getInputView().setVisibility(View.GONE);
                        input_bar.hideAutoView();
                        break;
                }
            }
            currIndex = index;
        }
    }
}
