package com.tv66.tv;

import android.graphics.Color;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class AppConstants {

	public static IWXAPI api;

	// 弹幕文字颜色
	public static final int[] COLORS = { Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA, 0xFFFF9800 };

}
