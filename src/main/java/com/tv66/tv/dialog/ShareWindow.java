/*
 * Shows a full-screen transparent popup whose share panel is pinned to the bottom. It has one item
 * each for QQ, QZone, weixin and weixin friend, a twitter item that opens WBShareActivity, and an
 * empty view that closes the popup. The constructor stores the title, content, target link and
 * image link, inflates the layout, sizes the items from the screen width and configures the popup.
 * setSinaUrl may then supply a separate link for the twitter item. Each click is routed through
 * onClick, which calls the matching ShareUtil method or starts WBShareActivity and then dismisses
 * the window.
 */
package com.tv66.tv.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tv66.tv.R;
import com.tv66.tv.ac.WBShareActivity;
import com.tv66.tv.util.ShareUtil;
import com.tv66.tv.util.ViewUtils;

public class ShareWindow  extends PopupWindow implements View.OnClickListener {
    /**
     * Mode values matching the last argument onClick passes to onClickWXshare: 1 for the weixin
     * item and 0 for the weixin friend item.
     */
    public static final int SHARE_WEIXIN=1;
    public static final int SHARE_WEIXIN_FRIEND=0;
    private String title;
    private String content;
    /**
     * Optional link for the twitter item; while it is null, onClick uses target_url instead.
     */
    private String sina_url;
    private Activity baseActivity;
    private ViewGroup activityRootView;
    private View rootView;
    private LinearLayout linaer_weixin,linear_qq,linear_qzone,linear_twitter,linear_wx_friend;
    private RelativeLayout relative_parent;
    private LinearLayout linear_lineone;
    private String img_url;
    private String target_url;//分享网页链接
    public ShareWindow(Activity baseActivity,String title,String content,String target_url,String img_url) {
        // this() reaches the no-argument constructor, which only runs PopupWindow's default setup;
        // everything else is configured here.
        this();
        this.title=title;
        this.content=content;
        this.target_url=target_url;
        this.img_url=img_url;
        this.baseActivity=baseActivity;
        this.activityRootView = (ViewGroup) baseActivity.getWindow().getDecorView();
        this.rootView=getRootView(baseActivity);
        initView(rootView);
        

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height makes the popup cover the whole screen. initView then pushes the
        // panel to the bottom, and clicks on the empty view close the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

    }
    public void setSinaUrl(String sina_url){
        this.sina_url=sina_url;
    }

    private void initView(View rootView) {

        linaer_weixin=(LinearLayout) rootView.findViewById(R.id.layout_dialog_share_weixin);
        linear_qq= (LinearLayout) rootView.findViewById(R.id.layout_dialog_share_qq);
        linear_qzone= (LinearLayout) rootView.findViewById(R.id.layout_dialog_share_qzone);
        linear_twitter= (LinearLayout) rootView.findViewById(R.id.layout_dialog_share_twitter);
        linear_wx_friend=(LinearLayout) rootView.findViewById(R.id.layout_dialog_share_weixin_friend);
        relative_parent=(RelativeLayout) rootView.findViewById(R.id.layout_share_dialog_parent);
        linear_lineone=(LinearLayout) rootView.findViewById(R.id.layout_share_dialog_lineone);

        // The empty view and all five share items use this class as their click listener, so
        // onClick is the single dispatch point.
        rootView.findViewById(R.id.view_share_dialog_empty).setOnClickListener(this);
        linaer_weixin.setOnClickListener(this);
        linear_qq.setOnClickListener(this);
        linear_qzone.setOnClickListener(this);
        linear_twitter.setOnClickListener(this);
        linear_wx_friend.setOnClickListener(this);

        LinearLayout.LayoutParams lp_twitter =(LinearLayout.LayoutParams) linear_twitter.getLayoutParams();
        // Item sizes follow the screen. On a 1080-pixel-wide screen, the twitter item and the
        // first row are 270 pixels high, and the item is 270 minus px2dip(2.0) wide.
        lp_twitter.width=ViewUtils.getScreenWidth(baseActivity)/4-ViewUtils.px2dip(baseActivity, 2.0F);
        lp_twitter.height=ViewUtils.getScreenWidth(baseActivity)/4;
        linear_twitter.setLayoutParams(lp_twitter);


        RelativeLayout.LayoutParams lp_lineone=(RelativeLayout.LayoutParams) linear_lineone.getLayoutParams();
        lp_lineone.height=ViewUtils.getScreenWidth(baseActivity)/4;
        linear_lineone.setLayoutParams(lp_lineone);

        RelativeLayout.LayoutParams lp_parent=(RelativeLayout.LayoutParams) relative_parent.getLayoutParams();
        // ALIGN_PARENT_BOTTOM keeps the share panel at the bottom of the full-height popup.
        lp_parent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relative_parent.setLayoutParams(lp_parent);
    }

    public void show() {
        showAtLocation(baseActivity.getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.view_share_dialog_empty:
                dismiss();
                break;
            case R.id.layout_dialog_share_qq:
                ShareUtil.onClickQQShare(title,content,target_url,img_url,"ExampleApp",baseActivity);
                break;
            case R.id.layout_dialog_share_qzone:
                ShareUtil.onClickQZoneShare(baseActivity,title,content,target_url,img_url);
                break;
            case R.id.layout_dialog_share_weixin:
                Log.i("TAG", "weixin_url:" + target_url);
                ShareUtil shareUtil= new ShareUtil();
                shareUtil.onClickWXshare(target_url,img_url,title,content,baseActivity,1);
                break;
            case R.id.layout_dialog_share_weixin_friend:
                shareUtil= new ShareUtil();
                shareUtil.onClickWXshare(target_url,img_url,title,content,baseActivity,0);
                break;
            case R.id.layout_dialog_share_twitter:
                Intent intent=new Intent(baseActivity, WBShareActivity.class);
                Bundle bundle=new Bundle();
                // Falls back to target_url when setSinaUrl was never called. The fallback is
                // stored in the field, so later clicks reuse it.
                if (sina_url==null){
                    sina_url=target_url;
                }
                Log.i("TAG", "sina_url:" + sina_url);
                // The share data reaches WBShareActivity only through these four extras, so
                // renaming a key changes what that activity receives.
                bundle.putString("vediourl", sina_url);
                bundle.putString("title", title);
                bundle.putString("description", content);
                bundle.putString("imgurl", img_url);
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
                break;
        }
        // Runs for every id, so the window closes once any share action has started. For the empty
        // view, it follows the dismiss already made in that case.
        this.dismiss();
    }

    private View getRootView(Activity baseActivity) {
        LayoutInflater inflater=LayoutInflater.from(baseActivity);
        // Inflates against the decor view for layout params without attaching, so setContentView
        // decides where the view lives.
        return inflater.inflate(R.layout.dialog_share, activityRootView, false);
    }

    /**
     * These constructors only forward to PopupWindow. They do none of the view setup, share data
     * storage or sizing that the main constructor does.
     */
    @Deprecated
    public ShareWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Deprecated
    public ShareWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Deprecated
    public ShareWindow(Context context) {
        super(context);
    }

    @Deprecated
    public ShareWindow(int width, int height) {
        super(width, height);
    }

    @Deprecated
    public ShareWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Deprecated
    public ShareWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Deprecated
    public ShareWindow(View contentView) {
        super(contentView);
    }
    @Deprecated
    public ShareWindow() {}
}
