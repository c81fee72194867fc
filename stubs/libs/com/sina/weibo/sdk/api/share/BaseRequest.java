// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api.share): a share request.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
