/*
 * Shows a centered popup menu with three report options for the user whose nickname is passed in,
 * and dims the host activity while it is open. show() displays it and lowers the activity window
 * alpha to 0.4; the dismiss override restores it to 1 before closing. A tap on an option closes
 * the menu first, then posts a report with the app token, the nickname and a type code of 1, 2 or
 * 3. The request callbacks then show a success or failure toast.
 */
package com.tv66.tv.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

public class UserWindow extends PopupWindow implements View.OnClickListener  {

    private BaseActivity mactivity;
    private ViewGroup activityRootView;
    private View rootView;
    private String mNickName;


    /**
     * Report type codes sent as the type parameter: report_user2 sends 1, report_user3 sends 2 and
     * report_user4 sends 3.
     */
    private static final int REPORT_TYPE_HEAD = 1;
    private static final int REPORT_TYPE_BG = 2;
    private static final int REPORT_TYPE_VOICE = 3;

    public UserWindow(BaseActivity activity,String nickName) {
        super(activity);
        this.mactivity = activity;
        mNickName = nickName;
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
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public void show() {
        showAtLocation(mactivity.getWindow().getDecorView(),  Gravity.CENTER, 0, 0);
        android.view.WindowManager.LayoutParams lp =mactivity.getWindow().getAttributes();
        // Lowering alpha fades the whole activity window behind the popup, and it stays faded
        // until dismiss resets it.
        lp.alpha = 0.4f;
        mactivity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Alpha is restored in this override, so every close path that goes through dismiss()
        // brings the activity back to full opacity.
        android.view.WindowManager.LayoutParams lp =mactivity.getWindow().getAttributes();  
        lp.alpha = 1f;  
        mactivity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.report_user2).setOnClickListener(this);
        rootView.findViewById(R.id.report_user3).setOnClickListener(this);
        rootView.findViewById(R.id.report_user4).setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Closing comes first, so the activity is back at full opacity before the report request
        // is sent.
        dismiss();
        switch(arg0.getId()){
        case R.id.report_user2:
            httpRequestReport(REPORT_TYPE_HEAD);
            break;
        case R.id.report_user3:
            httpRequestReport(REPORT_TYPE_BG);
            break;
        case R.id.report_user4:
            httpRequestReport(REPORT_TYPE_VOICE);
            break;
        default:
            break;
        }
    }


	private void httpRequestReport(int reportType) {
		//举报 参数 nickname
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appToken",mactivity.getUser_2().getAppToken());
		params.put("nickname", mNickName);
		params.put("type",reportType);
		HttpUtil.newIntance().post(mactivity, "https://www.videoapp.example/Api/Accuse/user" , params, new ImJsonReqHandler(params){
			@Override
			public void ReqYes(Object reqObject, String content) {
	        	// Shows success without reading the response body.
	        	mactivity.showToast("举报成功!");
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
	         	mactivity.showToast("举报失败，请重试！");
			}

		});
		
	}

    private View getRootView(Context context) {
        LayoutInflater inflater=LayoutInflater.from(mactivity);
        return inflater.inflate(R.layout.menu_user, activityRootView, false);
    }
}
