/*
 * Resets an account password for a phone number. onCreate takes the number from saved state first,
 * or else from the intent extra, and closes the screen when it is blank. The commit button checks
 * the three inputs, then posts the phone, code and new password. The screen closes only when the
 * reply's code is 200.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class RestPasswrodActivity extends BaseActivity {

    @InjectView(R.id.re_newpwd_et)
    protected EditText re_newpwd_et;

    @InjectView(R.id.ve_code_ect)
    protected EditText ve_code_ect;

    @InjectView(R.id.new_pwd_et)
    protected EditText new_pwd_et;



    public static final String TAG_PHONE = "TAG_PHONE";

    /**
     * Saved in onSaveInstanceState, so a recreated activity keeps the same number instead of
     * reading the intent again.
     */
    private String phone = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TAG_PHONE, phone);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            phone = savedInstanceState.getString(TAG_PHONE);
        }else{
            phone = getIntent().getStringExtra(TAG_PHONE);
        }

        // isBlank also covers null, so a missing extra and a whitespace-only number both end here,
        // before any layout is set.
        if(StringUtils.isBlank(phone)){
            finish();
            return ;
        }

        setContentView(R.layout.ac_reset_pwd);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("修改密码");
    }

    @OnClick(R.id.commit_button)
    protected void getVerification(View view){
        String newpwd = new_pwd_et.getText().toString().trim();
        String renewpwd = re_newpwd_et.getText().toString().trim();
        String vecode = ve_code_ect.getText().toString().trim();

        // The checks run in order and only the first failure is shown. For example, new "abc",
        // repeat "abd" and code "123456" pass the blank checks and stop at the mismatch toast.
        if(StringUtils.isBlank(newpwd)){
            showToast("新密码不能为空");
        }else if(StringUtils.isBlank(renewpwd)){
            showToast("重复密码不能为空");
        }else if(StringUtils.isBlank(vecode)){
            showToast("验证码不能为空");
        }else if(!StringUtils.equals(newpwd, renewpwd)){
            showToast("两次输入密码不一致");
        }else if(vecode.length() != 6){
            showToast("验证长度不为6");
        }else{

            // params is not declared in this class, so this replaces a field inherited from
            // BaseActivity. The same map is also handed to the handler.
            params = new HashMap<String, Object>();
            params.put("mobile", phone);
            params.put("verify", vecode);
            params.put("password", newpwd);
            RequestHandle requestHandle = HttpUtil.newIntance().post(this, "https://www.streamhub.example/Api/Visitor/retrieve", params, new ImJsonReqHandler(params) {
                @Override
                public void ReqYes(Object reqObject, String content) {
                    hiddenProgressBar();
                    ImbarJsonResp imbarJsonResp = Json.StringToObj(content, ImbarJsonResp.class);
                    if(imbarJsonResp == null){
                        showToast("请求失败，请重试");
                        return ;
                    }

                    // Any code other than 200 leaves the screen open so the input can be corrected
                    // and resent. The server's info text is shown in both cases.
                    if(imbarJsonResp.getCode() == 200){
                        showToast(imbarJsonResp.getInfo());
                        RestPasswrodActivity.this.finish();
                    }else {
                        showToast(imbarJsonResp.getInfo());
                    }
                }

                @Override
                public void ReqNo(Object reqObject, SPException slException) {
                    hiddenProgressBar();
                    showToast(slException.getMessage());
                }
            });
            // Shown after post returns, with the request handle. Both callbacks hide it, and an
            // unparseable reply only toasts a retry message.
            showProgressBar("正在发送...", requestHandle, 0);
        }
    }

}
