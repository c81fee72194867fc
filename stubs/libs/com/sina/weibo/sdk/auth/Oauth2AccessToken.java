// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.auth): an access token with its account id and
// expiry time; valid while it has a token and has not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        // Reads only access_token, expires_in and uid, while the SDK's parseAccessToken also reads
        // the refresh token.
        Oauth2AccessToken accessToken = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
        accessToken.uid = values.getString("uid");
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
