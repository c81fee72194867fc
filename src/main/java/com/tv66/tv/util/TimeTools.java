/*
 * Turns second-based timestamps and durations into display strings. The relative forms compare
 * against the device clock; only gaps of 30 days or more, or of a day or more in getRelativeTime1,
 * fall back to dates formatted in the default time zone.
 */
package com.tv66.tv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server are Unix seconds.
 */
public class TimeTools {

	/**
	 * 相对时间：刚刚、N分钟前、N小时前、N天前，30天以上为日期
	 */
	public static String getRelativeTime(long time) {
		// Example: a time 90,000 seconds ago gives diff 90,000, at least one day but under 30, so
		// 90,000 / 86,400 gives "1天前".
		long diff = System.currentTimeMillis() / 1000L - time;
		if (diff < 24 * 3600L) {
			return getRelativeTime1(time);
		} else if (diff < 30 * 24 * 3600L) {
			return diff / (24 * 3600L) + "天前";
		}
		return format("yyyy-MM-dd", time);
	}

	/**
	 * 相对时间：一天内为刚刚、N分钟前、N小时前，否则为月-日 时:分
	 */
	public static String getRelativeTime1(long time) {
		long diff = System.currentTimeMillis() / 1000L - time;
		// A time in the future gives a negative diff and so also shows "刚刚".
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		}
		return format("MM-dd HH:mm", time);
	}

	/**
	 * 时长（秒）转 mm:ss，一小时以上为 h:mm:ss
	 */
	public static String getTime(long seconds) {
		// Example: 3725 seconds gives h=1, m=2, s=5, so "1:02:05"; 125 seconds gives "02:05".
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
	}

	private static String format(String pattern, long time) {
		// Seconds are multiplied by 1000 because Date takes milliseconds; a new formatter per call
		// means no SimpleDateFormat, which is not thread-safe, is ever shared.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000L));
	}
}
