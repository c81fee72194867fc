/*
 * Asks the package manager for this app's own package info and hands back its versionCode.
 */
package com.tv66.tv.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VesionTools {

	/**
	 * 当前安装的版本号，取不到时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
