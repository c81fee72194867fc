// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api): a message with a media item and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public BaseMediaObject mediaObject;
    public ImageObject imageObject;
}
