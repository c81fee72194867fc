/*
 * Drives the app's match and "mine" screens end to end under Robolectric, against the server whose
 * address the tv66.api property gives and whose in-memory collections the tests read back by
 * reflection. The static helpers form a small input layer. openMain gets past the game-follow
 * screen, and tab switches bottom tabs. pull and rows wait for list data, row and dateRow build
 * row views through adapters, tap and tapRow stand in for user input, and returnResult hands
 * sub-screen results back. Each test checks both what a screen shows and what the server stored.
 * Tests that need an account call signIn before opening any screen, so requests carry its token.
 */
package com.tv66.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.seldetix.pikerview.PikerView;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.ac.MainActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.MatchDetailListActivity;
import com.tv66.tv.ac.MatchVedioPlayActivity;
import com.tv66.tv.ac.NewMatchListActivity;
import com.tv66.tv.ac.SelectDateActivity;
import com.tv66.tv.ac.SuggestionActivity;
import com.tv66.tv.ac.UserInfoActivity;
import com.tv66.tv.ac.UserSettingActivity;
import com.tv66.tv.ac.WebViewActivty;
import com.tv66.tv.dialog.DataLoadDialog;
import com.tv66.tv.dialog.WatDialog;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.pojo.MatchDateBean;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.update.ApkDownLoadDialog;
import com.tv66.tv.util.update.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * launch, next, start, signIn, settle, waitFor and texts are not declared here, so they come from
 * AppTest; the tests below lean on them for screen changes and polling.
 */
public class MatchAndMineJobsTest extends AppTest {

	/** From the launcher: follow the first game, then 完成 opens MainActivity (at once once games are followed). */
	private static MainActivity openMain() throws Exception {
		// launch gives the first screen; if it has already queued another activity, games are
		// followed and the follow step is skipped.
		Activity login = launch();
		if (shadowOf(login).peekNextStartedActivity() != null)
			return next(login);
		final GridView g = (GridView) login.findViewById(R.id.attention_game_gridview);
		// The grid fills only after its data arrives, so getChildAt(0) is read only once a child
		// exists.
		waitFor(() -> g.getChildCount() > 0);
		tap(g.getChildAt(0).findViewById(R.id.follow_game_button));
		// Settling lets the follow request finish before 完成 is pressed, since 完成 only moves on
		// once a game is followed.
		settle();
		tap(login.findViewById(R.id.btn_complete));
		return next(login);
	}

	/** Switches MainActivity to a bottom tab and gives back the fragment it shows. */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T tab(MainActivity main, int index) throws Exception {
		// Robolectric's TabHost shadow keeps no tab views; a tap on a tab indicator is setCurrentTab.
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		// Settling commits the fragment transaction, so the lookup below finds the new tab's
		// fragment rather than the previous one.
		settle();
		// Unchecked cast: a T that does not match the shown fragment fails only at the caller's
		// assignment; index 2 is the match tab and 3 the mine tab in these tests.
		return (T) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** Lets the main Looper's clock run on, for the screens' postDelayed(...) starts. */
	private static void later() {
		// Only tasks due within the next second run; anything posted with a longer delay stays
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Waits until a list shows more rows than its header/footer views. */
	private static ListView rows(final ListView l) throws Exception {
		later();
		// Header and footer views count in the adapter, so a list with one header and no footer
		// counts as loaded only at two or more items.
		waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount());
		return l;
	}

	private static ListView pull(View root, int id) throws Exception {
		// PullToRefreshListView wraps a plain ListView; the inner one holds the adapter and header
		// views.
		return rows(((PullToRefreshListView) root.findViewById(id)).getRefreshableView());
	}

	/** A row view of a list as the list shows it (created through its adapter). */
	private static View row(ListView l, int position) {
		// A null convertView asks the adapter for a new view, so each call reflects the adapter's
		// current data instead of a recycled row.
		return l.getAdapter().getView(position, null, l);
	}

	/** What a date row shows: its date and the rows of the list nested in it. */
	private static List<String> dateRow(ListView l, int position) {
		View row = row(l, position);
		// The nested list's rows are taken from its own adapter, not from its child views, because
		// this row was built off-screen and never laid out.
		List<String> out = texts(row);
		ListView inner = (ListView) row.findViewById(R.id.list_view);
		for (int i = 0; i < inner.getAdapter().getCount(); i++)
			out.addAll(texts(row(inner, i)));
		return out;
	}

	/** A tap; the Looper then runs, as butterknife's click listeners take one tap per frame. */
	private static void tap(View v) {
		v.performClick();
		// Idling the main Looper runs what the click posted and frees the listener for the next
		// tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapRow(AdapterView<?> l, int position) {
		// The item-click listener runs directly with a freshly built row view, so the list needs
		// no layout and no visible children.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** What the replacement server keeps (apistub.Store's package-private collections). */
	@SuppressWarnings("unchecked")
	private static <T> T store(String field) throws Exception {
		// Only static fields work here because the field is read with a null receiver; the
		// collections are the live ones, so later polls see new entries.
		java.lang.reflect.Field f = Class.forName("apistub.Store").getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	private static JSONObject user(String mobile) throws Exception {
		// A linear scan by mobile number; the first match wins and null comes back when none
		// matches.
		for (JSONObject u : MatchAndMineJobsTest.<List<JSONObject>>store("users"))
			if (mobile.equals(u.getString("mobile")))
				return u;
		return null;
	}

	/** Hands a finished sub-screen's result back to the screen that started it for a result. */
	private static void returnResult(Activity parent, Intent request, Activity child) {
		// The request must be the intent peeked before next(...) took the sub-screen, so its
		// request code matches what the parent asked for.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens the game-name editor from a 擅长游戏 row (or the add row), types a name and hands it back. */
	private static void goodAt(Activity games, View from, String name) throws Exception {
		tap(from);
		// Peeked before next(...) so the same intent can be passed to returnResult afterwards.
		Intent request = shadowOf(games).peekNextStartedActivity();
		Activity edit = next(games);
		((TextView) edit.findViewById(R.id.begoodat_addgame_text)).setText(name);
		tap(edit.findViewById(R.id.begoodat_addgame_submit_button));
		returnResult(games, request, edit);
	}

	private static PopupWindow popup() {
		// The application shadow tracks the most recent popup from any screen, so this must be
		// read right after the tap that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits until the screen shows the text (lists lay out as the frames run). */
	private static void seen(final Activity a, final String text) throws Exception {
		waitFor(() -> {
			// Each poll moves the clock 50 ms so posted layout passes and delayed loads run
			// between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return texts(a.getWindow().getDecorView()).contains(text);
		});
	}

	/** Posts straight to the replacement as the signed-in user (sets up data made elsewhere in the app). */
	private static void post(String path, String body) throws Exception {
		// The base URL comes from the tv66.api system property; path is appended as given.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("tv66.api") + path).openConnection();
		c.setDoOutput(true);
		try (java.io.OutputStream o = c.getOutputStream()) {
			// The body is form-encoded; platform=1 and the current user's app token are appended,
			// so signIn must run first.
			o.write((body + "&platform=1&appToken=" + ImabarApp.getApp().getUser_2().getAppToken()).getBytes("UTF-8"));
		}
		// A non-200 answer fails the setup here rather than later as a missing row on screen.
		assertEquals(200, c.getResponseCode());
		// Closing the response stream ends the exchange before the screen under test sends its own
		// requests.
		c.getInputStream().close();
	}

	/** MainActivity's "mine" tab, then the entry row with the given id; gives back the screen it opens. */
	private static <T extends Activity> T mine(int row) throws Exception {
		// Opens MainActivity unsigned unless the caller signed in first; tab 3 is the mine tab.
		MainActivity main = openMain();
		tap(tab(main, 3).getView().findViewById(row));
		return next(main);
	}

	/** Signed in, the user card on the "mine" tab opens the profile editor. */
	private static UserInfoActivity profile() throws Exception {
		// Signs in the same account whose record user(...) later checks in the server's users
		// collection.
		signIn("13800000004");
		MainActivity main = openMain();
		final View mine = tab(main, 3).getView();
		// The level label gains its Lv. prefix only once the profile has loaded, so the card is
		// tapped on filled data.
		waitFor(() -> ((TextView) mine.findViewById(R.id.mine_user_level)).getText().toString().startsWith("Lv."));
		tap(mine.findViewById(R.id.mine_user_card));
		return next(main);
	}

	/** Opens a picker window from the profile row, moves it one item on from where it opened, and confirms. */
	private static void pickNext(Activity a, int row) {
		tap(a.findViewById(row));
		PopupWindow w = popup();
		PikerView p = (PikerView) w.getContentView().findViewById(R.id.number_pikerview);
		// One step on from the stored value: an age of 25 opens the picker at 25 and confirms 26,
		// as the age test expects.
		p.setCurrentItem(p.getCurrentItem() + 1);
		tap(w.getContentView().findViewById(R.id.okBtn));
	}

	// 34
	@Test
	public void matchTabShowsSeriesRecentAndComingMatches() throws Exception {
		// Tab 2 is the match tab.
		View tab = tab(openMain(), 2).getView();
		ListView hot = pull(tab, R.id.match_hot_list);
		// The series grid is the last header view, at index headerCount − 1, and must hold two
		// series.
		GridView grid = (GridView) row(hot, hot.getHeaderViewsCount() - 1);
		assertEquals(2, grid.getAdapter().getCount());
		// The first data row sits right after the headers and must list the semifinal among recent
		// matches.
		List<String> recent = dateRow(hot, hot.getHeaderViewsCount());
		assertTrue(recent.toString(), recent.contains("大师赛半决赛"));
		tap(tab.findViewById(R.id.match_tab_forcast));
		// On the coming list, row 1 must show the final but not the semifinal, so played and
		// upcoming matches are kept apart.
		List<String> coming = dateRow(pull(tab, R.id.match_forcast_list), 1);
		assertTrue(coming.toString(), coming.contains("大师赛决赛") && !coming.contains("大师赛半决赛"));
	}

	// 35
	@Test
	public void seriesScreenShowsItsMatchesAndSchedule() throws Exception {
		MainActivity main = openMain();
		ListView hot = pull(tab(main, 2).getView(), R.id.match_hot_list);
		// The first series in the grid opens its own match list titled 春季赛.
		tapRow((GridView) row(hot, hot.getHeaderViewsCount() - 1), 0);
		NewMatchListActivity a = next(main);
		assertEquals("春季赛", text(a, R.id.new_match_title_text_view));
		List<String> first = dateRow(pull(a.getWindow().getDecorView(), R.id.pulllistview), 1);
		assertTrue(first.toString(), first.contains("春季赛表演赛") && !first.toString().contains("大师赛"));
		// The schedule text loads apart from the list, so it is polled instead of read once.
		waitFor(() -> text(a, R.id.schedule_text).startsWith("常规赛每周五至周日进行"));
	}

	// 36
	@Test
	public void scheduleByDateShowsTheRacesOfTheChosenDay() throws Exception {
		MainActivity main = openMain();
		View tab = tab(main, 2).getView();
		tap(tab.findViewById(R.id.match_tab_series));
		// Row 2 of the series list opens the per-day race list.
		tapRow(pull(tab, R.id.match_series_list), 2);
		final MatchDetailListActivity a = next(main);
		ListView races = rows((ListView) a.findViewById(R.id.match_list));
		assertTrue(texts(row(races, 0)).toString(), texts(row(races, 0)).contains("大师赛决赛 第一局"));
		ListView dates = (ListView) a.findViewById(R.id.time_list);
		// The second day's text is read before the tap, so the wait has a fixed value to compare
		// against.
		final String day = texts(row(dates, 1)).get(0);
		tapRow(dates, 1);
		waitFor(() -> day.equals(text(a, R.id.current_time_text)));
		assertTrue(texts(row(races, 0)).toString(), texts(row(races, 0)).contains("大师赛半决赛 第一局"));

		// a full page of ten days ends in 更多..., which opens the picker; it holds the days beyond the ten
		List<String> shown = new ArrayList<>();
		// Rows 0–9 are the first ten days, and row 10 must be the 更多... entry.
		for (int i = 0; i < 10; i++)
			shown.add(texts(row(dates, i)).get(0));
		assertEquals("更多...", texts(row(dates, 10)).get(0));
		tapRow(dates, 10);
		Intent request = shadowOf(a).peekNextStartedActivity();
		SelectDateActivity pick = next(a);
		ListView months = rows((ListView) pick.findViewById(R.id.list));
		for (int m = 0; m < months.getAdapter().getCount(); m++) {
			// Each month row carries a grid of days; every day not already listed is tapped.
			GridView days = (GridView) row(months, m).findViewById(R.id.grid_view);
			for (int i = 0; i < days.getAdapter().getCount(); i++)
				if (!shown.contains(((MatchDateBean) days.getAdapter().getItem(i)).getDate()))
					tapRow(days, i);
		}
		// A single pick ends the picker, and its result must be a day outside the ten shown.
		assertTrue(pick.isFinishing());
		assertEquals(SelectDateActivity.ResultCode, shadowOf(pick).getResultCode());
		final String picked = shadowOf(pick).getResultIntent().getStringExtra(SelectDateActivity.TAG_RESULT);
		assertFalse(picked, shown.contains(picked));
		returnResult(a, request, pick);
		// After the result comes back, the header shows the picked day and the races switch to the
		// group stage.
		waitFor(() -> picked.equals(text(a, R.id.current_time_text)));
		assertTrue(texts(row(races, 0)).toString(), texts(row(races, 0)).contains("大师赛小组赛第1轮 第一局"));
	}

	// 37
	@Test
	public void matchDetailFavouritesCommentsAndPlaysItsVideos() throws Exception {
		signIn("13800000004");
		// The race id travels in the tag_MATCH_RACE_ID extra; 5001 is the race whose title the
		// screen must show.
		final MatchDetailActivity a = start(new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
				.putExtra("tag_MATCH_RACE_ID", 5001));
		seen(a, "春季赛决赛 第一局");
		tap(a.findViewById(R.id.h_favriout_layout));
		final List<JSONObject> favours = store("favours");
		// The server records one favourite of type match carrying the race id.
		waitFor(() -> favours.size() == 1);
		assertEquals("match", favours.get(0).getString("type"));
		assertEquals(5001, favours.get(0).getIntValue("id"));

		InputBarLayout bar = (InputBarLayout) a.findViewById(R.id.input_bar);
		// The comment button brings up the input bar before text is typed and sent.
		tap(a.findViewById(R.id.layout_comment_button));
		bar.getEt_input().setText("好比赛");
		tap(bar.getBtn_send());
		final List<JSONObject> comments = store("comments");
		// Only the newest comment is checked, since earlier ones may already be stored; its vid
		// must be the race id.
		waitFor(() -> "好比赛".equals(comments.get(comments.size() - 1).getString("content")));
		assertEquals(5001, comments.get(comments.size() - 1).getIntValue("vid"));

		ListView videos = (ListView) a.findViewById(R.id.match_detail_list);
		// Tapping list row 1 must start the player at item 0, with the full item list passed as a
		// string extra.
		tapRow(videos, 1);
		MatchVedioPlayActivity play = next(a);
		assertEquals(0, play.getIntent().getIntExtra(MatchVedioPlayActivity.TAG_CURREN_ITEM, -1));
		assertTrue(play.getIntent().getStringExtra(MatchVedioPlayActivity.TAG_ALL_ITEMS).contains("春季赛决赛 第一局"));
	}

	// 38
	@Test
	public void subscribeToAComingMatchAndUnsubscribeInMyMatches() throws Exception {
		signIn("13800000004");
		MainActivity main = openMain();
		View tab = tab(main, 2).getView();
		tap(tab.findViewById(R.id.match_tab_forcast));
		View day = row(pull(tab, R.id.match_forcast_list), 1);
		ListView inner = (ListView) day.findViewById(R.id.list_view);
		// The first race of the first coming day is subscribed through its forecast button.
		tap(row(inner, 0).findViewById(R.id.forcast_button));
		final java.util.Set<String> scribes = store("raceScribes");
		// The server keeps subscriptions as strings in a set; this entry appears once the request
		// lands.
		waitFor(() -> scribes.contains("4:3005"));

		tap(tab(main, 3).getView().findViewById(R.id.mine_match_row));
		Activity mine = next(main);
		ListView list = pull(mine.getWindow().getDecorView(), R.id.pulllistview);
		View r = row(list, 1);
		// My matches shows the subscribed final at row 1, and its button unsubscribes, emptying
		// the set.
		assertTrue(texts(r).toString(), texts(r).contains("大师赛决赛"));
		tap(r.findViewById(R.id.forcast_button));
		waitFor(() -> scribes.isEmpty());
	}

	// 39
	@Test
	public void editProfileSexByPickerAndResumeBySubScreen() throws Exception {
		final UserInfoActivity a = profile();
		// The account starts as 女; picker item 0 gives 男, which must reach both the label and the
		// stored gender.
		assertEquals("女", text(a, R.id.tag_sex_disply));
		tap(a.findViewById(R.id.user_sex));
		PopupWindow w = popup();
		((PikerView) w.getContentView().findViewById(R.id.number_pikerview)).setCurrentItem(0);
		tap(w.getContentView().findViewById(R.id.okBtn));
		waitFor(() -> "男".equals(text(a, R.id.tag_sex_disply)));
		assertEquals("男", user("13800000004").getString("gender"));

		tap(a.findViewById(R.id.user_recommend));
		Intent request = shadowOf(a).peekNextStartedActivity();
		final Activity resume = next(a);
		((TextView) resume.findViewById(R.id.individual_text)).setText("只打天梯");
		tap(resume.findViewById(R.id.individual_submit_button));
		// The resume editor finishes only after the server has the text, which is then handed back
		// for the label.
		waitFor(resume::isFinishing);
		assertEquals("只打天梯", user("13800000004").getString("desc"));
		returnResult(a, request, resume);
		assertEquals("只打天梯", text(a, R.id.individual_resume_disply));

		// 擅长游戏: a row added after a delete has an id of its own, so editing it renames that row
		tap(a.findViewById(R.id.user_goodat_games));
		Activity games = next(a);
		ViewGroup rows = (ViewGroup) games.findViewById(R.id.container_layout);
		goodAt(games, games.findViewById(R.id.begoondat_addgame_layout), "英雄联盟");
		// The account starts with one game at row 0; trace: [g] → add 英雄联盟 → long-press row 0 and
		// confirm deletes g → add DOTA2 → rename row 1 to 守望先锋, giving the asserted list.
		rows.getChildAt(0).performLongClick();
		((WatDialog) ShadowDialog.getLatestDialog()).getListner().okClick(null);
		goodAt(games, games.findViewById(R.id.begoondat_addgame_layout), "DOTA2");
		goodAt(games, rows.getChildAt(1), "守望先锋");
		assertEquals("[\"英雄联盟\",\"守望先锋\"]", ((com.tv66.tv.ac.UserBegoodatGameActivity) games).getArrayString());
	}

	// 40
	@Test
	public void favouritesListVideosAndMatches() throws Exception {
		signIn("13800000004");
		// One favourite is added through the API for a video and one for a match, both as the
		// signed-in user.
		post("/Api/Favour/add", "id=101");
		post("/Api/Favour/add", "id=5001");
		Activity a = mine(R.id.mine_favor_row);
		seen(a, "五杀集锦第一期");
		// The first view lists the favourite video; btn_right switches to the favourite match.
		tap(a.findViewById(R.id.btn_right));
		seen(a, "春季赛决赛 第一局");
	}

	// 41
	@Test
	public void historyListsWhatWasPlayed() throws Exception {
		signIn("13800000004");
		MainActivity main = openMain();
		// addHistory sends the play record; the wait makes sure the server has it before the
		// history screen loads.
		main.addHistory(102);
		final List<JSONObject> history = store("history");
		waitFor(() -> history.size() == 1);
		tap(tab(main, 3).getView().findViewById(R.id.mine_history_row));
		seen(next(main), "中单法师教学");
	}

	// 42
	@Test
	public void settingsClearCacheAndOpenAbout() throws Exception {
		// A 300 KB file under the cache's img folder gives a size starting 300., which clearing
		// must bring to 0KB and delete.
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/junk.bin");
		junk.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(junk)) {
			o.write(new byte[300 * 1024]);
		}
		UserSettingActivity a = mine(R.id.mine_setting_row);
		assertTrue(text(a, R.id.txt_setting_cache_size).startsWith("300."));
		tap(a.findViewById(R.id.clear_layout));
		assertFalse(junk.exists());
		assertEquals("0KB", text(a, R.id.txt_setting_cache_size));
		tap(a.findViewById(R.id.about_us_layout));
		// getNextStartedActivity takes the queued intent, which must be the web screen with the
		// about page URL.
		Intent about = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), about.getComponent().getClassName());
		assertTrue(about.getStringExtra(WebViewActivty.TAG_URL).endsWith("/Home/Index/aboutUs.html"));
	}

	// 43
	@Test
	public void feedbackReachesTheServer() throws Exception {
		signIn("13800000004");
		UserSettingActivity settings = mine(R.id.mine_setting_row);
		tap(settings.findViewById(R.id.suggestion_layout));
		final SuggestionActivity a = next(settings);
		((TextView) a.findViewById(R.id.sugesstion_text)).setText("  希望多些比赛直播  ");
		tap(a.findViewById(R.id.sugesstion_confirm_button));
		waitFor(a::isFinishing);
		List<JSONObject> feedback = store("feedback");
		assertEquals("希望多些比赛直播", feedback.get(0).getString("content"));
		assertEquals(4, feedback.get(0).getIntValue("user"));
	}

	// 44
	@Test
	public void updateDownloadsTheNewerVersionToItsInstall() throws Exception {
		final UserSettingActivity a = mine(R.id.mine_setting_row);
		// MainActivity's silent check at start already shows a dialog; it is kept so the manual
		// check's dialog can be told apart by identity.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // MainActivity's silent check at start
		final AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
		tap(a.findViewById(R.id.update_layout));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != atStart);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到有最新版本，建议您更新程序！", shadowOf(offer).getMessage().toString());
		// The negative button starts the download dialog, which ends with the 立即更新 label and 100
		// shown as progress.
		tap(offer.getButton(AlertDialog.BUTTON_NEGATIVE));
		final ApkDownLoadDialog download = (ApkDownLoadDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> "立即更新".equals(download.getCancel_update().getText().toString()));
		assertEquals("100", ((TextView) download.findViewById(R.id.update_number)).getText().toString());

		// the host's part: the package the archive holds as Robolectric reads it, and the one signer that
		// Android's package manager would report for the installed app and for an update built by its developer
		Application app = RuntimeEnvironment.getApplication();
		// The download finished by starting the service with the file path of the saved archive.
		Intent install = shadowOf(app).getNextStartedService();
		String apk = install.getStringExtra(DownLoadService.INSTALL_APK_FILEPATH);
		PackageInfo archive = app.getPackageManager().getPackageArchiveInfo(apk, 0);
		// The same signature array is set on the archive and the installed package, so the signer
		// check sees them as equal.
		archive.signatures = new Signature[] { new Signature("30820122") };
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
		// Run directly, the service must open the archive with ACTION_VIEW on its file Uri.
		Robolectric.buildService(DownLoadService.class, install).create().startCommand(0, 1);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(apk)), view.getData());

		// the file changed since its download: 立即更新 refuses it
		FileOutputStream out = new FileOutputStream(apk, true);
		// Appending one byte changes the saved file, so the second install attempt must fail its
		// check.
		out.write(0);
		out.close();
		tap(download.getCancel_update());
		// startId 2 marks the second command; the service must show the check-failed toast and
		// start no activity.
		Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
		assertEquals("文件校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// no version above the installed one: nothing is offered
		MatchAndMineJobsTest.<JSONObject>store("seed").getJSONObject("version").put("internal_version", 1);
		tap(a.findViewById(R.id.update_layout));
		waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	// the loading dialog every request screen shows
	@Test
	public void cancellingTheLoadingDialogCancelsItsRequest() throws Exception {
		final BaseActivity a = start(new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class));
		final boolean[] answered = new boolean[1];
		Map<String, Object> params = new HashMap<String, Object>();
		// The request goes through the app's HttpUtil, so its handle can be tied to the loading
		// dialog below.
		RequestHandle h = HttpUtil.newIntance().post(a, "http://www.app-server.example/Api/App/Version", params,
				new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String content) {
						answered[0] = true;
					}

					@Override
					public void ReqNo(Object reqObject, SPException e) {
						answered[0] = true;
					}
				});
		a.showProgressBar("加载中...", h, 0);
		DataLoadDialog d = a.dataLoadDialog;
		assertTrue(d.isShowing());
		// Back on the dialog must cancel the request it was given and close the dialog.
		d.onBackPressed();
		waitFor(h::isCancelled);
		assertFalse(d.isShowing());
	}

	// rules: signed out, the gated match and mine actions open the login screen and send nothing
	@Test
	public void gatedActionsOpenLoginWhenSignedOut() throws Exception {
		// No signIn here, so each gated action below must open LoginActivity instead.
		MatchDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
				.putExtra("tag_MATCH_RACE_ID", 5001));
		seen(detail, "春季赛决赛 第一局");
		tap(detail.findViewById(R.id.h_favriout_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The favourite tap sent nothing: the server's favours stay empty.
		assertTrue(MatchAndMineJobsTest.<List<JSONObject>>store("favours").isEmpty());

		MainActivity main = openMain();
		View tab = tab(main, 2).getView();
		tap(tab.findViewById(R.id.match_tab_forcast));
		View day = row(pull(tab, R.id.match_forcast_list), 1);
		tap(row((ListView) day.findViewById(R.id.list_view), 0).findViewById(R.id.forcast_button));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		View mine = tab(main, 3).getView();
		tap(mine.findViewById(R.id.mine_favor_row));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Settings open while signed out, but feedback inside them is gated.
		tap(mine.findViewById(R.id.mine_setting_row));
		UserSettingActivity settings = next(main);
		tap(settings.findViewById(R.id.suggestion_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// No subscription reached the server from the forecast tap either.
		assertTrue(MatchAndMineJobsTest.<java.util.Set<String>>store("raceScribes").isEmpty());
	}

	// rules: the earlier/later buttons step through the match days and stop at both ends
	@Test
	public void scheduleStepsThroughDaysAndStopsAtTheEnds() throws Exception {
		// Series 11 has three match days, per the count asserted below.
		JSONObject match = new JSONObject().fluentPut("id", 11).fluentPut("title", "春季赛");
		final MatchDetailListActivity a = start(new Intent(RuntimeEnvironment.getApplication(), MatchDetailListActivity.class)
				.putExtra(MatchDetailListActivity.TagMacthBean, match.toJSONString()));
		ListView dates = rows((ListView) a.findViewById(R.id.time_list));
		waitFor(() -> !text(a, R.id.current_time_text).isEmpty());
		assertEquals(3, dates.getAdapter().getCount());
		// The current day is row 0, the latest, so stepping later is refused with a toast.
		tap(a.findViewById(R.id.after_date_button));
		assertEquals("没有更晚的比赛", ShadowToast.getTextOfLatestToast());
		// Each earlier step moves the header to rows 1 and 2 in turn; a third step is refused.
		for (int i = 1; i < 3; i++) {
			final String day = texts(row(dates, i)).get(0);
			tap(a.findViewById(R.id.before_date_button));
			waitFor(() -> day.equals(text(a, R.id.current_time_text)));
		}
		tap(a.findViewById(R.id.before_date_button));
		assertEquals("没有更早的比赛", ShadowToast.getTextOfLatestToast());
	}

	// rules: blank feedback is refused on the screen and never sent
	@Test
	public void blankFeedbackIsNotSent() throws Exception {
		SuggestionActivity a = start(new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class));
		((TextView) a.findViewById(R.id.sugesstion_text)).setText("   ");
		tap(a.findViewById(R.id.sugesstion_confirm_button));
		settle();
		assertEquals("建议的内容不能为空 ", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The screen stays open and nothing reaches the server.
		assertTrue(MatchAndMineJobsTest.<List<JSONObject>>store("feedback").isEmpty());
	}

	// rules: the age and star pickers open at the stored value, and the value picked is what is stored
	@Test
	public void ageAndStarPickersStoreTheValuePicked() throws Exception {
		final UserInfoActivity a = profile();
		// Stepping one item on from the stored age must store 26, and the star picker must store
		// 狮子座.
		pickNext(a, R.id.user_age);
		waitFor(() -> "26".equals(text(a, R.id.tag_age_disply)));
		assertEquals(26, user("13800000004").getIntValue("age"));
		pickNext(a, R.id.user_constellation);
		waitFor(() -> "狮子座".equals(text(a, R.id.tag_constellation_display)));
		assertEquals("狮子座", user("13800000004").getString("stars"));
	}
}
