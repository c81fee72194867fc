/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. A
 * missing service or no active network gives false, and WiFi or mobile counts only once connected.
 */
package com.tv66.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CLNetCheckUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// getActiveNetworkInfo returns null when no default network is active, hence the check
		// before isConnected.
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否为运营商数据网络
	 */
	public static boolean is3rd(Context context) {
		return isType(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * 当前是否为WiFi
	 */
	public static boolean isWifi(Context context) {
		return isType(context, ConnectivityManager.TYPE_WIFI);
	}

	private static boolean isType(Context context, int type) {
		NetworkInfo info = getActiveInfo(context);
		// Connectedness is checked first, so a WiFi network that is still connecting yields false.
		return info != null && info.isConnected() && info.getType() == type;
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Guards a null service so every caller gets the same null-means-no-network result.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
