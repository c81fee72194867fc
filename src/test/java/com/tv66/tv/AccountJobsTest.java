/*
 * Drives sign-in, registration, nickname, social login, password reset and change, and sign-out
 * through the app's own screens against the replacement, then checks both sides: the user the app
 * stored and the records in the server's Store. Helpers read Store's private fields by reflection,
 * map the app's token to the server account, and wrap one endpoint so its raw requests can be
 * inspected. logIn only taps the button; callers wait for a toast or a stored user themselves.
 */
package com.tv66.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tv66.tv.ac.GameLoginActivity;
import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.ac.ModifyPasswordActivity;
import com.tv66.tv.ac.SetNikeNameActivity;
import com.tv66.tv.ac.UserSafeActivity;
import com.tv66.tv.ac.UserSettingActivity;
import com.tv66.tv.entity.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import apistub.Store;

public class AccountJobsTest extends AppTest {

	/** "path?query body" of each request that reaches the replacement at path (still answered as before). */
	static List<String> record(HttpServer server, String path) throws Exception {
		// Synchronized because the server's handler threads add to it while the test thread reads
		// it.
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		final Method serve = ApiServer.class.getDeclaredMethod("serve", HttpExchange.class);
		serve.setAccessible(true);
		// The JDK server sends a request to the context with the longest matching path, so this
		// one takes path's requests ahead of broader contexts.
		server.createContext(path, ex -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = ex.getRequestBody().read(buf)) > 0; )
				out.write(buf, 0, n);
			byte[] b = out.toByteArray();
			got.add(ex.getRequestURI() + " " + new String(b, StandardCharsets.UTF_8));
			// The body was consumed above; a fresh stream over the same bytes lets serve read it
			// again, and a null output keeps the real response stream.
			ex.setStreams(new ByteArrayInputStream(b), null);
			try {
				// serve is static, hence the null receiver; reflective failures become
				// IOException, the only checked exception a handler may throw.
				serve.invoke(null, ex);
			} catch (ReflectiveOperationException e) {
				throw new IOException(e);
			}
		});
		return got;
	}

	/** A field of the replacement's store. */
	static Object store(String field) throws Exception {
		Field f = Store.class.getDeclaredField(field);
		f.setAccessible(true);
		// Static field, read with a null receiver; the live object comes back, so later changes on
		// the server show through it.
		return f.get(null);
	}

	@SuppressWarnings("unchecked")
	static JSONObject serverUser(String key, String value) throws Exception {
		// First user whose key field equals value; a user lacking that field never matches, and no
		// match gives null.
		for (JSONObject u : (List<JSONObject>) store("users"))
			if (value.equals(u.getString(key)))
				return u;
		return null;
	}

	/** The server's account behind the token the app stored. */
	static JSONObject signedInOnServer() throws Exception {
		// tokens maps app tokens to account ids; String.valueOf turns the id into the text
		// compared with each user's id, and an unknown token yields the text null, which matches
		// no user.
		Object id = ((Map<?, ?>) store("tokens")).get(user().getAppToken());
		return serverUser("id", String.valueOf(id));
	}

	static UserEntity user() {
		return ImabarApp.getApp().getUser_2();
	}

	static LoginActivity login() throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void waitToast(final String text) throws Exception {
		// Matches only when the latest toast has exactly this text, so two steps expecting the
		// same message can't be told apart.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Registers mobile through LoginActivity → RegActivity with the SMS code; returns the screen registering opened. */
	private static Activity register(String mobile) throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.tv_login_register_user).performClick();
		Activity reg = next(login);
		type(reg, R.id.et_register_phone_number, mobile);
		reg.findViewById(R.id.btn_register_send_validate_code).performClick();
		// The code shows up in the Store once the send request has reached the replacement.
		waitFor(() -> Store.smsCode(mobile) != null);
		type(reg, R.id.et_register_validate, Store.smsCode(mobile));
		type(reg, R.id.et_register_setting_password, "abc123");
		reg.findViewById(R.id.btn_register_register).performClick();
		// A stored user shows registration went through before following the screen it opened.
		waitFor(() -> user() != null);
		return next(reg);
	}

	/** Types mobile and password into a new LoginActivity and taps 登陆. */
	static LoginActivity logIn(String mobile, String password) throws Exception {
		LoginActivity login = login();
		type(login, R.id.et_login_user_phone_number, mobile);
		type(login, R.id.et_login_user_password, password);
		login.findViewById(R.id.btn_login_login).performClick();
		return login;
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		// Recording starts before the first tap so all four login requests are captured.
		List<String> sent = record(server, "/Api/Visitor/postLogin");
		logIn("13800000002", "999999");
		waitToast("密码错误");
		logIn("13900000000", "123456");
		waitToast("该手机号未注册");
		assertEquals(null, user());
		LoginActivity login = logIn("13800000002", "123456");
		waitFor(() -> user() != null && login.isFinishing());
		assertEquals("阿狸", user().getNikeName());
		assertEquals("13800000002", signedInOnServer().getString("mobile"));
		// Clears the app's stored users before signing in as another account.
		ImabarApp.getApp().getUserDao().clear(UserEntity.class);
		LoginActivity again = logIn("13800000004", "123456");
		waitFor(() -> user() != null && again.isFinishing());
		assertEquals("13800000004", user().getMoblie());
		assertEquals("酒馆老板", user().getNikeName());
		assertEquals("13800000004", signedInOnServer().getString("mobile"));
		// One request per login tap: wrong password, unknown mobile and two successes.
		assertEquals(4, sent.size());
		// Each entry is the URI, a space, then the body; the URI here is just the path.
		String body = sent.get(3).substring("/Api/Visitor/postLogin ".length());
		// The last body must be non-empty yet hold neither the mobile nor the password as plain
		// text.
		assertFalse(body.isEmpty() || body.contains("13800000004") || body.contains("123456"));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		Activity next = register("13900000009");
		assertTrue(next instanceof SetNikeNameActivity);
		assertEquals("13900000009", user().getMoblie());
		assertEquals("13900000009", signedInOnServer().getString("mobile"));
		// The server keeps the password exactly as typed on the registration screen.
		assertEquals("abc123", signedInOnServer().getString("password"));
	}

	@Test
	public void setNicknameRefusesTakenAndInvalidThenOpensGames() throws Exception {
		Activity nick = register("13900000009");
		// Each rejected name shows its own toast and keeps the screen open; only the valid one
		// finishes it.
		type(nick, R.id.et_nikename, "小飞");
		nick.findViewById(R.id.commit_button).performClick();
		waitToast("昵称用户已存在");
		type(nick, R.id.et_nikename, "a!");
		nick.findViewById(R.id.commit_button).performClick();
		waitToast("昵称不合法");
		type(nick, R.id.et_nikename, "新玩家");
		nick.findViewById(R.id.commit_button).performClick();
		waitFor(() -> nick.isFinishing());
		// Finishing opens the game login screen, and the nickname is saved on both the app and the
		// server.
		assertTrue(next(nick) instanceof GameLoginActivity);
		assertEquals("新玩家", user().getNikeName());
		assertEquals("新玩家", serverUser("mobile", "13900000009").getString("nickname"));
	}

	@Test
	public void weChatLogin() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.imgbtn_login_weixin).performClick();
		// This sign-in goes through one started screen, which is run before waiting for the user.
		next(login);
		waitFor(() -> user() != null);
		assertEquals("微信用户0001", user().getNikeName());
		assertEquals("weixin:wx0001", signedInOnServer().getString("sso"));
	}

	@Test
	public void qqLogin() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.imgbtn_login_qq).performClick();
		// These two complete without opening another screen, so waiting for the user is enough.
		waitFor(() -> user() != null);
		assertTrue(signedInOnServer().getString("sso").startsWith("qq:"));
	}

	@Test
	public void weiboLogin() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.imgbtn_login_twitter).performClick();
		waitFor(() -> user() != null);
		assertTrue(signedInOnServer().getString("sso").startsWith("sina:"));
	}

	@Test
	public void forgotPasswordResetsItBySms() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.tv_login_forget_pw).performClick();
		Activity forget = next(login);
		// This screen reuses the registration screen's phone field id.
		type(forget, R.id.et_register_phone_number, "13800000002");
		forget.findViewById(R.id.invidate_button).performClick();
		waitFor(() -> Store.smsCode("13800000002") != null);
		type(forget, R.id.invidate_et, Store.smsCode("13800000002"));
		type(forget, R.id.new_pwd_et, "654321");
		type(forget, R.id.re_newpwd_et, "654321");
		forget.findViewById(R.id.reset_pwd_button).performClick();
		waitToast("密码已重置，请重新登陆");
		// The server record holds the new password before the app returns to login.
		assertEquals("654321", serverUser("mobile", "13800000002").getString("password"));
		assertTrue(next(forget) instanceof LoginActivity);
		// Logging in with the new password proves the reset end to end.
		logIn("13800000002", "654321");
		waitFor(() -> user() != null);
		assertEquals("阿狸", user().getNikeName());
	}

	@Test
	public void changePassword() throws Exception {
		// signIn uses the seeded password, which is then typed as the old one.
		signIn("13800000004");
		Activity safe = start(new Intent(RuntimeEnvironment.getApplication(), UserSafeActivity.class));
		safe.findViewById(R.id.modify_pwd).performClick();
		ModifyPasswordActivity modify = next(safe);
		type(modify, R.id.old_pwd_et, "123456");
		type(modify, R.id.new_pwd_et, "654321");
		type(modify, R.id.re_new_pwd_et, "654321");
		modify.findViewById(R.id.commit_button).performClick();
		waitToast("密码修改成功，请重新登陆");
		assertEquals("654321", serverUser("mobile", "13800000004").getString("password"));
		assertTrue(next(modify) instanceof LoginActivity);
	}

	@Test
	public void logOut() throws Exception {
		signIn("13800000004");
		// Kept before signing out, since the stored user goes away.
		String token = user().getAppToken();
		Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
		setting.findViewById(R.id.login_out_button).performClick();
		waitFor(() -> user() == null && setting.isFinishing());
		assertTrue(next(setting) instanceof LoginActivity);
		// Signing out removes the token from the server's token map, not only the app's stored
		// user.
		assertFalse(((Map<?, ?>) store("tokens")).containsKey(token));
	}
}
