/*
 * Formats doubles with two shared static DecimalFormat patterns. "#0.00" keeps two decimals, so
 * 3.14159 gives "3.14", and "#0" drops them, so 2.6 gives "3".
 */
package com.tv66.tv.util;

import java.text.DecimalFormat;

public class DFTools {
	private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	private static DecimalFormat decimalFormatInt = new DecimalFormat("#0");

	public static String getFormatStr(double num) {
		return decimalFormat.format(num);
	}

	public static String getFormatIntStr(double num) {
		return decimalFormatInt.format(num);
	}

}
