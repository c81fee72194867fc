/*
 * Stores two boolean flags in the private "g_setting" SharedPreferences file, each with a save and
 * a read method. One lazily created instance holds the Context passed to the first getInstance
 * call, and the Context passed on later calls is ignored.
 */
package com.tv66.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil {

	private static final String FILE_NAME = "g_setting";
	public static final String KEY_DM_ENABLE = "KEY_DM_ENABLE";

	public static final String KEY_GUIDE_MINE = "KEY_GUIDE_MINE";
	/**
	 * Created on the first getInstance call and reused for the rest of the process.
	 */
	private static SettingUtil instance;
	private Context context;

	private SettingUtil(Context context) {
		this.context = context;
	}

	public static SettingUtil getInstance(Context context) {
		if (null == instance) {
			instance = new SettingUtil(context);
		}
		return instance;
	}


	public void saveEnableDm(boolean enable) {
		// The preferences are looked up again on each call, so nothing is cached in this object.
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_DM_ENABLE, enable);
		// commit writes to disk on the calling thread before returning.
		editor.commit();
	}

	public boolean isEnableDm() {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
		// Reads false until saveEnableDm has stored a value.
		return preferences.getBoolean(KEY_DM_ENABLE, false);
	}

	public boolean isMineGuide(){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
		// Reads false until saveMineGuide has run, e.g. on a fresh install.
		return preferences.getBoolean(KEY_GUIDE_MINE, false);
	}
	public void saveMineGuide(boolean enable) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_GUIDE_MINE, enable);
		// commit writes synchronously, like saveEnableDm.
		editor.commit();
	}
}
