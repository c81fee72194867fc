// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api): a message with one media item.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
