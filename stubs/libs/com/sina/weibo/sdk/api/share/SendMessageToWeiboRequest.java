// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api.share): share a single message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
