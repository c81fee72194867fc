/*
 * Wrappers around android.util.Log that skip logging when the tag is null or empty.
 */
package com.tv66.tv.util;

import android.util.Log;

public class LogUtils {

	public static final void d(String TAG, String string) {
		if (TAG == null || TAG.isEmpty()) {
			return;
		}
		Log.d(TAG, string);
	}

	public static final void i(String TAG, String string) {
		if (TAG == null || TAG.isEmpty()) {
			return;
		}
		// i writes at debug level, the same as d.
		Log.d(TAG, string);
	}

	public static final void e(String TAG, String string) {
		if (TAG == null || TAG.isEmpty()) {
			return;
		}
		Log.e(TAG, string);
	}

	public static final void e(String TAG, Exception e) {
		// Runs before the tag check, so the stack trace is printed even when the tag is empty.
		e.printStackTrace();
		if (TAG == null || TAG.isEmpty()) {
			return;
		}
		Log.e(TAG, e.toString());
	}
}
