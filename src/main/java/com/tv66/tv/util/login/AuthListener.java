/*
 * Handles the Weibo OAuth result through one shared listener. A valid token puts the token and uid
 * into a static map and then requests the user's profile. When the profile arrives, avatar,
 * nickname and channel "sina" are added, and the map goes to the StartHttpCallBack registered with
 * setOnstartHttp. That callback must be set before a profile arrives, since it is called without a
 * null check. ClosePageListener, if set, then has its clicks disabled.
 */
package com.tv66.tv.util.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.HashMap;
import java.util.Map;

public class AuthListener implements WeiboAuthListener {
    /** 显示认证后的信息，如 AccessToken */
    private Oauth2AccessToken mAccessToken;
    /** 用户信息接口 */
    private UsersAPI mUsersAPI;
    private static AuthListener authListener;
    private Context content;
    private StartHttpCallBack startHttpSina;
    /**
     * Static and shared across logins: each login overwrites the same keys.
     */
    private static Map<String, Object> mMap = new HashMap<String, Object>();
    public ClosePageListener closePageListener;

    private AuthListener(Context cxt) {
        content = cxt;
    }

    /**
     * Only the first context is kept, and later calls with a different context still get the
     * instance bound to the first one.
     */
    public static AuthListener getInstants(Context cxt) {
        if (authListener == null) {
            authListener = new AuthListener(cxt);
        }
        return authListener;
    }

    public void setClosePageListener(ClosePageListener closePageListener) {
        this.closePageListener = closePageListener;
    }

    /**
     * Hooks back into the login page; unableClick is invoked once the login request has been
     * handed off.
     */
    public interface ClosePageListener {
        void closePage();
        void unableClick();
    }
    /*
	 * (non-Javadoc)
	 * @see com.sina.weibo.sdk.auth.WeiboAuthListener#onComplete(android.os.Bundle)
	 * 授权成功的回调
	 */
    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken.isSessionValid()) {
            Log.i("TAG", "授权成功");
            mMap.put("access_token", mAccessToken.getToken());//access_token
            mMap.put("openid", mAccessToken.getUid());//openid
            mUsersAPI = new UsersAPI(content, "YOUR_WEIBO_APP_KEY", mAccessToken);
            // The uid must be numeric, or parseLong throws NumberFormatException here.
            mUsersAPI.show(Long.parseLong(mAccessToken.getUid()), mListener);
        } else {
            String message = "授权失败";
            String code = values.getString("code");
            if (!TextUtils.isEmpty(code)) {
                message += "\nObtained the code: " + code;
            }
        }
    }
    /*
	 * (non-Javadoc)
	 * @see com.sina.weibo.sdk.auth.WeiboAuthListener#onCancel()
	 * 取消授权
	 */
    @Override
    public void onCancel() {
        Toast.makeText(content, "取消", Toast.LENGTH_LONG).show();
    }
    /*
	 * (non-Javadoc)
	 * @see com.sina.weibo.sdk.auth.WeiboAuthListener#onWeiboException(com.sina.weibo.sdk.exception.WeiboException)
	 * 抛出异常
	 */
    @Override
    public void onWeiboException(WeiboException e) {
        Log.i("TAG", "WeiboException--" + e.getMessage());
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String user) {
            // An empty response ends the flow with no toast and no request.
            if (!TextUtils.isEmpty(user)) {
                // 调用 User#parse 将JSON串解析成User对象
                User users = User.parse(user);
                if (users != null) {
                    mMap.put("avatar", users.avatar_large);
                    mMap.put("nickname", users.screen_name);
                    mMap.put("channel", "sina");
                    Log.i("TAG", "mMap-->" + mMap.keySet());
                    startHttpSina.startHttp("https://api.example/Api/sso/login", mMap);
                    Toast.makeText(content, "请求数据中，请稍后", Toast.LENGTH_LONG).show();
                    if (closePageListener != null) {
                        closePageListener.unableClick();
                    }
                } else {
                    // When parsing gives no user, the raw response text is shown to the user.
                    Toast.makeText(content, user, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message is parsed as a Weibo error, and its text is shown in a toast.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            Toast.makeText(content, info.toString(), Toast.LENGTH_LONG).show();
        }
    };

    public void setOnstartHttp(StartHttpCallBack startHttp) {
        startHttpSina = startHttp;
    }

}
