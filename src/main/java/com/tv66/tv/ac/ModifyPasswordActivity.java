/*
 * Lets a user change the password. The submit handler checks the three inputs and posts them
 * together with the user's app token. On a 200 response it sends the user to the login screen and
 * closes this one.
 */
package com.tv66.tv.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ModifyPasswordActivity extends BaseActivity {



    @InjectView(R.id.old_pwd_et)
    protected EditText           old_pwd_et;
    @InjectView(R.id.new_pwd_et)
    protected EditText           new_pwd_et;
    @InjectView(R.id.re_new_pwd_et)
    protected EditText           re_new_pwd_et;

    @InjectView(R.id.commit_button)
    protected ButtonRectangle commit_button;

    @OnClick(R.id.commit_button)
    protected void getVerification(View view) {
        String oldPwd = old_pwd_et.getText().toString().trim();
        String newpwd = new_pwd_et.getText().toString().trim();
        String renewpwd = re_new_pwd_et.getText().toString().trim();
        if (StringUtils.isBlank(oldPwd)) {
            showToast("旧密码不能为空");
        } else if (StringUtils.isBlank(newpwd)) {
            showToast("新密码不能为空");
        } else if (StringUtils.isBlank(renewpwd)) {
            showToast("重复密码不能为空");
        } else if (!StringUtils.equals(newpwd, renewpwd)) {
            showToast("两次输入密码不一致");
        } else {
            Map<String, Object> params = new HashMap<String, Object>(0);
            // appToken is added only when a user object exists; otherwise the request is sent
            // without it.
            if(getUser_2() != null){
                params.put("appToken", getUser_2().getAppToken());
            }
            // Both the new and the repeated password are sent, even though they were already
            // compared here.
            params.put("old",            oldPwd);
            params.put("password",       newpwd);
            params.put("repassword",     renewpwd);
            RequestHandle requestHandle =HttpUtil.newIntance().post(ModifyPasswordActivity.this, "http://www.sample-host.example/Api/User/resetPwd", params, new ImJsonReqHandler(params) {
                @Override
                public void ReqYes(Object reqObject, String content) {
                    hiddenProgressBar();
                    ImbarJsonResp resp =Json.StringToObj(content, ImbarJsonResp.class);
                    // An unparseable response gets a generic failure toast. A parsed non-200
                    // response shows the server's info text and keeps the screen open for another
                    // try.
                    if (resp == null) {
                        showToast("修改失败，请重试");
                    } else {
                        if (resp.getCode() == 200) {
                            showToast(resp.getInfo());
                            // On success the login screen is started before this one finishes.
                            startLoginActivity(false);
                            finish();
                        }else {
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
            showProgressBar("正在修改...", requestHandle, 0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_password);
        getActionBarSp().enableReturn();
        getActionBarSp().setTitle("修改密码");
        commit_button.setTextSize(16);
    }
}
