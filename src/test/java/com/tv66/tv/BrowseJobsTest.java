/*
 * Robolectric tests that drive the app's browsing features through its real screens: the first-run
 * game picker, managing followed games, the home feed and its paging, the find tab's banner,
 * rankings, recommendations and stars, search, network prompts, the image viewer and inflation of
 * every layout. The helper `until` advances the main looper in 100 ms steps, so posted and delayed
 * work comes due, and polls a condition for up to 15 seconds. `find` scrolls a list row by row, so
 * rows outside the visible window get laid out before they are checked. `openMain` either walks
 * the picker or takes the activity the launcher already started. Several tests edit the seed data
 * from `AccountJobsTest.store` before opening a screen. Some tests read server results directly
 * through `SocialJobsTest.post`.
 */
package com.tv66.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.ac.ChoicenssVedioListActivity;
import com.tv66.tv.ac.FindRankActivity;
import com.tv66.tv.ac.GameActivity;
import com.tv66.tv.ac.ImageTouchActivity;
import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.SearchActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ac.VedioListActivity;
import com.tv66.tv.ac.VedioOrUserSearchActivity;
import com.tv66.tv.ac.WebViewActivty;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.entity.SearchEntity;
import com.tv66.tv.fragment.MainFrament;
import com.tv66.tv.pojo.index.VedioDataListDataBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class BrowseJobsTest extends AppTest {

	/** Like waitFor, but lets the app's delayed posts and animations run too. */
	private static void until(Callable<Boolean> c) throws Exception {
		// The deadline is wall-clock time. The looper's clock is advanced separately by `idleFor`,
		// so a condition that holds on the first pass returns after exactly one 100 ms step. For
		// that reason `until(() -> true)` serves as "run what is pending now".
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (c.call())
				return;
			// The deadline is checked after the condition, so one last attempt always runs before
			// the timeout error.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			// Real time passes between passes, which gives background threads (such as HTTP
			// replies) a chance to post their results.
			Thread.sleep(10);
		}
	}

	private static <T extends View> T filled(final T list) throws Exception {
		// A list counts as filled once it has more child views than header views, which means at
		// least one data row is laid out. Grids have no headers, so any child is enough. The cast
		// means `T` must be a `ViewGroup`.
		until(() -> ((ViewGroup) list).getChildCount() > (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0));
		return list;
	}

	private static ListView list(View root, int id) {
		View v = root.findViewById(id);
		// For a pull-to-refresh wrapper this returns the inner `ListView`, so adapters, children
		// and clicks are those of the data list itself.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** The row (or grid cell) holding the text, scrolling the list to it as a user would. */
	private static View row(AbsListView l, String text) throws Exception {
		// The failure message carries every text in the list, so a missing row shows what was
		// actually on screen.
		View r = find(l, text);
		if (r == null)
			throw new AssertionError(text + " not in " + texts(l));
		return r;
	}

	private static View find(AbsListView l, String text) throws Exception {
		// Each pass scans the laid-out children first. If the text is missing it selects position
		// `p`, scrolling that row into view, and idles 50 ms for layout. Example: with
		// `getCount()` 3 and the text absent, it selects 0, 1 and 2, then returns null at `p` = 3.
		// The list is left scrolled wherever the search stopped.
		for (int p = 0; ; p++) {
			for (int i = 0; i < l.getChildCount(); i++)
				if (texts(l.getChildAt(i)).contains(text))
					return l.getChildAt(i);
			// This check comes after the scan, so the row selected on the previous pass is still
			// examined before giving up.
			if (p >= l.getCount())
				return null;
			l.setSelection(p);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static boolean has(AbsListView l, String text) throws Exception {
		return find(l, text) != null;
	}

	private static void tapRow(AbsListView l, String text) throws Exception {
		View r = row(l, text);
		// The adapter position, headers included, goes to `performItemClick`, so the list's
		// item-click listener sees the same arguments as for a real tap.
		int pos = l.getPositionForView(r);
		l.performItemClick(r, pos, l.getItemIdAtPosition(pos));
	}

	/** Signs in the seeded user and waits for the login's game sync to store the followed ids. */
	private static void signInSynced() throws Exception {
		signIn("13800000004");
		// The followed-game id is written to the `order_game` preferences only after the login's
		// sync finishes, so tests wait for it before opening screens that read it.
		until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("order_game", 0).getString("id", null) != null);
	}

	/** From the launcher to MainActivity; a first run follows the given games (英雄联盟 if none). */
	private static MainActivity openMain(String... follow) throws Exception {
		// If the launcher has already started another activity (a run after the first), the picker
		// is skipped and that activity is returned.
		Activity games = launch();
		if (shadowOf(games).peekNextStartedActivity() != null)
			return next(games);
		GridView g = filled((GridView) games.findViewById(R.id.attention_game_gridview));
		// An empty argument list falls back to the single default game. Each follow tap is settled
		// before the next one.
		for (String name : follow.length > 0 ? follow : new String[] { "英雄联盟" }) {
			row(g, name).findViewById(R.id.follow_game_button).performClick();
			settle();
		}
		// Completing with nothing followed only shows a toast, as the first test checks, so at
		// least one follow must have succeeded before this point.
		games.findViewById(R.id.btn_complete).performClick();
		return next(games);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T tab(MainActivity main, int i) throws Exception {
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// `until(() -> true)` runs one looper step so the tab host's fragment transaction
		// executes. Fragments are tagged with the tab label strings, so `i` must follow this
		// order: 0 home, 1 find, 2 match, 3 mine. The unchecked cast fails only where the caller
		// uses the result as the wrong fragment type.
		host.setCurrentTab(i);
		until(() -> true);
		int[] names = { R.string.tab_main, R.string.tab_find, R.string.tab_match, R.string.tab_mine };
		return (T) main.getSupportFragmentManager().findFragmentByTag(main.getString(names[i]));
	}

	/**
	 * Counts every game-change broadcast sent since the app started. Tests use this count to see
	 * how many follow changes actually went through.
	 */
	private static int gameChanges() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.tv66.tv.ac.game_change".equals(i.getAction()))
				n++;
		return n;
	}

	private static Object field(Object o, String name) throws Exception {
		// `getDeclaredField` looks only at the object's own runtime class, so a field declared in
		// a superclass throws `NoSuchFieldException`.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static <T> T shown(Class<T> type) {
		// Dialogs are visited in the order they were shown, so this returns the latest one of the
		// given type that is still showing, or null.
		T last = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d) && d.isShowing())
				last = type.cast(d);
		return last;
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network at all (null info). Any other value is a
		// connected network of that `ConnectivityManager` type.
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	// job 8
	@Test
	public void firstRunChoosesGamesThenOpensMain() throws Exception {
		// Tapping complete with no game chosen must show the toast and start nothing.
		Activity games = launch();
		games.findViewById(R.id.btn_complete).performClick();
		assertEquals("请至少关注一个游戏", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(games).getNextStartedActivity());
		MainActivity main = openMain();
		// After the default follow, both the ordered-game and login-game preferences hold id "1".
		// A later launch then skips the picker and goes straight to `MainActivity`.
		assertEquals("1", main.getSharedPreferences("order_game", 0).getString("id", null));
		assertEquals("1", main.getSharedPreferences("login_game", 0).getString("id", null));
		assertTrue(next(launch()) instanceof MainActivity);
	}

	// job 9
	@Test
	public void manageFollowedGamesKeepsAtLeastOne() throws Exception {
		// The signed-in user's stored follows decide the starting state. The first tap leaves the
		// first game followed, the second tap unfollows the second game, and the third tap would
		// remove the last followed game. That third tap is refused with a toast, and the broadcast
		// count stays at 2.
		signInSynced();
		MainActivity main = openMain();
		View mine = tab(main, 3).getView();
		GridView g = followedGames(main, mine);
		row(g, "英雄联盟").findViewById(R.id.follow_game_button).performClick();
		// Each accepted change sends one game-change broadcast, so the count rising from 1 to 2
		// confirms that exactly one change per tap went through.
		until(() -> gameChanges() == 1);
		g = followedGames(main, mine);
		assertEquals("取消关注", button(g, "英雄联盟"));
		row(g, "炉石传说").findViewById(R.id.follow_game_button).performClick();
		until(() -> gameChanges() == 2);
		g = followedGames(main, mine);
		assertEquals("关注游戏", button(g, "炉石传说"));
		row(g, "英雄联盟").findViewById(R.id.follow_game_button).performClick();
		until(() -> "请至少关注一个游戏！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消关注", button(followedGames(main, mine), "英雄联盟"));
		assertEquals(2, gameChanges());
	}

	private static GridView followedGames(MainActivity main, View mine) throws Exception {
		// Reopening the game screen from the mine tab rebuilds the grid from stored state, rather
		// than trusting a button that was just toggled.
		mine.findViewById(R.id.mine_game_row).performClick();
		GameActivity a = next(main);
		return filled((GridView) a.findViewById(R.id.attention_game_gridview));
	}

	private static String button(GridView g, String game) throws Exception {
		return ((TextView) row(g, game).findViewById(R.id.follow_game_button)).getText().toString();
	}

	@Test
	public void manageGamesNeedsLogin() throws Exception {
		// With nobody signed in, the game row on the mine tab starts the login screen instead of
		// the game screen.
		MainActivity main = openMain();
		tab(main, 3).getView().findViewById(R.id.mine_game_row).performClick();
		assertEquals(com.tv66.tv.ac.LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	// job 10
	@Test
	public void firstLoginShowsGamePopup() throws Exception {
		final MainActivity main = openMain();
		// `scribes` holds "user:game" pairs. After removing user 2's only pair, the login below is
		// treated as a first login, and the server adds "2:1" back during the login sync.
		final Set<?> scribes = (Set<?>) AccountJobsTest.store("scribes");
		scribes.remove("2:1"); // 阿狸 follows no game on the server
		tab(main, 3).getView().findViewById(R.id.mine_user_card).performClick();
		final LoginActivity login = next(main);
		AccountJobsTest.type(login, R.id.et_login_user_phone_number, "13800000002");
		AccountJobsTest.type(login, R.id.et_login_user_password, "123456");
		login.findViewById(R.id.btn_login_login).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent first = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.ACTION_FIRST_LOGIN, first.getAction());
		assertTrue(scribes.contains("2:1"));
		// MainActivity is singleTask: the running one gets the intent
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, first);
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		GridView g = filled((GridView) w.getContentView().findViewById(R.id.first_login_grid));
		assertTrue(texts(g).containsAll(Arrays.asList("英雄联盟", "DOTA2", "炉石传说", "守望先锋")));
		row(g, "DOTA2").findViewById(R.id.follow_game_button).performClick();
		until(() -> scribes.contains("2:2"));
		w.getContentView().findViewById(R.id.first_login_done).performClick();
		assertFalse(w.isShowing());
	}

	// job 11
	@Test
	public void gameOpensItsVideos() throws Exception {
		Activity games = launch();
		// On the picker, tapping a game's cell rather than its follow button opens that game's
		// video list, titled with the game name.
		GridView g = filled((GridView) games.findViewById(R.id.attention_game_gridview));
		tapRow(g, "DOTA2");
		VedioListActivity a = next(games);
		assertEquals("DOTA2", ((TextView) a.findViewById(R.id.title_text_view)).getText().toString());
		ListView l = filled((ListView) a.findViewById(R.id.image_listview));
		// Only videos of the tapped game may appear, and tapping one passes its id (104) to the
		// detail screen.
		until(() -> has(l, "TI 经典团战回顾"));
		assertTrue(has(l, "新版本英雄解析") && has(l, "天梯单排实录"));
		assertFalse(has(l, "五杀集锦第一期"));
		tapRow(l, "TI 经典团战回顾");
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(VedioInfo2Activity.class.getName(), open.getComponent().getClassName());
		assertEquals(104, open.getIntExtra("TAG_VEDIO_ID", 0));
	}

	// job 12
	@Test
	@SuppressWarnings("unchecked")
	public void homeListsChosenGamesVideos() throws Exception {
		// 春季赛决赛 gets 12 races: at any hour some page of 10 rows ends inside that match day
		for (JSONObject group : (List<JSONObject>) AccountJobsTest.store("groups"))
			for (int i = 4; group.getIntValue("id") == 3001 && i <= 12; i++) {
				// Adds rounds 4 to 12 (ids 5104 to 5112) to group 3001. The group id test sits in
				// the loop condition, so other groups run no iterations. Each race goes into both
				// the group's array and the global race list, so the two stay consistent.
				JSONObject race = new JSONObject().fluentPut("id", 5100 + i).fluentPut("round", "第" + i + "局").fluentPut("group", 3001);
				group.getJSONArray("races").add(race);
				((List<JSONObject>) AccountJobsTest.store("races")).add(race);
			}
		// the author of TI 经典团战回顾 is gone: its row still shows, with no name
		for (JSONObject v : (List<JSONObject>) AccountJobsTest.store("videos"))
			if (v.getIntValue("id") == 104)
				v.put("user", 0);
		// Following two games makes the feed hold rows for both.
		MainActivity main = openMain("英雄联盟", "DOTA2");
		MainFrament home = tab(main, 0);
		final ListView l = list(home.getView(), R.id.pulllistview);
		until(() -> has(l, "五杀集锦第一期"));
		// Pulls up until the end-of-list toast appears. Each round waits until either the row
		// count grows or that toast shows, so a page that adds nothing still ends the loop.
		while (!"没有更多啦".equals(ShadowToast.getTextOfLatestToast())) {
			final int n = l.getAdapter().getCount();
			home.onPullUpToRefresh(null);
			until(() -> l.getAdapter().getCount() > n || "没有更多啦".equals(ShadowToast.getTextOfLatestToast()));
		}
		// each row the replacement holds for the two games (all at once), exactly once; no other game's
		List<Integer> shown = new ArrayList<>(), held = new ArrayList<>();
		// Only `VedioDataListDataBean` items are video rows; items of other types in the adapter
		// are skipped.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i) instanceof VedioDataListDataBean)
				shown.add(((VedioDataListDataBean) l.getAdapter().getItem(i)).getData().getId());
		// Asking the server directly with pager=0 returns every row for games 1 and 2. Both lists
		// are sorted and compared as lists, not sets, so a row shown twice or missed fails the
		// test.
		for (Object row : SocialJobsTest.post("/Api/Index/index", "games=1,2&pager=0", null).getJSONArray("lists"))
			held.add(((JSONObject) row).getJSONObject("data").getIntValue("id"));
		assertEquals(35, held.size());
		Collections.sort(shown);
		Collections.sort(held);
		assertEquals(held, shown);
		// The row whose author was cleared (user 0) still renders, with an empty name.
		assertEquals("", ((TextView) row(l, "TI 经典团战回顾").findViewById(R.id.user_name)).getText().toString());
		assertFalse(has(l, "开包一百包"));
		// The title area opens the detail screen for video 101, and the screen must then show that
		// video's title.
		row(l, "五杀集锦第一期").findViewById(R.id.layout_index_vedio_title).performClick();
		VedioInfo2Activity info = next(main);
		assertEquals(101, info.getIntent().getIntExtra("TAG_VEDIO_ID", 0));
		until(() -> texts(info.getWindow().getDecorView()).contains("五杀集锦第一期"));
	}

	// job 13
	@Test
	public void homeAdOnceADayOpensMall() throws Exception {
		signInSynced();
		final MainActivity main = openMain();
		// The home ad dialog appears once the signed-in user's data is loaded. Tapping its image
		// opens the mall web page, whose URL ends with the user's app token.
		until(() -> main.myDialog != null && main.myDialog.isShowing());
		main.myDialog.getWindow().findViewById(R.id.dialog_imageview).performClick();
		Intent mall = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), mall.getComponent().getClassName());
		String url = mall.getStringExtra("TAG_URL");
		assertTrue(url, url.contains("/app/mall?referral=") && url.endsWith("appToken=" + ImabarApp.getApp().getUser_2().getAppToken()));
		// A second launch on the same day must not create the dialog at all, so `myDialog` stays
		// null.
		final MainActivity second = next(launch());
		settle();
		assertNull(second.myDialog);
	}

	// job 14
	@Test
	public void findFeaturedShowsBannerAndTagLists() throws Exception {
		MainActivity main = openMain();
		final View find = tab(main, 1).getView();
		// The banner widget's first child is its `ViewPager`. The adapter is set only after the
		// banner data loads, which is why the test waits for it before counting 3 pages.
		final ViewPager banner = (ViewPager) ((ViewGroup) find.findViewById(R.id.convenientBanner)).getChildAt(0);
		until(() -> banner.getAdapter() != null);
		assertEquals(3, banner.getAdapter().getCount());
		final ListView hot = list(find, R.id.list_view);
		until(() -> has(hot, "精彩集锦"));
		assertTrue(has(hot, "热门视频"));
		// A section's more button opens the list for that tag, which must hold its videos and none
		// from other tags.
		row(hot, "精彩集锦").findViewById(R.id.more_button).performClick();
		ChoicenssVedioListActivity a = next(main);
		final ListView l = list(a.getWindow().getDecorView(), R.id.pulllistview);
		until(() -> has(l, "五杀集锦第一期"));
		assertTrue(has(l, "TI 经典团战回顾") && has(l, "搞笑失误合集"));
		assertFalse(has(l, "中单法师教学"));
	}

	// job 15
	@Test
	public void rankingsByDayWeekMonth() throws Exception {
		MainActivity main = openMain();
		tab(main, 1).getView().findViewById(R.id.find_rank_button).performClick();
		FindRankActivity a = next(main);
		// The day and week lists are read from private fields. The wait needs the day adapter to
		// count exactly 4 and the week adapter more than 4, so both loads have finished before the
		// tabs are switched.
		final ListView day = ((PullToRefreshListView) field(a, "pulllistviewDay")).getRefreshableView();
		final ListView week = ((PullToRefreshListView) field(a, "pulllistviewWeek")).getRefreshableView();
		until(() -> day.getAdapter().getCount() == 4 && week.getAdapter().getCount() > 4);
		// The middle button selects the week list and the left button the day list. Day rows carry
		// rank labels: the top video is No.1 and the third is No.3.
		a.findViewById(R.id.btn_middle).performClick();
		until(() -> has(week, "搞笑失误合集"));
		assertTrue(a.findViewById(R.id.btn_middle).isSelected());
		a.findViewById(R.id.btn_left).performClick();
		until(() -> has(day, "五杀集锦第一期"));
		assertFalse(has(day, "搞笑失误合集"));
		assertTrue(texts(row(day, "五杀集锦第一期")).contains("No.1"));
		assertTrue(texts(row(day, "守望先锋天梯上分")).contains("No.3"));
		tapRow(day, "五杀集锦第一期");
		assertEquals(101, shadowOf(a).getNextStartedActivity().getIntExtra("TAG_VEDIO_ID", 0));
	}

	// job 16
	@Test
	public void findDailyRecommendationsAndStars() throws Exception {
		MainActivity main = openMain();
		View find = tab(main, 1).getView();
		// The recommend tab lists comments on videos and excludes unrecommended ones. The star
		// tab's grid opens a user's homepage, passing the nickname as an extra.
		find.findViewById(R.id.find_tab_recommend).performClick();
		final ListView rec = list(find, R.id.find_recommend_list);
		until(() -> has(rec, "操作细腻，节奏紧凑"));
		assertTrue(has(rec, "经典永流传"));
		assertFalse(has(rec, "中单法师教学"));
		find.findViewById(R.id.find_tab_star).performClick();
		final GridView stars = (GridView) find.findViewById(R.id.find_star_grid);
		until(() -> texts(stars).contains("小飞"));
		assertTrue(texts(stars).containsAll(Arrays.asList("阿狸", "刀塔老王", "酒馆老板")));
		tapRow(stars, "刀塔老王");
		Intent user = shadowOf(main).getNextStartedActivity();
		assertEquals(OtherIndexActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("刀塔老王", user.getStringExtra("TAG_USER_NICK_NAME"));
	}

	// job 45
	@Test
	public void searchFindsVideosAndUsersAndKeepsHistory() throws Exception {
		MainActivity main = openMain();
		tab(main, 1).getView().findViewById(R.id.find_search_button).performClick();
		SearchActivity s = next(main);
		((TextView) s.findViewById(R.id.search_edit_view)).setText("教学");
		s.findViewById(R.id.confim_button).performClick();
		// The query is saved to search history, keyed by its text, as soon as confirm is tapped,
		// before any results load.
		SearchEntity saved = ImabarApp.getApp().getSearchDao().findById(SearchEntity.class, "教学");
		assertNotNull(saved);
		VedioOrUserSearchActivity r = next(s);
		final View root = r.getWindow().getDecorView();
		until(() -> texts(root).contains("中单法师教学"));
		assertFalse(texts(root).contains("五杀集锦第一期"));
		// 22 users match 刀塔: a first page of 20, the rest on a pull-up
		for (int i = 1; i <= 21; i++)
			((List<JSONObject>) AccountJobsTest.store("users")).add(new JSONObject().fluentPut("id", 9000 + i).fluentPut("nickname", "刀塔粉" + i));
		((TextView) s.findViewById(R.id.search_edit_view)).setText("刀塔");
		s.findViewById(R.id.confim_button).performClick();
		VedioOrUserSearchActivity u = next(s);
		u.findViewById(R.id.tit_tv_tab_2).performClick();
		final View root2 = u.getWindow().getDecorView();
		until(() -> texts(root2).contains("刀塔老王"));
		PullToRefreshListView users = ReflectionHelpers.getField(ReflectionHelpers.getField(u, "userFragment"), "pulllistview");
		final ListView ul = users.getRefreshableView();
		// Header views are subtracted, so 20 is exactly the first page of data rows, and a pull-up
		// brings the total to 22.
		assertEquals(20, ul.getAdapter().getCount() - ul.getHeaderViewsCount());
		SocialJobsTest.pullUp(users);
		until(() -> ul.getAdapter().getCount() - ul.getHeaderViewsCount() == 22);
		assertTrue(has(ul, "刀塔粉21"));
		// Two distinct queries give two history entries.
		assertEquals(2, ImabarApp.getApp().getSearchDao().findAllOrderByTimeDesc().size());
		// a tag button lists the videos carrying that tag
		final ViewGroup tags = (ViewGroup) s.findViewById(R.id.flowLayout);
		until(() -> texts(tags).contains("娱乐"));
		// The tag's index among the flow layout's texts is used as a child index, which matches
		// only while each tag child yields exactly one text.
		tags.getChildAt(texts(tags).indexOf("娱乐")).performClick();
		VedioOrUserSearchActivity t = next(s);
		final View root3 = t.getWindow().getDecorView();
		until(() -> texts(root3).containsAll(Arrays.asList("开包一百包", "搞笑失误合集")));
	}

	// job 47
	@Test
	public void mobileDataAsksBeforeContinuing() throws Exception {
		// On mobile data the warning dialog appears at start, and cancelling it finishes
		// `MainActivity`.
		network(ConnectivityManager.TYPE_MOBILE);
		MainActivity main = openMain();
		WatDialog d = shown(WatDialog.class);
		assertTrue(texts(d.getWindow().getDecorView()).contains("当前使用的是数据流量，是否继续使用"));
		d.findViewById(R.id.dialog_button_cancel).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void noNetworkOffersSettingsAndWifiAsksNothing() throws Exception {
		// On Wi-Fi no warning appears. With no network, the prompt's OK button opens the system
		// settings screen.
		network(ConnectivityManager.TYPE_WIFI);
		openMain();
		assertNull(shown(WatDialog.class));
		network(-1);
		MainActivity main = next(launch());
		WatDialog d = shown(WatDialog.class);
		assertTrue(texts(d.getWindow().getDecorView()).contains("请开启GPRS或WIFI网络连接"));
		d.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void networkChangeRaisesCheckUnlessWifi() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The flag is cleared first, so only the broadcast can set it. A Wi-Fi change leaves it
		// false and a mobile change sets it true. `until(() -> true)` lets the receiver run in
		// between.
		ImabarApp.getApp().setCheckNetWork(false);
		network(ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until(() -> true);
		assertFalse(ImabarApp.getApp().isCheckNetWork());
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		until(() -> true);
		assertTrue(ImabarApp.getApp().isCheckNetWork());
	}

	// job 48
	@Test
	public void avatarOpensImageViewerThatCountsPages() throws Exception {
		MainActivity main = openMain();
		final ListView l = list(tab(main, 0).getView(), R.id.pulllistview);
		until(() -> has(l, "五杀集锦第一期"));
		// The avatar in a feed row opens the author's homepage. The avatar there opens the image
		// viewer, whose label shows "current/total": 1/2 at first and 2/2 after paging.
		row(l, "五杀集锦第一期").findViewById(R.id.user_image).performClick();
		final OtherIndexActivity other = next(main);
		until(() -> other.findViewById(R.id.other_avatar_image) != null && texts(other.getWindow().getDecorView()).contains("小飞"));
		other.findViewById(R.id.other_avatar_image).performClick();
		ImageTouchActivity viewer = next(other);
		assertEquals(ImageTouchActivity.Action_View_Image, viewer.getIntent().getAction());
		final TextView label = (TextView) viewer.findViewById(R.id.tag_image);
		until(() -> "1/2".equals(label.getText().toString()));
		((ViewPager) viewer.findViewById(R.id.viewer)).setCurrentItem(1);
		until(() -> "2/2".equals(label.getText().toString()));
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// The app theme is set so that theme attributes in the layouts resolve. Every layout is
		// inflated into a fresh parent. A failure names the layout, and the count check guards
		// against the reflection finding almost no layouts.
		c.setTheme(R.style.AppTheme);
		LayoutInflater inflater = LayoutInflater.from(c);
		int n = 0;
		for (Field f : R.layout.class.getFields()) {
			int id = f.getInt(null);
			try {
				// A layout whose root is a merge tag can only be inflated with `attachToRoot`
				// true; other layouts are inflated unattached.
				if (isMerge(c, id))
					inflater.inflate(id, new FrameLayout(c), true);
				else
					inflater.inflate(id, new FrameLayout(c), false);
			} catch (Exception e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
			n++;
		}
		assertTrue(n > 50);
	}

	private static boolean isMerge(Context c, int id) throws Exception {
		// Skips to the first start tag. An empty document stops at end of document, where
		// `getName()` is null, so the answer is false.
		android.content.res.XmlResourceParser p = c.getResources().getLayout(id);
		int t;
		while ((t = p.next()) != org.xmlpull.v1.XmlPullParser.START_TAG && t != org.xmlpull.v1.XmlPullParser.END_DOCUMENT)
			;
		return "merge".equals(p.getName());
	}
}
