/*
 * Nests a two-constant enum, refresh and loadmore, that callers use to tag a data load.
 */
package com.tv66.tv.util;

public class PullFreshTools {
	public enum DataLoadMethod {
		refresh, loadmore
	}
}
