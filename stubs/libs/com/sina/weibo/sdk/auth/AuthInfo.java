// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.auth): the app key, redirect address and scope of a sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * Keeps none of its arguments, while the SDK's AuthInfo stores them for sign-in.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
