/*
 * Folds the CLNetCheckUtil checks into one of three constants for the context given to
 * newInstance.
 */
package com.tv66.tv.util;

import android.content.Context;

public class NetWorkTools {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	private Context context;

	private NetWorkTools(Context context) {
		this.context = context;
	}

	public static NetWorkTools newInstance(Context context) {
		return new NetWorkTools(context);
	}

	/**
	 * 网络类型：0 无网络，1 WiFi，2 运营商网络
	 */
	public int getNetworkType() {
		if (!CLNetCheckUtil.isNetworkAvailable(context)) {
			return TYPE_NONE;
		}
		// Any connected network that is not WiFi counts as TYPE_MOBILE, including other types such
		// as ethernet.
		return CLNetCheckUtil.isWifi(context) ? TYPE_WIFI : TYPE_MOBILE;
	}
}
