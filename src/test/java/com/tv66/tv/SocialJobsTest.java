/*
 * Robolectric tests of the app's social features: user homepages, following, likes and reports,
 * the mine tab's follow, fan, trend, @-mention and message lists, push tips, and the sign-in gates
 * on these actions. Other users' actions are set up by posting straight to the HTTP API at the
 * `tv66.api` system property through `post`, which `BrowseJobsTest` also uses, together with
 * `pullUp`. `until` wraps `waitFor`, advancing the main looper 100 ms on each poll, so delayed
 * list refreshes come due. Pushes are simulated by sending the push broadcast with a
 * `custom_content` extra. Tips are read back through the tip DAO by key.
 */
package com.tv66.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.adapter.FansListAdapter;
import com.tv66.tv.entity.TipEntity;
import com.tv66.tv.pojo.FansBean;
import com.tv66.tv.util.Json;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SocialJobsTest extends AppTest {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A user's homepage, as an avatar in a list opens it. */
	private static OtherIndexActivity homepage(String nick) throws Exception {
		// The homepage counts as loaded once its nickname view shows the requested nick.
		final OtherIndexActivity a = start(new Intent(app(), OtherIndexActivity.class)
				.putExtra(OtherIndexActivity.TAG_USER_NICK_NAME, nick));
		waitFor(() -> nick.equals(text(a, R.id.user_nickname)));
		return a;
	}

	/** MainActivity on its "mine" tab (tab 3). */
	private static MainActivity mine() throws Exception {
		// The tab is switched directly on the `TabHost`, then settled, so the mine fragment's
		// views can be found on the activity.
		MainActivity m = start(new Intent(app(), MainActivity.class));
		((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		settle();
		return m;
	}

	/** A tap; butterknife's clicks are shut until the main Looper runs again. */
	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits (letting delayed refreshes run) until the pull list holds rows; gives back what the screen shows. */
	private static List<String> listed(final Activity a) throws Exception {
		final ListView l = ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).getRefreshableView();
		try {
			// A data row exists only when the count exceeds the header and footer views together.
			// On timeout, the screen's texts are put in the error instead.
			until(() -> l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount());
		} catch (AssertionError e) {
			throw new AssertionError("no rows on " + texts(a.getWindow().getDecorView()));
		}
		return texts(a.getWindow().getDecorView());
	}

	/** waitFor, letting the main Looper's delayed work (the lists' first refresh) come due. */
	private static void until(Callable<Boolean> c) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return c.call();
		});
	}

	/** A finger drag up from the bottom of a pull list, once its last row is in view. */
	static void pullUp(PullToRefreshListView p) throws Exception {
		// Selecting the last row brings the list's end into view, so an upward drag is read as a
		// pull-up. The events go down at y 300, move to 200 and then 50, and lift at 50: a 250 px
		// drag at x 100, all stamped with the same time.
		p.getRefreshableView().setSelection(p.getRefreshableView().getAdapter().getCount() - 1);
		settle();
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_UP, 50 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
	}

	/** The tip dot of the tab labelled 我的 (tab 3). */
	private static View mineTabTip(View v) {
		// A depth-first search for the tab label text. The tip dot is a sibling in the label's
		// parent, and null means no such label exists.
		if (v.getId() == R.id.textview && "我的".equals(((TextView) v).getText().toString()))
			return ((View) v.getParent()).findViewById(R.id.tip_view);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = mineTabTip(((ViewGroup) v).getChildAt(i));
			if (t != null)
				return t;
		}
		return null;
	}

	private static TipEntity tip(String key) {
		return ImabarApp.getApp().getTipDao().findById(TipEntity.class, key);
	}

	/** Posts straight to the replacement as the holder of a token, if any (sets up what other users do); gives the answer's data. */
	static JSONObject post(String path, String body, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("tv66.api") + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// Values in `body` must already be URL-encoded. `platform=1` and the optional token
			// are appended to it.
			o.write((body + "&platform=1" + (token == null ? "" : "&appToken=" + token)).getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The `\A` delimiter reads the whole response as one token. A non-200 code field fails
			// the test before the data object is returned.
			JSONObject answer = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			assertEquals(200, answer.getIntValue("code"));
			return answer.getJSONObject("data");
		}
	}

	private static String myToken() {
		return ImabarApp.getApp().getUser_2().getAppToken();
	}

	// 26
	@Test
	public void homepageShowsUserAndOpensHisFans() throws Exception {
		OtherIndexActivity a = homepage("小飞");
		// Profile counts come from the seeded data: 3 fans, 1 follow, 2 games.
		assertEquals("粉丝：3", text(a, R.id.fans_number));
		assertEquals("关注：1", text(a, R.id.atten_number));
		assertEquals("游戏 ：2", text(a, R.id.game_number));
		until(() -> texts(a.getWindow().getDecorView()).contains("TI 经典团战回顾"));
		tap(a, R.id.tv_tab_2);
		until(() -> texts(a.getWindow().getDecorView()).contains("简介：解说一枚"));
		tap(a, R.id.layout_fans_number);
		List<String> fans = listed(next(a));
		assertTrue(fans.toString(), fans.contains("阿狸") && fans.contains("刀塔老王") && fans.contains("酒馆老板"));
	}

	// 27
	@Test
	public void followAndUnfollowFromHomepage() throws Exception {
		signIn("13800000004");
		OtherIndexActivity a = homepage("刀塔老王");
		// Following raises the fan count from 1 to 2, and a freshly opened homepage shows the
		// stored follow. Unfollowing returns the count to 1.
		assertEquals("加关注", text(a, R.id.atten_text));
		tap(a, R.id.function_layout);
		waitFor(() -> "已关注".equals(text(a, R.id.atten_text)));
		assertEquals("粉丝：2", text(a, R.id.fans_number));
		assertEquals("已关注", text(homepage("刀塔老王"), R.id.atten_text));
		tap(a, R.id.function_layout);
		waitFor(() -> "加关注".equals(text(a, R.id.atten_text)));
		assertEquals("粉丝：1", text(a, R.id.fans_number));
	}

	// 28
	@Test
	public void likeAndUnlikeUser() throws Exception {
		signIn("13800000004");
		OtherIndexActivity a = homepage("小飞");
		// A like raises the count from 0 to 1, and reopening the homepage shows the stored count.
		// A second tap removes the like.
		assertEquals("0", text(a, R.id.txt_mine_praise));
		tap(a, R.id.layout_mine_praise);
		waitFor(() -> "1".equals(text(a, R.id.txt_mine_praise)));
		assertEquals("1", text(homepage("小飞"), R.id.txt_mine_praise));
		tap(a, R.id.layout_mine_praise);
		waitFor(() -> "0".equals(text(a, R.id.txt_mine_praise)));
	}

	// 29
	@Test
	public void reportUserFromLongPressOnBackground() throws Exception {
		signIn("13800000004");
		OtherIndexActivity a = homepage("小飞");
		// A long press on the background shows the report popup. Choosing report closes the popup
		// before the success toast arrives.
		a.findViewById(R.id.user_bg).performLongClick();
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		w.getContentView().findViewById(R.id.report_user2).performClick();
		assertFalse(w.isShowing());
		waitFor(() -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	// 30
	@Test
	public void myFollowsAndMyFansFromMineTab() throws Exception {
		signIn("13800000004");
		MainActivity m = mine();
		// The follow list shows the followed user. The fans screen shows its empty view with the
		// empty title, because the seeded user has no fans.
		tap(m, R.id.mine_follow_button);
		assertTrue(listed(next(m)).contains("小飞"));
		tap(m, R.id.mine_fans_button);
		final Activity fans = next(m);
		until(() -> "您还没有粉丝".equals(text(fans, R.id.empty_title_text))
				&& fans.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
	}

	// 31
	@Test
	public void myTrendsFromMineTab() throws Exception {
		signIn("13800000004");
		MainActivity m = mine();
		tap(m, R.id.mine_trends_button);
		List<String> t = listed(next(m));
		assertTrue(t.toString(), t.contains("酒馆战棋吃鸡思路") && t.contains("搞笑失误合集"));
	}

	// 32
	@Test
	public void atMeListsMentionsAndClearsTheTip() throws Exception {
		signIn("13800000004");
		// Two comments by the signed-in user mention others. The second one starts with two @
		// names.
		post("/Api/Comments/add", "vid=101&comment=" + URLEncoder.encode("@酒馆老板 来看", "UTF-8"), myToken());
		post("/Api/Comments/add", "vid=102&comment=" + URLEncoder.encode("@小飞 @酒馆老板 一起看", "UTF-8"), myToken());
		MainActivity m = mine();
		// An empty push object is handled as an at-me push, as the tip test below also shows, so
		// the mine tab's dot becomes visible.
		push("{}");
		View tab = mineTabTip(m.getWindow().getDecorView());
		assertEquals(View.VISIBLE, tab.getVisibility());
		tap(m, R.id.mine_atme_row);
		Activity at = next(m);
		assertTrue(listed(at).contains("@酒馆老板 来看"));
		// each @ name of a row is coloured, not only its last
		ListView l = ((PullToRefreshListView) at.findViewById(R.id.pulllistview)).getRefreshableView();
		int coloured = 0;
		// Each row is built afresh with `getView(i, null, l)`, so rows off screen are checked too.
		// If no row starts with the first mention, `coloured` stays 0 and the assert fails.
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
			TextView c = (TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.content);
			if (c.getText().toString().startsWith("@小飞"))
				coloured = ((Spanned) c.getText()).getSpans(0, c.length(), ForegroundColorSpan.class).length;
		}
		assertEquals(2, coloured);
		// Opening the at-me screen clears the stored tip, and after settling the tab dot is
		// hidden.
		assertFalse(tip("AT_ME_MESSAGE_SHOW").getShow());
		settle();
		assertEquals(View.GONE, tab.getVisibility());
	}

	// 33
	@Test
	public void sendLetterThenSeeItInMyMessages() throws Exception {
		signIn("13800000004");
		// 21 followers in all: three pages of notices
		for (int i = 1; i <= 20; i++)
			post("/Api/Follow/follow", "nickname=" + URLEncoder.encode("酒馆老板", "UTF-8"), post("/Api/sso/login",
					"channel=qq&openid=f" + i + "&access_token=t&avatar=&nickname=" + URLEncoder.encode("粉丝" + i, "UTF-8"), null).getString("appToken"));
		String other = post("/Api/sso/login", "channel=qq&openid=o1&access_token=t&avatar=&nickname=" + URLEncoder.encode("小明", "UTF-8"), null)
				.getString("appToken");
		post("/Api/Follow/follow", "nickname=" + URLEncoder.encode("酒馆老板", "UTF-8"), other);
		OtherIndexActivity home = homepage("小飞");
		tap(home, R.id.function_letter);
		Activity chat = next(home);
		((TextView) chat.findViewById(R.id.input_bar_edit)).setText("你好小飞");
		// The sent letter must appear in the chat list, and later as the latest message from that
		// user in the message box.
		tap(chat, R.id.input_bar_send);
		assertTrue(listed(chat).contains("你好小飞"));
		MainActivity m = mine();
		tap(m, R.id.mine_message_row);
		final Activity box = next(m);
		until(() -> texts(box.getWindow().getDecorView()).containsAll(Arrays.asList("小飞", "你好小飞")));
		tap(box, R.id.btn_msg_notice);
		until(() -> texts(box.getWindow().getDecorView()).containsAll(Arrays.asList("小明", "关注了你")));

		// each list pages on its own: more notices, a refresh of the letters, more notices again
		PullToRefreshListView notices = ReflectionHelpers.getField(box, "lstv_notice");
		final ListView l = notices.getRefreshableView();
		pullUp(notices);
		// The first pull-up loads a page of 20 notices. Refreshing the letter list in between must
		// not reset the notice paging, so the second pull-up brings the 21st notice.
		until(() -> l.getAdapter().getCount() == 20 + l.getHeaderViewsCount());
		ReflectionHelpers.<PullToRefreshListView>getField(box, "lstv_message").setRefreshing();
		settle();
		pullUp(notices);
		until(() -> l.getAdapter().getCount() > 20 + l.getHeaderViewsCount());
		assertEquals(21, l.getAdapter().getCount() - l.getHeaderViewsCount());
	}

	// 46
	@Test
	public void pushSavesTipsAndBroadcasts() throws Exception {
		// A push with a nick sets the my-message tip and sends the new-message broadcast. A push
		// with an `event_id` sets the at-me tip and sends its own broadcast.
		push("{\"nick\":\"小飞\"}");
		assertTrue(tip("AT_MY_MESSAGE_SHOW").getShow());
		assertNotNull(findBroadcast("com.tv66.tv.ac.new.mymessage"));
		push("{\"event_id\":101}");
		assertTrue(tip("AT_ME_MESSAGE_SHOW").getShow());
		assertNotNull(findBroadcast("com.tv66.tv.ac.new.atmessage"));
	}

	private static void push(String custom) throws Exception {
		// Stands in for the push service's delivery by sending its action with the given custom
		// content, then settles so the receiver runs.
		app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("custom_content", custom));
		settle();
	}

	private static Intent findBroadcast(String action) {
		// Returns the first broadcast ever sent with the action, or null.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (action.equals(i.getAction()))
				return i;
		return null;
	}

	// gates of jobs 27, 28, 30-33
	@Test
	public void gatedSocialJobsOpenLoginWhenSignedOut() throws Exception {
		// Signed out, each gated control starts the login screen. `getNextStartedActivity` removes
		// the intent, so each loop pass checks only its own tap.
		OtherIndexActivity a = homepage("小飞");
		for (int id : new int[] { R.id.function_layout, R.id.layout_mine_praise, R.id.function_letter }) {
			tap(a, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		MainActivity m = mine();
		for (int id : new int[] { R.id.mine_follow_button, R.id.mine_fans_button, R.id.mine_trends_button,
				R.id.mine_message_row, R.id.mine_atme_row }) {
			tap(m, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// FollowHttpUtil: a follow result reaches every row of that nickname (one user can be listed twice)
	@Test
	public void followResultUpdatesEveryRowOfThatUser() throws Exception {
		signIn("13800000004");
		OtherIndexActivity home = homepage("小飞");
		tap(home, R.id.layout_fans_number);
		Activity fans = next(home);
		listed(fans);
		ListView l = ((PullToRefreshListView) fans.findViewById(R.id.pulllistview)).getRefreshableView();
		Adapter ad = l.getAdapter();
		// The list's adapter may be a header wrapper, so the fans adapter is unwrapped before its
		// items are used.
		FansListAdapter adapter = (FansListAdapter) (ad instanceof WrapperListAdapter ? ((WrapperListAdapter) ad).getWrappedAdapter() : ad);
		FansBean ali = adapter.getItems().get(0);
		assertEquals("阿狸", ali.getNickname());
		// A JSON round trip makes a separate copy of the first fan, inserted right below it, so
		// the same nickname is listed twice.
		adapter.getItems().add(1, Json.StringToObj(Json.ObjToString(ali), FansBean.class));
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		// Following from the first row must update both rows: two unfollow buttons, and the copy's
		// follow flag set to 1.
		l.getChildAt(l.getHeaderViewsCount()).findViewById(R.id.fens_and_follow).performClick();
		until(() -> Collections.frequency(texts(l), "取消关注") == 2);
		assertEquals(1, adapter.getItems().get(1).getIs_follow());
		assertEquals("已关注", text(homepage("阿狸"), R.id.atten_text));
	}

	// FollowActivity rows (FollowHttpUtil + the cancel flag FollowListAdapter flips): unfollow, then follow again
	@Test
	public void myFollowRowUnfollowsAndFollowsAgain() throws Exception {
		signIn("13800000004");
		MainActivity m = mine();
		tap(m, R.id.mine_follow_button);
		Activity follows = next(m);
		listed(follows);
		// The first row's button toggles between its unfollow and follow texts, and the user's
		// homepage confirms each change on the server.
		final Button b = (Button) follows.findViewById(R.id.follow_button);
		assertEquals("取消关注", b.getText().toString());
		b.performClick();
		until(() -> "关注".equals(b.getText().toString()));
		assertEquals("加关注", text(homepage("小飞"), R.id.atten_text));
		b.performClick();
		until(() -> "取消关注".equals(b.getText().toString()));
		assertEquals("已关注", text(homepage("小飞"), R.id.atten_text));
	}

	// tips on the mine tab: stored tip shown at start, live push shown, opening the screens clears them; bad content saves nothing
	@Test
	public void messageTipsOnMineTabFollowPushesAndOpening() throws Exception {
		// Content that is not JSON must store no tip at all, so both lookups return null.
		push("not json");
		assertEquals(null, tip("AT_MY_MESSAGE_SHOW"));
		assertEquals(null, tip("AT_ME_MESSAGE_SHOW"));
		// This tip is stored before sign-in and must show on the mine tab when it starts, while
		// the at-me dot stays hidden until a live push arrives.
		push("{\"nick\":\"小飞\"}");
		signIn("13800000004");
		MainActivity m = mine();
		assertEquals(View.VISIBLE, m.findViewById(R.id.mine_message_tip).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.mine_atme_tip).getVisibility());
		push("{}");
		assertEquals(View.VISIBLE, m.findViewById(R.id.mine_atme_tip).getVisibility());
		// Opening each screen hides its dot, and opening the message box also stores the tip as
		// not shown.
		tap(m, R.id.mine_message_row);
		next(m);
		settle();
		assertEquals(View.GONE, m.findViewById(R.id.mine_message_tip).getVisibility());
		assertFalse(tip("AT_MY_MESSAGE_SHOW").getShow());
		tap(m, R.id.mine_atme_row);
		next(m);
		settle();
		assertEquals(View.GONE, m.findViewById(R.id.mine_atme_tip).getVisibility());
	}

	// OtherIndexActivity: an unknown user is told, no nickname closes the page
	@Test
	public void homepageOfUnknownOrMissingUser() throws Exception {
		// An unknown nick gets a toast, and starting with no nick extra finishes the activity at
		// once.
		start(new Intent(app(), OtherIndexActivity.class).putExtra(OtherIndexActivity.TAG_USER_NICK_NAME, "无此人"));
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(start(new Intent(app(), OtherIndexActivity.class)).isFinishing());
	}
}
