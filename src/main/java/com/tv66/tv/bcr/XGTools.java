/*
 * Ties the device's push registration to an account through XGPushManager and logs each result.
 * unBindAccount registers with the account "*", and if that fails it falls back to a registration
 * with no account.
 */
package com.tv66.tv.bcr;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tv66.tv.util.LogUtils;

public class XGTools {
	/**
	 * account is final so the anonymous callback can read it when it logs.
	 */
	public static void bindAccount(Context context,final String account){
		XGPushManager.registerPush(context, account, new XGIOperateCallback() {
			
			@Override
			public void onSuccess(Object data, int flag) {
                LogUtils.d("TAG", account+"--带账号绑定注册成功");
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
				 LogUtils.d("TAG", account+"--带账号绑定注册失败:" + msg);
			}
		});
	}
	
	/**
	 * context is final because the nested callbacks use it again for the fallback registration.
	 */
	public static void unBindAccount(final Context context){
		XGPushManager.registerPush(context, "*", new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
                LogUtils.d("TAG", "取消账号绑定注册成功");
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
                LogUtils.d("TAG", "取消账号绑定注册失败:" + msg + "  开始执行无账号绑定");
				// The fallback uses the registerPush overload that takes no account and has its
				// own callback.
				XGPushManager.registerPush(context,new XGIOperateCallback() {
					
					@Override
					public void onSuccess(Object data, int flag) {
                        LogUtils.d("TAG", "无账号注册成功");
					}
					
					@Override
					public void onFail(Object data, int errCode, String msg) {
						// retry the anonymous registration until it succeeds
						XGPushManager.registerPush(context,this);
                        // Passing this reuses the same callback, so each failure starts another
                        // attempt at once, with no delay or limit, and logs once per failure.
                        LogUtils.d("TAG", "无账号注册失败");
					}
				});
			}
		});
	}
}
