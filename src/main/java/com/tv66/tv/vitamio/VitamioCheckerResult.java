/*
 * Callback that gets true when Vitamio is initialized and false if initialization failed.
 */
package com.tv66.tv.vitamio;

public interface VitamioCheckerResult {
	public void onCheckReuslt(boolean result);
}
