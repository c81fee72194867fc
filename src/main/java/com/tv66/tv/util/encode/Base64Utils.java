/*
 * Wraps Android's Base64 so callers get one-line text.
 */
package com.tv66.tv.util.encode;

import android.util.Base64;

public class Base64Utils {

	/**
	 * 标准Base64，不换行
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
