/*
 * Callback that receives a login URL and parameter map to send.
 */
package com.tv66.tv.util.login;

import java.util.Map;

public interface StartHttpCallBack {
	public void startHttp(String url, Map<String, Object> map);
}
