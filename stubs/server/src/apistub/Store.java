// Stands in for the app server's database: the API server stand-in's in-memory store, seeded from
// stubs/server/seed.json, and the bean-shaped views its answers are built from.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
	static String base;
	static JSONObject seed;
	static List<JSONObject> users, games, videos, comments, matches, groups, races;
	static final List<JSONObject> favours = new ArrayList<>(), history = new ArrayList<>(), mails = new ArrayList<>(),
			notices = new ArrayList<>(), feedback = new ArrayList<>(), reports = new ArrayList<>();
	/** "a:b" pairs: follower:followed, user:user liked, user:game, user:race group */
	static final Set<String> follows = new HashSet<>(), userLikes = new HashSet<>(), scribes = new HashSet<>(),
			raceScribes = new HashSet<>();
	/** user:video liked, to the time of the like */
	static final Map<String, Long> likes = new java.util.LinkedHashMap<>();
	static final Map<String, Integer> tokens = new HashMap<>();
	static final Map<String, String> sms = new ConcurrentHashMap<>();
	static final Map<String, byte[]> files = new HashMap<>();
	static int nextId;

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The SMS code last "sent" to a mobile number (register, password reset), or null. */
	public static String smsCode(String mobile) {
		return sms.get(mobile);
	}

	static void load(File file, String baseUrl) throws IOException {
		base = baseUrl;
		seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base));
		for (Set<String> s : java.util.Arrays.asList(follows, userLikes, scribes, raceScribes)) s.clear();
		likes.clear();
		for (List<JSONObject> l : java.util.Arrays.asList(favours, history, mails, notices, feedback, reports)) l.clear();
		tokens.clear();
		sms.clear();
		files.clear();
		nextId = 100000;
		long start = now();
		users = list("users");
		games = list("games");
		videos = list("videos");
		comments = list("comments");
		matches = list("matches");
		groups = list("groups");
		races = new ArrayList<>();
		for (JSONObject u : users) {
			u.put("reg_time", start - u.getLongValue("reg_age") * 3600);
			for (Object g : u.getJSONArray("games")) scribes.add(u.get("id") + ":" + g);
		}
		for (JSONObject v : videos) v.put("create_time", start - (long) (v.getDoubleValue("age") * 3600));
		for (JSONObject c : comments) {
			c.put("id", ++nextId);
			c.put("create_time", start - (long) (c.getDoubleValue("age") * 3600));
		}
		Calendar cal = Calendar.getInstance();
		for (JSONObject g : groups) {
			cal.setTimeInMillis(start * 1000);
			cal.add(Calendar.DAY_OF_MONTH, g.getIntValue("day"));
			g.put("date", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
			String[] hm = g.getString("hour").split(":");
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
			cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
			g.put("time", cal.getTimeInMillis() / 1000);
			for (JSONObject r : objs(g.getJSONArray("races"))) {
				r.put("group", g.getIntValue("id"));
				races.add(r);
			}
		}
		for (Object o : seed.getJSONArray("follows")) follows.add(pair(o));
		for (Object o : seed.getJSONArray("likes")) likes.put(pair(o), start - 3600);
	}

	private static String pair(Object o) {
		JSONArray a = (JSONArray) o;
		return a.get(0) + ":" + a.get(1);
	}

	private static List<JSONObject> list(String key) {
		return objs(seed.getJSONArray(key));
	}

	static List<JSONObject> objs(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	static JSONObject byId(List<JSONObject> l, int id) {
		for (JSONObject o : l) if (o.getIntValue("id") == id) return o;
		return null;
	}

	static JSONObject userByNick(String nick) {
		for (JSONObject u : users) if (nick != null && nick.equals(u.getString("nickname"))) return u;
		return null;
	}

	static JSONObject userByToken(String token) {
		Integer id = tokens.get(token);
		return id == null ? null : byId(users, id);
	}

	static String newToken(JSONObject u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.getIntValue("id"));
		return t;
	}

	/**
	 * Unlike a real SMS gateway, nothing is sent here: the six-digit code (100000 to 999999) is
	 * only stored for smsCode and printed to standard output.
	 */
	static String sendSms(String mobile) {
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		sms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	static int id(JSONObject o) {
		return o == null ? 0 : o.getIntValue("id");
	}

	static boolean has(Set<String> set, JSONObject a, int b) {
		return a != null && set.contains(id(a) + ":" + b);
	}

	static int countEnding(Set<String> set, int id) {
		int n = 0;
		for (String s : set) if (s.endsWith(":" + id)) n++;
		return n;
	}

	static int countStarting(Set<String> set, int id) {
		int n = 0;
		for (String s : set) if (s.startsWith(id + ":")) n++;
		return n;
	}

	static List<JSONObject> usersIn(Set<String> set, int id, boolean followers) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject u : users)
			if (set.contains(followers ? id(u) + ":" + id : id + ":" + id(u))) l.add(u);
		return l;
	}

	static List<JSONObject> commentsOf(int vid) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : comments) if (c.getIntValue("vid") == vid) l.add(c);
		return newestFirst(l, "create_time");
	}

	/** Sorted by key, greatest first; ties newest first (by create_time, then the later added) */
	static List<JSONObject> newestFirst(List<JSONObject> l, final String key) {
		Collections.reverse(l);
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(b.getLongValue(key), a.getLongValue(key));
				return c != 0 ? c : Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time"));
			}
		});
		return l;
	}

	static void notice(JSONObject to, String type, String content, JSONObject from) {
		JSONObject n = new JSONObject();
		n.put("to", id(to));
		n.put("type", type);
		n.put("title", from.getString("nickname"));
		n.put("content", content);
		n.put("from", id(from));
		n.put("create_time", now());
		notices.add(n);
	}

	static String nz(JSONObject o, String key) {
		String s = o.getString(key);
		return s == null ? "" : s;
	}

	// ---- views shaped as the app's beans ----

	/** IndexVedioUserBean */
	static JSONObject user(JSONObject u, JSONObject me) {
		JSONObject o = new JSONObject();
		int id = id(u);
		o.put("nickname", nz(u, "nickname"));
		o.put("avatar", nz(u, "avatar"));
		o.put("level", u.getIntValue("level"));
		o.put("is_follow", has(follows, me, id) ? 1 : 0);
		if (u.getString("auth") != null) o.put("auth", new JSONObject().fluentPut("pic", u.getString("auth")));
		JSONObject st = new JSONObject();
		st.put("fans", countEnding(follows, id));
		st.put("follows", countStarting(follows, id));
		st.put("scribe", countStarting(scribes, id));
		st.put("zans", String.valueOf(countEnding(userLikes, id)));
		int play = 0, zan = 0;
		for (JSONObject v : videos)
			if (v.getIntValue("user") == id) {
				play += v.getIntValue("play");
				zan += countEnding(likes.keySet(), id(v));
			}
		st.put("play", play);
		st.put("zan", zan);
		o.put("statis", st);
		return o;
	}

	/** UCenterBean / OtherIndexBean */
	static JSONObject ucenter(JSONObject u, JSONObject me) {
		JSONObject o = user(u, me);
		for (String k : new String[]{"gender", "stars", "address", "interest", "desc", "background", "voice"}) o.put(k, nz(u, k));
		o.put("age", u.getIntValue("age"));
		o.put("game", u.getJSONArray("game") == null ? new JSONArray() : u.getJSONArray("game"));
		o.put("exp_rate", u.getIntValue("level") * 7 % 100);
		o.put("reg_time", u.getLongValue("reg_time"));
		o.put("is_zan", has(userLikes, me, id(u)) ? 1 : 0);
		return o;
	}

	/** UserLoginBean (+ refer_nickname) */
	static JSONObject login(JSONObject u) {
		JSONObject o = new JSONObject();
		o.put("nickname", nz(u, "nickname"));
		o.put("appToken", newToken(u));
		o.put("avatar", nz(u, "avatar"));
		o.put("background", nz(u, "background"));
		o.put("referral", "R" + id(u));
		o.put("refer_nickname", nz(u, "refer_nickname"));
		return o;
	}

	/** IndexVedioGameBean */
	static JSONObject game(int gid) {
		JSONObject g = byId(games, gid), o = new JSONObject();
		if (g == null) return null;
		for (String k : new String[]{"id", "name", "pic", "logo"}) o.put(k, g.get(k));
		return o;
	}

	/** GameBean */
	static JSONObject gameBean(JSONObject g, JSONObject me) {
		JSONObject o = (JSONObject) g.clone();
		o.put("scribe", countEnding(scribes, id(g)));
		o.put("is_scribe", has(scribes, me, id(g)) ? 1 : 0);
		return o;
	}

	/** VedioDataBean of a video */
	static JSONObject video(JSONObject v, JSONObject me) {
		JSONObject o = new JSONObject();
		int id = id(v);
		o.put("id", id);
		o.put("type", 0);
		o.put("title", nz(v, "title"));
		o.put("detail", nz(v, "detail"));
		o.put("thumb", base + "/img/v" + id + ".png");
		o.put("uri", base + "/media/v" + id + ".mp4");
		o.put("pre_uri", base + "/media/v" + id + "_pre.mp4");
		long t = v.getLongValue("time");
		o.put("time", t);
		o.put("time_point", String.format("%02d:%02d", t / 60, t % 60));
		o.put("create_time", v.getLongValue("create_time"));
		// a video whose author is gone carries no user
		JSONObject author = byId(users, v.getIntValue("user"));
		o.put("user", author == null ? null : user(author, me));
		o.put("game", game(v.getIntValue("game")));
		JSONObject st = new JSONObject();
		st.put("play", v.getIntValue("play"));
		st.put("comments", commentsOf(id).size());
		st.put("zan", countEnding(likes.keySet(), id));
		o.put("statis", st);
		o.put("action", action(me, id));
		o.put("icons", new JSONArray());
		return o;
	}

	static JSONObject action(JSONObject me, int id) {
		JSONObject a = new JSONObject();
		a.put("is_zan", has(likes.keySet(), me, id) ? 1 : 0);
		a.put("is_favour", favourOf(me, id) != null ? 1 : 0);
		return a;
	}

	static JSONObject favourOf(JSONObject me, int id) {
		for (JSONObject f : favours) if (me != null && f.getIntValue("user") == id(me) && f.getIntValue("id") == id) return f;
		return null;
	}

	/** VedioDataBean of a race (type 1) */
	static JSONObject raceRow(JSONObject r, JSONObject me) {
		JSONObject g = byId(groups, r.getIntValue("group")), m = byId(matches, g.getIntValue("match")), o = new JSONObject();
		int id = id(r);
		o.put("id", id);
		o.put("type", 1);
		o.put("title", g.getString("title") + " " + r.getString("round"));
		o.put("detail", nz(g, "subtitle"));
		o.put("thumb", m.getString("cover"));
		o.put("uri", "");
		o.put("pre_uri", "");
		o.put("time", 0);
		o.put("time_point", g.getString("hour"));
		// each race a second of its own, first race earliest, so paging by create_time skips none of a match day
		o.put("create_time", g.getLongValue("time") + g.getJSONArray("races").indexOf(r));
		o.put("game", game(m.getIntValue("game")));
		JSONObject st = new JSONObject();
		st.put("play", 0);
		st.put("comments", commentsOf(id).size());
		st.put("zan", 0);
		o.put("statis", st);
		o.put("action", action(me, id));
		o.put("icons", new JSONArray());
		return o;
	}

	/** CommentBean */
	static JSONObject comment(JSONObject c) {
		JSONObject u = byId(users, c.getIntValue("user")), o = new JSONObject();
		o.put("id", c.getIntValue("id"));
		o.put("video_id", c.getIntValue("vid"));
		o.put("nickname", nz(u, "nickname"));
		o.put("avatar", nz(u, "avatar"));
		o.put("content", c.getString("content"));
		o.put("create_time", c.getLongValue("create_time"));
		o.put("format_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(c.getLongValue("create_time") * 1000)));
		o.put("user", user(u, null));
		return o;
	}

	static List<JSONObject> teams(JSONObject g, JSONArray score) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray t = g.getJSONArray("teams");
		for (int i = 0; i < 2; i++) {
			JSONObject o = (JSONObject) t.getJSONObject(i).clone();
			o.put("is_winner", score.getIntValue(i) > score.getIntValue(1 - i) ? 1 : 0);
			l.add(o);
		}
		return l;
	}

	/** The group's score: rounds won by each team */
	static JSONArray total(JSONObject g) {
		int a = 0, b = 0;
		for (JSONObject r : objs(g.getJSONArray("races"))) {
			JSONArray s = r.getJSONArray("score");
			if (s.getIntValue(0) > s.getIntValue(1)) a++;
			if (s.getIntValue(1) > s.getIntValue(0)) b++;
		}
		return new JSONArray(java.util.Arrays.<Object>asList(a, b));
	}

	/** ForcastDetailBean; with list: RaceDetailBean */
	static JSONObject group(JSONObject g, JSONObject me, boolean detail) {
		JSONObject o = new JSONObject(), m = byId(matches, g.getIntValue("match"));
		int id = id(g);
		o.put("id", id);
		o.put("title", g.getString("title"));
		o.put("subtitle", nz(g, "subtitle"));
		o.put("race_date", g.getString("date"));
		o.put("race_hour", g.getString("hour"));
		o.put("game", game(m.getIntValue("game")));
		JSONArray total = total(g);
		o.put("team", teams(g, total));
		o.put("is_scribe", has(raceScribes, me, id) ? 1 : 0);
		if (!detail) return o;
		o.put("score", total);
		JSONArray list = new JSONArray();
		for (JSONObject r : objs(g.getJSONArray("races")))
			for (Object vid : r.getJSONArray("videos")) {
				JSONObject w = new JSONObject();
				w.put("id", id(r));
				w.put("video_id", vid);
				w.put("title", byId(videos, (Integer) vid).getString("title"));
				w.put("round", r.getString("round"));
				list.add(w);
			}
		o.put("list", list);
		return o;
	}

	/** RaceDateBean (detail) or ForcastDateBean list: the groups by date */
	static List<JSONObject> byDate(List<JSONObject> gs, JSONObject me, boolean detail) {
		Map<String, JSONObject> days = new java.util.LinkedHashMap<>();
		for (JSONObject g : gs) {
			JSONObject d = days.get(g.getString("date"));
			if (d == null) {
				days.put(g.getString("date"), d = new JSONObject());
				d.put("date", g.getString("date"));
				d.put("list", new JSONArray());
			}
			d.getJSONArray("list").add(group(g, me, detail));
		}
		return new ArrayList<>(days.values());
	}

	/** MatchBean */
	static JSONObject match(JSONObject m, JSONObject me) {
		JSONObject o = new JSONObject();
		for (String k : new String[]{"id", "title", "detail", "logo", "cover"}) o.put(k, m.get(k));
		o.put("game", game(m.getIntValue("game")));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONObject next = null;
		int state = 3;
		for (JSONObject g : sortedGroups(id(m), false)) {
			if (g.getString("date").equals(today)) state = 2;
			if (g.getString("date").compareTo(today) >= 0 && next == null) next = g;
		}
		if (next != null) {
			if (state != 2) state = 1;
			JSONObject race = new JSONObject();
			race.put("match_hour", next.getString("date") + " " + next.getString("hour"));
			race.put("match_time", next.getLongValue("time"));
			JSONArray c = new JSONArray();
			for (Object t : next.getJSONArray("teams")) c.add(((JSONObject) t).getString("name"));
			race.put("competitor", c);
			o.put("race", race);
		}
		o.put("match_state", state);
		return o;
	}

	/** The groups of a match series (all when id is 0), by time */
	static List<JSONObject> sortedGroups(int matchId, boolean newestFirst) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : groups) if (matchId == 0 || g.getIntValue("match") == matchId) l.add(g);
		newestFirst(l, "time");
		if (!newestFirst) Collections.reverse(l);
		return l;
	}
}
