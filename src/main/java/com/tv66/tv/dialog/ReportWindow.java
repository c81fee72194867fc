/*
 * Shows a three-row menu in the screen centre for one comment and sends the chosen reason to the
 * report service. show keeps the comment and dims the activity window, and dismiss brings the
 * window back to full opacity before closing. onClick closes the menu first, then posts the
 * comment id, the user's token and the reason code, and shows a toast with the result.
 */
package com.tv66.tv.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Centred menu for reporting a comment; the activity is dimmed while it shows, as in the video and
 * user report menus.
 */
public class ReportWindow extends PopupWindow implements View.OnClickListener {

    private BaseActivity mactivity;
    private ViewGroup activityRootView;
    private View rootView;

    private CommentBean comment;

    public ReportWindow(BaseActivity activity) {
        super(activity);
        this.mactivity = activity;
        // The decor view is used only as the inflation parent, so the menu's layout params are
        // read without attaching it.
        this.activityRootView = (ViewGroup) activity.getWindow().getDecorView();
        this.rootView = getRootView(activity);
        initView(rootView);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Must be called before a row is tapped, because the request reads the comment kept here.
     */
    public void show(CommentBean comment) {
        this.comment = comment;
        showAtLocation(mactivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        android.view.WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
        // Dims the whole activity window to 40% while the menu is up; dismiss sets it back to 1.
        lp.alpha = 0.4f;
        mactivity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        android.view.WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mactivity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.report_comment_text1).setOnClickListener(this);
        rootView.findViewById(R.id.report_comment_text2).setOnClickListener(this);
        rootView.findViewById(R.id.report_comment_text3).setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Closing first restores the window's opacity before the request is sent.
        dismiss();
        switch (arg0.getId()) {
        // Each row maps to a fixed reason code: the first row sends "1", the second "2" and the
        // third "3".
        case R.id.report_comment_text1:
            httpRequestReport("1");
            break;
        case R.id.report_comment_text2:
            httpRequestReport("2");
            break;
        case R.id.report_comment_text3:
            httpRequestReport("3");
            break;
        default:
            break;
        }
    }

    private void httpRequestReport(String type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appToken", mactivity.getUser_2().getAppToken());
        params.put("id", comment.getId());
        params.put("type", type);
        // The callbacks only show toasts; nothing in the menu changes with the result.
        HttpUtil.newIntance().post(mactivity, "https://www.videoapp.example/Api/Accuse/comment", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String content) {
                // Any reply that parses shows the server's info text, whatever its code; only a
                // reply that cannot be read gets the retry message.
                ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
                if (resp == null) {
                    mactivity.showToast("请求失败，请重试！");
                } else {
                    Toast.makeText(mactivity, resp.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                Toast.makeText(mactivity, "举报失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private View getRootView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(mactivity);
        return inflater.inflate(R.layout.pop_report_comment, activityRootView, false);
    }
}
