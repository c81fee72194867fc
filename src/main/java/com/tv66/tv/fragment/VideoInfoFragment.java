/*
 * Shows one video's details: title, description, age, play count, uploader profile, follow state,
 * recommended videos and the users who liked it. It also lets the viewer follow or unfollow the
 * uploader. The video arrives as a JSON string in the fragment arguments and is parsed in
 * onCreate. onActivityCreated reads the two button text colours before calling fillData, because
 * fillCareAboutData uses them. A follow click posts to a follow or unfollow URL chosen from the
 * button's current text. On a 200 reply an animation plays, and only when it ends are the stored
 * follow flag and fan count updated and the button redrawn.
 */
package com.tv66.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.WhoZanListActivity;
import com.tv66.tv.adapter.VideoRecomendAdapter;
import com.tv66.tv.adapter.WhoZanAdapter;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.anim.AnimatorTools;
import com.tv66.tv.ctview.NoScrollGridView;
import com.tv66.tv.pojo.FloowResult;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.VedioInfoBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VideoInfoFragment extends BaseFragment {
    /**
     * Argument key whose value must be a JSON string of a VedioInfoBean.
     */
    public final static String TAG_VEDIO_INFO_BEAN_STR = "TAG_VEDIO_INFO_BEAN_STR";
    @InjectView(R.id.user_image)
    protected ImageView user_image;
    @InjectView(R.id.who_zan_text)
    protected TextView who_zan_text;
    @InjectView(R.id.scrollview)
    protected ScrollView scrollview;
    @InjectView(R.id.h_listview)
    protected HorizontalListView h_listview;
    @InjectView(R.id.fans_number)
    protected TextView fans_number;
    @InjectView(R.id.act_content)
    protected TextView act_content;
    @InjectView(R.id.create_time_textview)
    protected TextView create_time_textview;
    @InjectView(R.id.user_name)
    protected TextView user_name;
    @InjectView(R.id.act_ti)
    protected TextView act_ti;
    @InjectView(R.id.emptyview)
    protected TextView emptyview;
    @InjectView(R.id.user_level)
    protected TextView user_level;
    @InjectView(R.id.care_about_button)
    protected Button care_about_button;
    @InjectView(R.id.more_zan_button)
    protected ImageView more_zan_button;
    @InjectView(R.id.img_vinfo_tag)
    protected ImageView img_vinfo_tag;
    @InjectView(R.id.recommend_vedios)
    protected NoScrollGridView recommend_vedios;
    @InjectView(R.id.play_number)
    protected TextView play_number;

    /**
     * Stays null when the arguments are missing or the string is blank; fillData and the click
     * handlers then do nothing beyond a toast or a login prompt.
     */
    private VedioInfoBean vedioInfoBean;
    private WhoZanAdapter whoZanAdapter;
    private VideoRecomendAdapter videoRecomendAdapter;

    public VideoInfoFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The arguments are parsed before super.onCreate, so the bean is already set when later
        // lifecycle callbacks run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String str = bundle.getString(TAG_VEDIO_INFO_BEAN_STR);
            if (StringUtils.isNotBlank(str)) {
                vedioInfoBean = Json.StringToObj(str, VedioInfoBean.class);
            }
        }
        super.onCreate(savedInstanceState);

    }


    /**
     * Reads the current vertical scroll offset; it needs the views to be injected, since
     * scrollview is null before that.
     */
    public int getChildScorllY() {
        return scrollview.getScrollY();
    }


    @Override public void onResume() {
        super.onResume();
        // Keeps the grid from taking focus, so gaining focus cannot make the scroll view jump down
        // to it.
        recommend_vedios.setFocusable(false);
        disableAutoScrollToBottom();

    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_video_info, container, false);
    }

    @Override
    protected void getStart() {

    }

    /**
     * Blocking focus for all descendants and letting the ScrollView take focus itself stops a
     * child from grabbing focus and scrolling the page to it; this runs in both onActivityCreated
     * and onResume.
     */
    private void disableAutoScrollToBottom() {
        scrollview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
    }

    public void modifyCommentsNumber(int commentsNumber) {
    }

    public void modifyZanNumber(int ZanNumber) {
    }

    /**
     * Swaps in the new bean and redraws every view; fillData builds fresh adapters, so old lists
     * are replaced, not appended to.
     */
    public void loginStatusChange(VedioInfoBean vedioInfoBean) {
        this.vedioInfoBean = vedioInfoBean;
        fillData();
    }
    /**
     * With a null bean nothing changes; otherwise the video, its user and both statis objects are
     * dereferenced without checks.
     */
    public void fillData() {

        if (vedioInfoBean != null) {
            act_ti.setText(vedioInfoBean.getVideo().getTitle());

            // GONE removes the description's space entirely when the detail is blank or
            // whitespace.
            if (StringUtils.isBlank(vedioInfoBean.getVideo().getDetail())) {
                act_content.setVisibility(View.GONE);
            } else {
                act_content.setVisibility(View.VISIBLE);
                act_content.setText(vedioInfoBean.getVideo().getDetail());
            }

            create_time_textview.setText(TimeTools.getRelativeTime1(vedioInfoBean.getVideo().getCreate_time()));
            // For example, a play count of 12 shows as "播放12次".
            play_number.setText("播放"+vedioInfoBean.getVideo().getStatis().getPlay()+"次");
            IndexVedioUserBean indexUserInfoBean = vedioInfoBean.getVideo().getUser();

            fans_number.setText("粉丝数:" + indexUserInfoBean.getStatis().getFans());
            // isEmpty rather than isBlank, so a whitespace-only avatar URL still goes to the image
            // loader instead of the default head.
            if (StringUtils.isEmpty(indexUserInfoBean.getAvatar())) {
                user_image.setImageResource(R.drawable.no_head_big);
            } else {
                ImageDisplayTools.displayImage(indexUserInfoBean.getAvatar(), user_image);
            }

            // With no auth object or an empty pic, the image is cleared and hidden; otherwise it
            // is loaded and shown.
            if (indexUserInfoBean.getAuth() == null || StringUtils.isEmpty(indexUserInfoBean.getAuth().getPic())) {
                img_vinfo_tag.setImageResource(0);
                img_vinfo_tag.setVisibility(View.GONE);
            } else {
                ImageDisplayTools.displayImage(indexUserInfoBean.getAuth().getPic(), img_vinfo_tag);
                img_vinfo_tag.setVisibility(View.VISIBLE);
            }

            user_name.setText(indexUserInfoBean.getNickname());
            user_level.setText("Lv." + indexUserInfoBean.getLevel());

            fillCareAboutData(vedioInfoBean);


            // A new adapter on each fill keeps recommendations from piling up across repeated
            // fillData calls.
            videoRecomendAdapter = new VideoRecomendAdapter(baseActivity);

            List<VedioDataBean> recommendDatas = vedioInfoBean.getRecommend();
            // A null recommendation list becomes an empty one so that addAll below has something
            // to add.
            if (recommendDatas == null) {
                recommendDatas = new ArrayList<VedioDataBean>(0);
            }
            videoRecomendAdapter.getItems().addAll(recommendDatas);
            recommend_vedios.setAdapter(videoRecomendAdapter);
            recommend_vedios.setOnItemClickListener(videoRecomendAdapter);
            // The liker adapter receives emptyview, the text view it works with for the empty
            // case.
            whoZanAdapter = new WhoZanAdapter(baseActivity,emptyview);
            whoZanAdapter.getItems().clear();
            whoZanAdapter.getItems().addAll(vedioInfoBean.getLiker());
            h_listview.setAdapter(whoZanAdapter);
            whoZanAdapter.notifyDataSetChanged();
            h_listview.setOnItemClickListener(whoZanAdapter);
            // A like count of 0 hides the more button and its label with INVISIBLE, which keeps
            // their layout space; any other count shows both.
            if(vedioInfoBean.getVideo().getStatis().getZan()==0){
                more_zan_button.setVisibility(View.INVISIBLE);
                who_zan_text.setVisibility(View.INVISIBLE);
            }else{
                more_zan_button.setVisibility(View.VISIBLE);
                who_zan_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both colours stay 0 until onActivityCreated assigns them.
     */
    private int guanzhuTextColor;
    private int unGuanzhuTextColor;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disableAutoScrollToBottom();
        /**
         * 关注、取消关注文字颜色
         */
        guanzhuTextColor = baseActivity.getResources().getColor(R.color.white);
        // Assigned before fillData runs, so the follow button is first drawn with real colours.
        unGuanzhuTextColor = baseActivity.getResources().getColor(R.color.blue_main);

        fillData();
    }


    /**
     * Opens the liker list with the video id and like count as extras; with no bean the click is
     * ignored.
     */
    @OnClick(R.id.more_zan_button)
    public void whoMoreZan() {

        if (vedioInfoBean != null) {

            Intent intent = new Intent(baseActivity, WhoZanListActivity.class);
            intent.putExtra("TAG_Video_ID", vedioInfoBean.getVideo().getId());
            intent.putExtra("TAG_ZanNumber", vedioInfoBean.getVideo().getStatis().getZan());
            baseActivity.startActivity(intent);


        }
    }


    /**
     * Opens the uploader's page by nickname; with no bean or no user the click is ignored.
     */
    @OnClick(R.id.user_image)
    public void userImageClcik(){
        if (vedioInfoBean != null) {
            IndexVedioUserBean indexUserInfoForVideoBean = vedioInfoBean.getVideo().getUser();
            if (indexUserInfoForVideoBean != null) {
                Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
                intent.putExtra("TAG_USER_NICK_NAME", indexUserInfoForVideoBean.getNickname());
                baseActivity.startActivity(intent);
            }
        }
    }


    private void fillCareAboutData(final VedioInfoBean vedioInfoBean) {
        // An is_follow of 0 draws "关注" in white on a blue shape; any other value draws "取消关注" in
        // the main blue on a plain rectangle. careAboutButtonClick later reads this text to choose
        // the request.
        if (vedioInfoBean.getVideo().getUser().getIs_follow() == 0) {
            care_about_button.setText("关注");
            care_about_button.setTextColor(guanzhuTextColor);
            care_about_button.setBackgroundResource(R.drawable.shape_button_blue);
        } else {
            care_about_button.setText("取消关注");
            care_about_button.setTextColor(unGuanzhuTextColor);
            care_about_button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);

        }
    }

    @OnClick(R.id.care_about_button)
    public void careAboutButtonClick(View v) {
        // A viewer who is not logged in is sent to login, and no request is made.
        if (!baseActivity.isLogin()) {
            baseActivity.startLoginActivity(false);
        } else {
            if (vedioInfoBean == null) {
                showToast("没有获取到视频信息");
                return;
            }

            // "关注" selects follow; "取消关注" does not start with "关注", so it selects unfollow.
            if (StringUtils.startsWith(care_about_button.getText().toString(), "关注")) {
                careAbountOrCanel(v, "https://www.media.example/Api/Follow/follow", getUser().getAppToken(), vedioInfoBean);
            } else {
                careAbountOrCanel(v, "https://www.media.example/Api/Follow/unfollow", getUser().getAppToken(), vedioInfoBean);
            }
        }
    }

    /**
     * Posts the uploader's nickname and the app token. The view is disabled once the request is
     * issued, and every callback branch enables it again, so repeated taps cannot queue a second
     * request while one is pending.
     */
    public void careAbountOrCanel(final View v, final String url, String appToken, final VedioInfoBean vedioInfoBean) {

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", vedioInfoBean.getVideo().getUser().getNickname());
        params.put("appToken", appToken);
        HttpUtil.newIntance().post(baseActivity, url, params, new ImJsonReqHandler(params) {
            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                // Any request failure shows the same follow-failed toast.
                showToast("关注失败，请重试");
                v.setEnabled(true);

            }

            @Override
            public void ReqYes(Object reqObject, String object) {
                ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
                // A reply body that does not parse into an ImbarJsonResp is treated as a failed
                // request.
                if (resp == null) {
                    showToast("请求失败，请重试");
                    v.setEnabled(true);
                } else {
                    showToast(resp.getInfo());
                    // Only code 200 changes state; for other codes the server's info message is
                    // shown and the button is enabled again.
                    if (resp.getCode() == 200) {

                        AnimatorListenAdpater listenerAdpater=new AnimatorListenAdpater(){
                            // The follow flag is set by comparing the URL with the follow address:
                            // 1 after follow, 0 after unfollow.
                            @Override public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                if (StringUtils.equals(url, "https://www.media.example/Api/Follow/follow")) {//关注
                                    vedioInfoBean.getVideo().getUser().setIs_follow(1);
                                } else {
                                    vedioInfoBean.getVideo().getUser().setIs_follow(0);
                                }

                                // The fan count comes from the reply's data field, parsed as a
                                // FloowResult.
                                FloowResult result = Json.StringToObj(resp.getData(), FloowResult.class);
                                vedioInfoBean.getVideo().getUser().getStatis().setFans(result.getFans_num());
                                fillCareAboutData(vedioInfoBean);
                                // After the button is redrawn, its X rotation is set to 90
                                // degrees.
                                ViewHelper.setRotationX(v,90);
                            }
                        };
                        // The button keeps its old text until onAnimationEnd fires, because all
                        // state updates happen inside the listener.
                        AnimatorTools.playXroate(v,listenerAdpater,300,null);

                    }
                    // On any parsed reply the button is enabled here, even while the animation may
                    // still be running.
                    v.setEnabled(true);
                }
            }
        });
        v.setEnabled(false);
    }


}
