// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.openapi): posting a status succeeds at once, on the
// main Looper, answering the posted status as JSON; nothing leaves this machine.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {

    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * lat and lon are ignored in this stub, while the Weibo SDK sends them with the status as its
     * location.
     */
    public void update(String content, String lat, String lon, final RequestListener listener) {
        final JSONObject status = new JSONObject();
        try {
            status.put("id", System.currentTimeMillis());
            status.put("text", content);
            status.put("user", new JSONObject().put("id", accessToken.getUid()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(status.toString());
            }
        });
    }
}
