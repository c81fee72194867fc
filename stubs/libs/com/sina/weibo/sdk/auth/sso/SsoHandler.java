// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.auth.sso): sign-in (and sign-up by mobile) completes
// at once, on the main Looper, with a numeric account id and a token made up on this machine.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(UUID.randomUUID().getMostSignificantBits() & 0xffffffffffL));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void registerOrLoginByMobile(String title, WeiboAuthListener listener) {
        authorize(listener);
    }

    /**
     * The Weibo SDK passes the SSO activity result on to the pending listener here; this one does
     * nothing with it.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
