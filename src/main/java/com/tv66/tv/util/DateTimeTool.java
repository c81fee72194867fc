/*
 * Converts timestamp strings to epoch milliseconds and milliseconds back to text. getTimeMil tries
 * a chain of layouts: ISO with millis, ISO without, slash form without millis, then slash form
 * with millis. Each private parser hands over to the next on ParseException, and 0 comes back if
 * none fits. Every call builds its own SimpleDateFormat with the China locale, so parsing and
 * formatting use the device's default time zone.
 */
package com.tv66.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeTool {

	/**
	 * 转date
	 *
	 * @param zLTimeStr
	 */
	private static long getTimeByNM(String zLTimeStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.CHINA);
		// Last link of the chain, so a string no layout accepts ends up here as 0.
		long l = 0;
		try {
			// trim lets leading or trailing spaces pass, but a null string throws
			// NullPointerException, which no link in the chain catches.
			l = df.parse(zLTimeStr.trim()).getTime();
		} catch (ParseException e) {

		}
		return l;
	}

	/**
	 * 转date
	 *
	 * @param zLTimeStr
	 */
	private static long getTimeByN(String zLTimeStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		long l = 0;
		try {
			l = df.parse(zLTimeStr.trim()).getTime();
		} catch (ParseException e) {
			// Tries the same slash layout with a trailing ".SSS" when the one without millis
			// fails.
			l = getTimeByNM(zLTimeStr);
		}
		return l;
	}

	/**
	 * 转date
	 *
	 * @param zLTimeStr
	 */
	private static long getTimeByT(String zLTimeStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
		long l = 0;
		try {
			l = df.parse(zLTimeStr.trim()).getTime();
		} catch (ParseException e) {
			// Falls back to the slash-separated layouts, e.g. "2015/03/02 10:20:30".
			l = getTimeByN(zLTimeStr);
		}
		return l;
	}

	/**
	 * 转date
	 *
	 * @param zLTimeStr
	 */
	public static long getTimeMil(String zLTimeStr) {
		// The millis pattern is tried first because parse(String) ignores trailing text. The
		// pattern without millis would accept "2015-03-02T10:20:30.125" but drop the 125 ms.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.CHINA);
		long l = 0;
		try {
			l = df.parse(zLTimeStr.trim()).getTime();
		} catch (ParseException e) {
			l = getTimeByT(zLTimeStr);
		}
		return l;
	}

	/**
	 * date转String
	 *
	 * @param time
	 */
	public static String longTimeToString(long time) {
		// Formats in the device's time zone; e.g. 2015-03-02 10:20:30 local time comes back as
		// "2015-03-02 10:20:30".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date = new Date();
		date.setTime(time);
		return df.format(date);
	}

	/**
	 * date转String
	 *
	 * @param time
	 */
	public static String longTimeToDate(long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date date = new Date();
		date.setTime(time);
		return df.format(date);
	}

	/**
	 * date转String
	 *
	 * @param time
	 */
	public static String longTimeToMMDD(long time) {
		// Keeps only month and day, e.g. "03-02", so different years give the same text.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd", Locale.CHINA);
		Date date = new Date();
		date.setTime(time);
		return df.format(date);
	}

	/**
	 * date转String
	 *
	 * @param time
	 */
	public static String longTimeToFlieName(long time) {
		// Uses "_" and "-" in place of spaces and colons, giving e.g. "2015-03-02_10-20-30".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
		Date date = new Date();
		date.setTime(time);
		return df.format(date);
	}

}
