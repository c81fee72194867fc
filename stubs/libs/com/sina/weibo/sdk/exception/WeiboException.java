// Stand-in for the Weibo Android SDK (com.sina.weibo.sdk.exception): an error reported by the SDK.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
