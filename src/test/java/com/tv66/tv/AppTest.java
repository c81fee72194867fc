/*
 * Each test runs between startServer and stopServer, which set and then clear the process-wide
 * properties and stop the server, so nothing points at a stopped port afterwards. Subclasses chain
 * the static helpers: start or launch an activity, tap its views, follow next, and pump the main
 * Looper with waitFor until the asserted state appears. texts flattens a view tree into its
 * visible strings for assertions.
 */
package com.tv66.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.sun.net.httpserver.HttpServer;
import com.tv66.tv.util.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the tests: the API replacement of stubs/server on loopback, the app pointed at it by the
 * tv66.api and tv66.rsa settings, and the helpers that play the host's part (start the launcher activity, follow the
 * activities the app starts, let the HTTP answers arrive on the main Looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected HttpServer server;

	@Before
	public void startServer() throws Exception {
		// ButterKnife's @OnClick debounce is a static flag re-armed by a post; a test that ends first leaves it off
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		// nineoldandroids keeps its running animators per thread; a test that ends mid-animation leaves them, and the
		// frame message the next start waits on went with that test's looper queue
		ValueAnimator.clearAllAnimations();
		// Port 0 lets the system pick a free port, read back from the bound address.
		server = ApiServer.start(0);
		System.setProperty("tv66.api", "http://127.0.0.1:" + server.getAddress().getPort());
		// RsaUtilLoad.loadPublicKey prefers this property, so the app encrypts with the
		// replacement's key.
		System.setProperty("tv66.rsa", ApiServer.publicKey());
	}

	@After
	public void stopServer() {
		// the app's HTTP client is one static instance; a request left running would hold its pool into the next test
		HttpUtil.newIntance().cancelAllRequests(true);
		server.stop(0);
		// Cleared so later code in the process sees no stopped server's address or key.
		System.clearProperty("tv66.api");
		System.clearProperty("tv66.rsa");
	}

	/** The manifest's launcher activity, started as Android starts it. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity matching the launcher intent is taken; an empty result throws.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		return start(main);
	}

	/** Starts the activity an intent names, through its whole start-up. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives create, start, resume and visible in order.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		return c.get();
	}

	/** Follows the next activity that the given one started. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen is followed
		// once; peekNextStartedActivity leaves it queued.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null)
			throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
		return start(i);
	}

	/** Runs the main Looper until the condition holds (HTTP answers are posted there). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// idle runs the main-thread tasks already due; the 10 ms sleep gives the HTTP threads
			// time to post their answers.
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked after each pump, so one already true still costs a single
			// pass.
			if (condition.call())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Runs the main Looper for a moment, for answers that change nothing a test can wait on. */
	public static void settle() throws Exception {
		// Fifty rounds of idle plus a 10 ms sleep, about half a second of real time.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Signs in through the app's own login screen, as a seeded user (password 123456). */
	public static void signIn(String mobile) throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Activity login = start(new Intent(app, com.tv66.tv.ac.LoginActivity.class));
		((TextView) login.findViewById(R.id.et_login_user_phone_number)).setText(mobile);
		((TextView) login.findViewById(R.id.et_login_user_password)).setText("123456");
		login.findViewById(R.id.btn_login_login).performClick();
		// Only waits for a stored user; a wrong mobile leaves it null and the wait times out after
		// 15 seconds.
		waitFor(() -> ImabarApp.getApp().getUser_2() != null);
	}

	/** The texts the user sees on a view tree. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An invisible or gone view hides its whole subtree, children included.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// EditText and Button extend TextView, so their texts count too; empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
