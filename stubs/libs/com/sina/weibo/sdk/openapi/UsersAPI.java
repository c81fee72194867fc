// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.openapi): the profile of the account that SsoHandler
// made up, answered as JSON on the main Looper; a request without a valid token fails.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!accessToken.isSessionValid()) {
                    listener.onWeiboException(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327}"));
                    return;
                }
                JSONObject user = new JSONObject();
                try {
                    user.put("id", uid);
                    user.put("screen_name", "微博用户" + uid);
                    // Always an empty string here, where Weibo answers the address of the
                    // account's large avatar image.
                    user.put("avatar_large", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(user.toString());
            }
        });
    }
}
