// Stand-in for the QQ SDK (com.tencent.tauth): login completes at once, on the main Looper, with an
// openid and access token made up on this machine, and shares report success; nothing leaves it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, answer);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    private static void answer(final IUiListener listener, final JSONObject answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    /**
     * expiresIn is ignored here; the QQ SDK keeps it to know when the token expires.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Always false here and the listener is never called, while the QQ SDK uses this to hand QQ's
     * activity result to it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
