/*
 * Validates mobile numbers against one precompiled pattern.
 */
package com.tv66.tv.util;

import java.util.regex.Pattern;

public class RegexTools {

	/**
	 * 大陆手机号：1开头，第二位3-9，共11位数字
	 */
	private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 手机号格式是否正确
	 */
	public static boolean mobilePhoneInvidate(String phone) {
		// null gives false; "13812345678" passes, while "12812345678" or a 12-digit string fails.
		return phone != null && MOBILE_PHONE.matcher(phone).matches();
	}
}
