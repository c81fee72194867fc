/*
 * Turns text responses into two callbacks, ReqYes with the raw body and ReqNo with an SPException.
 * Each one receives reqObject, which identifies the request. A successful body is parsed into
 * ImbarJsonResp only to detect code 501 (login expired). In that case the stored user is cleared,
 * a login-status broadcast and toast go out, and ReqNo runs instead of ReqYes.
 */
package com.tv66.tv.util.http;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.tv66.tv.ImabarApp;
import com.tv66.tv.entity.UserEntity;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.LogUtils;
import com.tv66.tv.util.exception.SPException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

public abstract class ImJsonReqHandler extends TextHttpResponseHandler {
	public static final String TAG = "ImJsonHttpResponseHandler";
	protected Object reqObject;

	/**
	 * @param reqObject
	 *        请求的对象，收到消息，第一个参数就是请求的对象，请求的唯一标识
	 */
	public ImJsonReqHandler(Map<String, Object> reqObject) {
		// When this same map is later passed to HttpUtil.post, post runs after this constructor
		// and replaces the value with 1.
		reqObject.put("platform", "android");
		this.reqObject = reqObject;
	}

	/**
	 * @param reqObject
	 *        请求的对象，收到消息，第一个参数就是今去的对象，请求的唯一标识
	 */
	public ImJsonReqHandler(Object reqObject) {
		this.reqObject = reqObject;
	}
	
	public ImJsonReqHandler(){
		
	}

	@Override
	public void onFailure(int status, Header[] headers, String responseString, Throwable throwable) {
		// The raw throwable's message is logged first. JSON and IO errors are then replaced by
		// short user-facing messages, and any other error keeps the wrapped throwable.
		SPException spException = new SPException(throwable);
		LogUtils.d(TAG, spException.getMessage());
		if (throwable instanceof JSONException) {
			spException = new SPException("数据异常");
		}
		if (throwable instanceof IOException) {
			spException = new SPException("请求数据失败");
		}
		ReqNo(reqObject, spException);

	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String jsonStr) {
		LogUtils.d(TAG, jsonStr);
		try{
			// If parsing or the 501 handling throws, the exception is swallowed and control falls
			// through to ReqYes with the unparsed text.
			ImbarJsonResp imbarJsonResp=Json.StringToObj(jsonStr, ImbarJsonResp.class);
			// 501 表示登录失效：清除用户并广播登录状态变化
			if(imbarJsonResp!=null&&imbarJsonResp.getCode()==501 && ImabarApp.getApp()!=null){
				ImabarApp.getApp().getUserDao().clear(UserEntity.class);
				Intent mIntent = new Intent("com.tv66.tv.bcr.LoginStatusBcr");
				ImabarApp.getApp().sendBroadcast(mIntent);
				Toast.makeText(ImabarApp.getApp(), "登陆状态发生变化，请重新登陆", Toast.LENGTH_SHORT).show();
				ReqNo(reqObject, new SPException(new Throwable("用户未登陆")));
				return;
			}
		}catch (Exception e){
			
		}
		ReqYes(reqObject, jsonStr);
	}

	public abstract void ReqYes(Object reqObject, String entity);

	public abstract void ReqNo(Object reqObject, SPException spException);
}
