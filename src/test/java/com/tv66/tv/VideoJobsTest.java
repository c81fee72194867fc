/*
 * Exercises the video detail page and the player against the API replacement: comments, danmaku,
 * likes, favourites, reports, sharing and play statistics. The helpers open the detail page and
 * wait for it to fill, move the main Looper's clock for delayed posts, and read the replacement's
 * stored lists and maps by reflection, so a test can check what each request left behind. play
 * goes from the detail page to VedioPlayActivity, confirming the data warning and creating the
 * fake surface so playback starts. recordStats adds a handler for the statistics calls, which are
 * collected into this instance's stats list.
 */
package com.tv66.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tv66.tv.ac.LoginActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ac.VedioPlayActivity;
import com.tv66.tv.ac.WBShareActivity;
import com.tv66.tv.ctview.dm.DMView;
import com.tv66.tv.fragment.VideoCommentsFragment;
import com.tv66.tv.util.SettingUtil;
import com.tv66.tv.wxapi.WXEntryActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoJobsTest extends AppTest {

	/** Opens a video's page with the intent IndexVedioDataAdapter sends, once /Api/Video/id has filled it. */
	private static VedioInfo2Activity open(int vid) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VedioInfo2Activity.class).putExtra("TAG_VEDIO_ID", vid);
		final VedioInfo2Activity a = start(i);
		// The comments button reads "评论(" only after /Api/Video/id has answered, so this prefix
		// marks the page as loaded.
		waitFor(() -> text(a, R.id.comments_button_text).startsWith("评论("));
		return a;
	}

	/** Opens the page and lets its comment list load (its first refresh is posted 600 ms late). */
	private static VedioInfo2Activity openWithComments(int vid, final int count) throws Exception {
		final VedioInfo2Activity a = open(vid);
		// 700 ms covers the 600 ms delay before the first refresh, and the count confirms that the
		// expected comments arrived.
		tick(700);
		waitFor(() -> a.getCommentsAdapter().getCount() == count);
		return a;
	}

	/** Signs in as the seeded 酒馆老板 and lets the login broadcast and game sync finish before a page opens. */
	private static void login() throws Exception {
		signIn("13800000004");
		settle();
	}

	/** Runs the main Looper's clock on (delayed posts), then waits for answers. */
	private static void tick(long ms) throws Exception {
		// idleFor runs everything posted with a delay up to the new time, and settle then waits
		// for any requests those posts started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	/** A tap on a view, then the frame after it (the injected click handlers take one tap per frame). */
	private static void tap(View v) throws Exception {
		v.performClick();
		settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView comments(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).getRefreshableView();
	}

	private static View popup() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A list or map the API replacement keeps (package-private in apistub.Store). */
	@SuppressWarnings("unchecked")
	private static <T> T store(String field) throws Exception {
		// This reads a static field by name. The unchecked cast takes the caller's word for T, so
		// a wrong type fails only where the value is used.
		java.lang.reflect.Field f = Class.forName("apistub.Store").getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	private static JSONObject lastComment() throws Exception {
		List<JSONObject> l = store("comments");
		// The newest comment is the last one the replacement added.
		return l.get(l.size() - 1);
	}

	/** The play statistics calls (/user/start_play, /user/finish_play) as they reach the replacement's port. */
	private final List<String> stats = new CopyOnWriteArrayList<String>();

	private void recordStats() {
		// Every request under /user/ gets code 200 with an empty data string. Its path and form
		// body are recorded, joined by "?", so stat can match both.
		server.createContext("/user/", ex -> {
			// The \A delimiter reads the whole body as one token; an empty body has no token and
			// is recorded as an empty query.
			Scanner s = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			stats.add(ex.getRequestURI().getPath() + "?" + (s.hasNext() ? s.next() : ""));
			byte[] b = "{\"code\":200,\"info\":\"ok\",\"data\":\"\"}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
	}

	private boolean stat(String path, int vid) {
		for (String s : stats)
			if (s.startsWith(path) && s.contains("videoid=" + vid))
				return true;
		return false;
	}

	/** Taps play on the detail page (confirming the mobile-data warning if shown), follows to the player and lets it play. */
	private static VedioPlayActivity play(VedioInfo2Activity a) throws Exception {
		tap(a.findViewById(R.id.play_video));
		// The warning dialog shows only in some network states, so it is confirmed when shown and
		// skipped otherwise.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			tap(d.findViewById(R.id.dialog_button_ok));
		final VedioPlayActivity p = next(a);
		SurfaceView sv = (SurfaceView) p.findViewById(R.id.vedio_view);
		// Robolectric creates no real surface. Calling surfaceCreated on each registered callback
		// lets the player start, and the hidden play button marks playback as running.
		for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(shadowOf(sv).getFakeSurfaceHolder());
		waitFor(() -> p.findViewById(R.id.play_button).getVisibility() == View.GONE);
		return p;
	}

	@Test
	public void detailPageShowsVideoAndItsComments() throws Exception {
		VedioInfo2Activity a = openWithComments(101, 2);
		assertEquals("五杀集锦第一期", text(a, R.id.new_vedio_title_text_view));
		assertEquals("赞(2)", text(a, R.id.zan_button_text));
		assertEquals("评论(2)", text(a, R.id.comments_button_text));
		List<String> seen = texts(a.getWindow().getDecorView());
		assertTrue(seen.contains("太秀了！"));
		assertTrue(seen.contains("本周最精彩的五杀"));
	}

	@Test
	public void playCountsThePlayAndReportsPlayStats() throws Exception {
		recordStats();
		VedioInfo2Activity a = open(101);
		final VedioPlayActivity p = play(a);
		// Once playback starts, the replacement's first stored video must have a play count of
		// 321.
		assertEquals(321, ((List<JSONObject>) store("videos")).get(0).getIntValue("play"));
		assertEquals("五杀集锦第一期", text(p, R.id.title_text_view));
		waitFor(() -> stat("/user/start_play", 101));
		// After 1.1 s of clock, the elapsed-time label has been updated and ends with a
		// double-quote sign.
		tick(1100);
		assertTrue(text(p, R.id.contorl_paly_seek_time_textview).endsWith("\""));
		// Leaving the player sends finish_play for the same video.
		p.onBackPressed();
		waitFor(() -> stat("/user/finish_play", 101));
	}

	@Test
	public void danmakuLoadsSendsAndKeepsItsSwitch() throws Exception {
		login();
		VedioInfo2Activity a = open(101);
		final VedioPlayActivity p = play(a);
		// Danmaku starts switched off. Turning it on loads the video's two stored items and saves
		// the switch in SettingUtil, where the second player finds it.
		assertEquals("打开弹幕", text(p, R.id.enable_dm));
		tap(p.findViewById(R.id.enabledm_layout));
		final DMView dm = (DMView) p.findViewById(R.id.dmview);
		waitFor(() -> dm.getAllDmbeans() != null && dm.getAllDmbeans().size() == 2);
		assertEquals("关闭弹幕", text(p, R.id.enable_dm));
		assertTrue(SettingUtil.getInstance(p).isEnableDm());
		// The extra 500 ms lets the player's delayed work run before the send popup opens.
		tick(500);
		tap(p.findViewById(R.id.senddm_layout));
		View w = popup();
		((TextView) w.findViewById(R.id.input_et_text)).setText("前方高能");
		tap(w.findViewById(R.id.send_button));
		// The sent text is added to the view and also stored as the newest comment of video 101,
		// so the next player loads three.
		waitFor(() -> dm.getAllDmbeans().size() == 3);
		assertEquals("前方高能", lastComment().getString("content"));
		assertEquals(101, lastComment().getIntValue("vid"));
		p.onBackPressed();
		// Played again from the same detail page, the player keeps the switch on and loads all
		// three. Switching it off is saved too.
		final VedioPlayActivity again = play(a);
		final DMView dm2 = (DMView) again.findViewById(R.id.dmview);
		assertEquals("关闭弹幕", text(again, R.id.enable_dm));
		waitFor(() -> dm2.getAllDmbeans() != null && dm2.getAllDmbeans().size() == 3);
		tap(again.findViewById(R.id.enabledm_layout));
		assertEquals("打开弹幕", text(again, R.id.enable_dm));
		assertFalse(SettingUtil.getInstance(again).isEnableDm());
	}

	@Test
	public void commentIsPostedShownAndTapStartsReply() throws Exception {
		login();
		final VedioInfo2Activity a = openWithComments(101, 2);
		((TextView) a.findViewById(R.id.input_bar_edit)).setText("好看[smile]");
		tap(a.findViewById(R.id.input_bar_send));
		waitFor(() -> a.getCommentsAdapter().getCount() == 3);
		// The new comment comes first in the adapter, and sending empties the input.
		assertEquals("好看[smile]", a.getCommentsAdapter().getItem(0).getContent());
		assertEquals("酒馆老板", a.getCommentsAdapter().getItem(0).getNickname());
		assertEquals("评论(3)", text(a, R.id.comments_button_text));
		assertEquals("好看[smile]", lastComment().getString("content"));
		assertEquals("", text(a, R.id.input_bar_edit));
		ListView l = comments(a);
		// the face name in the comment shows as the face's image
		CharSequence shown = ((TextView) l.getChildAt(1).findViewById(R.id.content)).getText();
		assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
		l.performItemClick(null, 2, 0);
		assertEquals("回复@阿狸 ：", text(a, R.id.input_bar_edit));
	}

	@Test
	public void longPressReportsAComment() throws Exception {
		login();
		final VedioInfo2Activity a = openWithComments(101, 2);
		ListView l = comments(a);
		// The long-click listener is called directly at position 1, the first comment after the
		// header, so the reported target must be adapter item 0.
		l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 0);
		tap(popup().findViewById(R.id.report_comment_text3));
		final List<JSONObject> reports = store("reports");
		waitFor(() -> reports.size() == 1);
		assertEquals("comment", reports.get(0).getString("what"));
		assertEquals(String.valueOf(a.getCommentsAdapter().getItem(0).getId()), reports.get(0).getString("target"));
		// The stored type follows the chosen item: report_comment_text3 gives "3" here, and
		// vedio_report_text2 gives "2" for the video below.
		assertEquals("3", reports.get(0).getString("type"));
		waitFor(() -> "举报成功，我们会尽快处理".equals(toast()));
	}

	@Test
	public void likeShowsTotalAndWhoLiked() throws Exception {
		login();
		final VedioInfo2Activity a = open(101);
		tap(a.findViewById(R.id.zan_layout));
		// Liking raises the total from 2 to 3 and stores a like under the key 4:101, which
		// unliking removes again.
		waitFor(() -> "已赞(3)".equals(text(a, R.id.zan_button_text)));
		Map<String, Long> likes = store("likes");
		assertTrue(likes.containsKey("4:101"));
		tap(a.findViewById(R.id.more_zan_button));
		final Activity who = next(a);
		// The likers page also delays its first load, so 700 ms of clock passes before its total
		// is checked.
		tick(700);
		waitFor(() -> "有 3 人喜欢过这个视频".equals(text(who, R.id.tag_text)));
		assertTrue(texts(who.getWindow().getDecorView()).contains("酒馆老板"));
		tap(a.findViewById(R.id.zan_layout));
		waitFor(() -> "赞(2)".equals(text(a, R.id.zan_button_text)));
		assertFalse(likes.containsKey("4:101"));
	}

	@Test
	public void favouriteAndUndo() throws Exception {
		login();
		final VedioInfo2Activity a = open(101);
		final List<JSONObject> favours = store("favours");
		// The layout's selected state shows the favourite. The store holds video 101 while it is
		// on and is empty once it is undone.
		tap(a.findViewById(R.id.collection_layout));
		waitFor(() -> a.findViewById(R.id.collection_layout).isSelected());
		assertEquals(101, favours.get(0).getIntValue("id"));
		tap(a.findViewById(R.id.collection_layout));
		waitFor(() -> !a.findViewById(R.id.collection_layout).isSelected());
		assertTrue(favours.isEmpty());
	}

	@Test
	public void reportAVideoOnce() throws Exception {
		login();
		VedioInfo2Activity a = open(101);
		tap(a.findViewById(R.id.img_vedio_jubao));
		tap(popup().findViewById(R.id.vedio_report_text2));
		final List<JSONObject> reports = store("reports");
		waitFor(() -> reports.size() == 1);
		assertEquals("video", reports.get(0).getString("what"));
		assertEquals("101", reports.get(0).getString("target"));
		assertEquals("2", reports.get(0).getString("type"));
		waitFor(() -> "举报成功，我们会尽快处理".equals(toast()));
		// A second report of the same video, with another reason, is refused with a toast and adds
		// nothing to the store.
		tap(a.findViewById(R.id.img_vedio_jubao));
		tap(popup().findViewById(R.id.vedio_report_text1));
		waitFor(() -> "您已经举报过了".equals(toast()));
		assertEquals(1, reports.size());
	}

	@Test
	public void shareToQqQzoneWeiboAndWeChat() throws Exception {
		final VedioInfo2Activity a = open(101);
		// QQ and Qzone shares complete in-process with a success toast. The toast count must grow,
		// so an older toast with the same text is not taken for a new one.
		for (int target : new int[] { R.id.layout_dialog_share_qq, R.id.layout_dialog_share_qzone }) {
			final int shown = ShadowToast.shownToastCount();
			tap(a.findViewById(R.id.share_layout));
			tap(popup().findViewById(target));
			waitFor(() -> ShadowToast.shownToastCount() > shown && "分享成功".equals(toast()));
		}
		tap(a.findViewById(R.id.share_layout));
		tap(popup().findViewById(R.id.layout_dialog_share_twitter));
		// The Weibo cell starts WBShareActivity with the share URL and title as extras. Starting
		// that intent finishes the activity at once and shows the success toast.
		Intent wb = shadowOf(a).getNextStartedActivity();
		assertEquals(WBShareActivity.class.getName(), wb.getComponent().getClassName());
		assertEquals("http://www.videosite.example/Home/share/video/id/101", wb.getStringExtra("vediourl"));
		assertEquals("五杀集锦第一期", wb.getStringExtra("title"));
		final Activity weibo = start(wb);
		waitFor(() -> weibo.isFinishing());
		assertEquals("分享成功", toast());
		// the WeChat scene each cell sends: 0 a chat with a friend, 1 moments
		final IWXAPI api = AppConstants.api;
		final List<Integer> scenes = new ArrayList<Integer>();
		// The API object is wrapped in a dynamic proxy that records the scene of each
		// SendMessageToWX.Req and forwards every call to it, so sending still goes through.
		AppConstants.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class }, (p, m, args) -> {
			if (args != null && args[0] instanceof SendMessageToWX.Req)
				scenes.add(((SendMessageToWX.Req) args[0]).scene);
			return m.invoke(api, args);
		});
		for (String label : new String[] { "微信好友", "朋友圈" }) {
			tap(a.findViewById(R.id.share_layout));
			ViewGroup cells = (ViewGroup) popup().findViewById(R.id.layout_share_dialog_lineone);
			// Cells are found by their label text rather than by position, and the cell whose
			// texts include the label is tapped.
			for (int i = 0; i < cells.getChildCount(); i++)
				if (texts(cells.getChildAt(i)).contains(label))
					tap(cells.getChildAt(i));
			final Intent[] wx = new Intent[1];
			// The lambda writes into a one-element array, because locals captured by a lambda must
			// be effectively final.
			waitFor(() -> (wx[0] = shadowOf(a).getNextStartedActivity()) != null);
			assertEquals(WXEntryActivity.class.getName(), wx[0].getComponent().getClassName());
			// Starting the WXEntryActivity intent ends the exchange and shows the sent toast.
			start(wx[0]);
			assertEquals("发送成功", toast());
		}
		// Sharing to a friend chat must send scene 0 and sharing to moments scene 1, in tap order.
		assertEquals(Arrays.asList(0, 1), scenes);
	}

	@Test
	public void loggedOutLikeFavourCommentAndDanmakuOpenLogin() throws Exception {
		VedioInfo2Activity a = open(101);
		tap(a.findViewById(R.id.zan_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(a.findViewById(R.id.collection_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		((TextView) a.findViewById(R.id.input_bar_edit)).setText("好看");
		tap(a.findViewById(R.id.input_bar_send));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		settle();
		// None of the signed-out taps may reach the server: the store must still hold exactly 4
		// likes, no favours and 6 comments.
		assertTrue(((Map<?, ?>) store("likes")).size() == 4 && ((List<?>) store("favours")).isEmpty());
		assertEquals(6, ((List<?>) store("comments")).size());
		VedioPlayActivity p = play(a);
		tap(p.findViewById(R.id.senddm_layout));
		assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commentsPageNewestFirstAndPullUpLoadsOlder() throws Exception {
		// Twenty-five comments for video 102 are added straight to the store, with comment i
		// created i minutes ago, so comment 1 is the newest.
		List<JSONObject> all = store("comments");
		long now = System.currentTimeMillis() / 1000;
		for (int i = 1; i <= 25; i++)
			all.add(new JSONObject().fluentPut("id", 200000 + i).fluentPut("vid", 102).fluentPut("user", 1)
					.fluentPut("content", "第" + i + "条").fluentPut("create_time", now - i * 60));
		// The first page holds 20 comments, newest first. The pull-up is called on the comments
		// fragment directly and loads the last 5, after which the server has no more and the toast
		// says so.
		final VedioInfo2Activity a = openWithComments(102, 20);
		assertEquals("第1条", a.getCommentsAdapter().getItem(0).getContent());
		assertEquals("第20条", a.getCommentsAdapter().getItem(19).getContent());
		for (Object f : a.getSupportFragmentManager().getFragments())
			if (f instanceof VideoCommentsFragment)
				((VideoCommentsFragment) f).onPullUpToRefresh(null);
		waitFor(() -> a.getCommentsAdapter().getCount() == 25);
		assertEquals("第21条", a.getCommentsAdapter().getItem(20).getContent());
		assertEquals("第25条", a.getCommentsAdapter().getItem(24).getContent());
		assertEquals("没有更多啦", toast());
		// each load closes the list's refresh again
		assertEquals(PullToRefreshBase.State.RESET, ((PullToRefreshListView) a.findViewById(R.id.pulllistview)).getState());
	}
}
