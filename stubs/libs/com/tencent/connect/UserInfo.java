// Stand-in for the QQ SDK (com.tencent.connect): the profile of the account that Tencent.login
// made up, answered on the main Looper; without a signed-in token it answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token.getAccessToken() == null || token.getOpenId() == null) {
                    UiError error = new UiError();
                    error.errorMessage = "not signed in";
                    listener.onError(error);
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6));
                    // Always an empty string here, where QQ answers the address of the account's
                    // avatar image.
                    profile.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
