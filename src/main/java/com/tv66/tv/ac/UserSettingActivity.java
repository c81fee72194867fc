/*
 * Settings screen. On creation it hides logout for guests and shows the computed cache size. Rows
 * open the about page, the feedback screen (after login), the update check and cache clearing.
 * Logout posts the token to the logout endpoint, and whatever the reply, the nested handler wipes
 * the stored user, broadcasts the login-status change, calls XGTools.unBindAccount and opens the
 * login screen.
 */
package com.tv66.tv.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.R;
import com.tv66.tv.bcr.XGTools;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.util.CacheClearTool;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.update.CheckTools;

import java.util.HashMap;
import java.util.Map;

public class UserSettingActivity extends BaseActivity {
    @InjectView(R.id.login_out_button)
    protected ButtonRectangle login_out_button;
    @InjectView(R.id.txt_setting_cache_size)
    protected TextView txt_cache_size;
    /**
     * This field is not read by any of the code here.
     */
    private String cache_size = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("设置");
        setContentView(R.layout.ac_user_setting);

        UserEntity userEntity = getUser_2();
        // INVISIBLE hides logout from guests while keeping its layout space. loginOut still guards
        // against a null user.
        if (userEntity ==null){
            login_out_button.setVisibility(View.INVISIBLE);
        }
        login_out_button.setTextSize(15);
        // The cache size is computed twice, once for the log and once for the label. If either
        // call throws, the label keeps the layout's text.
        try {
            Log.i("TAG",CacheClearTool.getTotalCacheSize(this));
            txt_cache_size.setText(CacheClearTool.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.update_layout)
    public void  checkUpate(View v){
        CheckTools.checkUpdate(getBaseActivity(), true,v);
    }

    @OnClick(R.id.about_us_layout)
    public void abountUs(View v){
        Intent intent =new Intent(this, WebViewActivty.class);
        intent.putExtra("TAG_URL", "http://www.video-portal.example/Home/Index/aboutUs.html");
        startActivity(intent);
    }

    @OnClick(R.id.suggestion_layout)
    public void  suggestion(View v){
        // Feedback needs a signed-in user; guests are sent to login instead.
        if(isLogin()){
            Intent intent =new Intent(this, SuggestionActivity.class);
            startActivity(intent);
        }else {
            startLoginActivity(false);
        }


    }

    @OnClick(R.id.login_out_button)
    public  void loginOut(){
        final UserEntity user = getUser_2();
        // A null user shows a not-logged-in toast and sends no request.
        if(null == user){
            showToast("您没有登陆");
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("appToken", user.getAppToken());
        // ReqYes and ReqNo call the handler's own private loginOut, not the activity's method of
        // the same name. So there is no recursion, and local sign-out runs whether or not the
        // server call succeeds.
        RequestHandle requestHandle =  HttpUtil.newIntance().post(this, "http://www.video-portal.example/Api/Visitor/logout", params, new ImJsonReqHandler(params) {
            @Override
            public void ReqYes(Object reqObject, String object) {
              loginOut();
            }

            @Override
            public void ReqNo(Object reqObject, SPException slException) {
                loginOut();
            }

            // 无论请求成败都在本地注销
            private  void loginOut(){
                hiddenProgressBar();
                // The stored user is cleared before the broadcast, so receivers of the
                // login-status action already find no user.
                ImabarApp.getApp().getUserDao().clear(UserEntity.class);
                Intent  intent =  new Intent("com.tv66.tv.bcr.LoginStatusBcr");
                sendBroadcast(intent);
                XGTools.unBindAccount(getApplicationContext());
                startLoginActivity(true);
            }
        });
        // The progress bar gets the logout request's handle and is hidden by the nested loginOut
        // on either outcome.
        showProgressBar("注销中...", requestHandle, 0);
        
    }
    @OnClick(R.id.clear_layout)
    public void cliearCache(View v){
            CacheClearTool.clearAllCache(this);
            // The label is set to "0KB" directly instead of measuring the cache again after
            // clearing.
            txt_cache_size.setText("0KB");
    }

}
