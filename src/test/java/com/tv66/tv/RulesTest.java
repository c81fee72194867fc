/*
 * Checks rules that cut across the app: how HttpUtil rewrites and sends requests, how
 * ImJsonReqHandler turns failures into ReqNo messages, what a not-logged-in answer does to the
 * signed-in user, how account screens check input before sending, how LoginActivity.encodeData
 * splits text into RSA blocks, and the phone-number rule. The tests rely on the AppTest harness
 * (signIn, waitFor, settle, start, next, server) and on AccountJobsTest helpers (store, record,
 * user, type, waitToast). The app answers asynchronously, so each test waits for callbacks or
 * toasts before it reads the server's store or the app's user.
 */
package com.tv66.tv;

import static com.tv66.tv.AccountJobsTest.record;
import static com.tv66.tv.AccountJobsTest.store;
import static com.tv66.tv.AccountJobsTest.type;
import static com.tv66.tv.AccountJobsTest.user;
import static com.tv66.tv.AccountJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.util.RegexTools;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.Store;

public class RulesTest extends AppTest {

	/** A handler that notes what it was called with: "yes" or the ReqNo message. */
	private static ImJsonReqHandler noting(Map<String, Object> params, final List<String> calls) {
		return new ImJsonReqHandler(params) {
			@Override
			public void ReqYes(Object reqObject, String entity) {
				calls.add("yes");
			}

			@Override
			public void ReqNo(Object reqObject, SPException e) {
				calls.add(e.getMessage());
			}
		};
	}

	@Test
	public void code501ClearsTheUserBroadcastsAndCallsOnlyReqNo() throws Exception {
		final List<String> broadcasts = new ArrayList<String>();
		// The receiver is registered before signIn so the login broadcast also arrives. The test
		// waits for that broadcast and then clears the list, so only the broadcast caused by the
		// failed request is counted later.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, new IntentFilter("com.tv66.tv.bcr.LoginStatusBcr"));
		signIn("13800000004");
		waitFor(() -> !broadcasts.isEmpty());
		broadcasts.clear();
		((Map<?, ?>) store("tokens")).clear();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appToken", user().getAppToken());
		params.put("nickname", "新名字");
		final List<String> calls = new ArrayList<String>();
		HttpUtil.newIntance().post(RuntimeEnvironment.getApplication(), "http://www.videoapp.example/Api/User/setNickname",
				params, noting(params, calls));
		waitFor(() -> !calls.isEmpty());
		// This lets the work after ReqNo finish before it is checked: clearing the user, sending
		// the broadcast and showing the toast.
		settle();
		// The answer must reach ReqNo exactly once, and never reach ReqYes as well.
		assertEquals(1, calls.size());
		assertTrue(calls.get(0).endsWith("用户未登陆"));
		assertNull(user());
		assertEquals(1, broadcasts.size());
		assertEquals("登陆状态发生变化，请重新登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failuresReachReqNoWithPlainMessages() throws Exception {
		List<String> calls = new ArrayList<String>();
		ImJsonReqHandler h = noting(new HashMap<String, Object>(), calls);
		// onFailure is called directly with no status, headers or body, so the mapping from
		// exception to message is checked without a server. A JSONException gets one message, and
		// ConnectException and IOException share another. Any other throwable, here with status
		// 500, passes through as its toString.
		h.onFailure(0, null, (byte[]) null, new JSONException("bad"));
		h.onFailure(0, null, (byte[]) null, new ConnectException("refused"));
		h.onFailure(0, null, (byte[]) null, new IOException("io"));
		h.onFailure(500, null, (byte[]) null, new IllegalStateException("boom"));
		assertEquals("[数据异常, 请求数据失败, 请求数据失败, java.lang.IllegalStateException: boom]", calls.toString());
	}

	@Test
	public void httpUtilAddsPlatformAndSendsToTheApiSetting() throws Exception {
		// The recorder keeps each request line that reaches this path, starting with the path and
		// query and then a space, which the startsWith check below relies on.
		List<String> sent = record(server, "/Api/Cate/games");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", "v");
		List<String> calls = new ArrayList<String>();
		// The URL names another host and port; the checks show that only its path and query
		// survive and that they reach the server the tests run.
		HttpUtil.newIntance().post(RuntimeEnvironment.getApplication(), "https://www.elsewhere.example:8443/Api/Cate/games?x=1",
				params, noting(params, calls));
		waitFor(() -> !calls.isEmpty());
		assertEquals("yes", calls.get(0));
		// post puts platform into the caller's own map, so the change shows up in params after the
		// call.
		assertEquals(1, params.get("platform"));
		assertTrue(sent.get(0), sent.get(0).startsWith("/Api/Cate/games?x=1 "));
		assertTrue(sent.get(0), sent.get(0).contains("platform=1") && sent.get(0).contains("key=v"));
		assertFalse(sent.get(0).contains("android"));

		// While tv66.api is set, url replaces scheme, host and port with its value and keeps path
		// and query; once the property is cleared the URL comes back unchanged.
		String api = System.getProperty("tv66.api");
		assertEquals(api + "/Api/a/b?c=d", HttpUtil.url("https://h.example:8443/Api/a/b?c=d"));
		System.clearProperty("tv66.api");
		assertEquals("https://h.example:8443/Api/a/b?c=d", HttpUtil.url("https://h.example:8443/Api/a/b?c=d"));
	}

	@Test
	public void accountScreensRefuseBadInputBeforeAnyRequest() throws Exception {
		// The check at the end that nothing was sent depends on this recorder seeing no login
		// request at all.
		List<String> sent = record(server, "/Api/Visitor/postLogin");
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// With only a password typed, the empty phone field is reported first. After that, a
		// password of a single space is also refused as empty.
		type(login, R.id.et_login_user_password, "123456");
		login.findViewById(R.id.btn_login_login).performClick();
		waitToast("用户名不能为空");
		type(login, R.id.et_login_user_phone_number, "13800000004");
		type(login, R.id.et_login_user_password, " ");
		login.findViewById(R.id.btn_login_login).performClick();
		waitToast("密码不能为空");

		login.findViewById(R.id.tv_login_register_user).performClick();
		Activity reg = next(login);
		// This number has eleven digits but starts with 12, outside the 13 to 19 range the phone
		// rule allows, so the screen refuses it before any SMS code request.
		type(reg, R.id.et_register_phone_number, "12800000009");
		reg.findViewById(R.id.btn_register_send_validate_code).performClick();
		waitToast("您输入的手机号格式不正确");
		settle();
		assertTrue(sent.isEmpty());
		assertNull(Store.smsCode("12800000009"));
		assertNull(user());
	}

	@Test
	public void encodeDataEncryptsEach88CharBlockJoinedByBars() {
		// This builds 200 characters of repeating a to z. 88 characters fill one block and 89 need
		// two, so 200 need three (88 + 88 + 24).
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 200; i++)
			s.append((char) ('a' + i % 26));
		assertEquals(1, blocks(LoginActivity.encodeData(s.substring(0, 88))));
		assertEquals(2, blocks(LoginActivity.encodeData(s.substring(0, 89))));
		assertEquals(3, blocks(LoginActivity.encodeData(s.toString())));
	}

	/** The number of "|"-joined blocks, each checked to be one RSA-1024 block (128 bytes) in Base64. */
	private static int blocks(String encoded) {
		// The limit of -1 keeps trailing empty strings, so a stray trailing bar yields an empty
		// part that fails the 128-byte check instead of vanishing.
		String[] parts = encoded.split("\\|", -1);
		for (String p : parts)
			assertEquals(128, Base64.getDecoder().decode(p).length);
		return parts.length;
	}

	@Test
	public void phoneRuleIsElevenDigitsFrom13To19() {
		// Valid numbers have eleven digits and a second digit from 3 to 9. The bad cases cover a
		// second digit of 2, ten and twelve digits, a country prefix, a letter, and null, which
		// must give false rather than throw.
		assertTrue(RegexTools.mobilePhoneInvidate("13912345678"));
		assertTrue(RegexTools.mobilePhoneInvidate("19912345678"));
		for (String bad : new String[] { "12912345678", "1391234567", "139123456789", "+8613912345678", "1391234567a", null })
			assertFalse(bad, RegexTools.mobilePhoneInvidate(bad));
	}
}
