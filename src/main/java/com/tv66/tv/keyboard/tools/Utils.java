/*
 * Forwards dip-to-pixel conversion and the screen width to ViewUtils.
 */
package com.tv66.tv.keyboard.tools;

import android.content.Context;

import com.tv66.tv.util.ViewUtils;

public class Utils {

	public static int dip2px(Context context, float dpValue) {
		return ViewUtils.dip2px(context, dpValue);
	}

	public static int getDisplayWidthPixels(Context context) {
		return ViewUtils.getScreenWidth(context);
	}
}
