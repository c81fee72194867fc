// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api): a shared video link.
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public int duration;
}
