// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.api.share): the answer to a share request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
