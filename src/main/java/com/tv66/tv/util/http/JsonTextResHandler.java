/*
 * Same ReqYes/ReqNo callback pair as ImJsonReqHandler, without the login-expiry check. Failures
 * pass the wrapped throwable as is, and a success callback whose status is not 200 is reported
 * through ReqNo.
 */
package com.tv66.tv.util.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.exception.SPException;

import org.apache.http.Header;

@Deprecated
public abstract class JsonTextResHandler extends TextHttpResponseHandler {
	public static final String TAG = "JsonTextResHandler";
	protected Object reqObject;

	/**
	 * @param reqObject
	 *        请求的对象，收到消息，第一个参数就是请求的对象，请求的唯一标识
	 */
	public JsonTextResHandler(Object reqObject) {
		this.reqObject = reqObject;
	}

	@Override
	public void onFailure(int status, Header[] headers, String responseString, Throwable throwable) {
		SPException spException = new SPException(throwable);
		LogUtils.d(TAG, spException.getMessage());
		ReqNo(reqObject, spException);
	}

	@Override
	public void onSuccess(int status, Header[] headers, String text) {
		LogUtils.d(TAG, text);
		if (status != 200) {
			ReqNo(reqObject, new SPException(new Throwable("服务端返回非200错误")));
		} else {
			ReqYes(reqObject, text);
		}
	}

	public abstract void ReqYes(Object reqObject, String entity);

	public abstract void ReqNo(Object reqObject, SPException spException);
}
