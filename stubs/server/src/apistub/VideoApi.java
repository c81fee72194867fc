// Stands in for the app server's video side (Cate, Scribe, Video, Comments, Like, Favour, Search, top,
// Ads, Index, Find controllers) in the API server stand-in.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.*;
import static apistub.Store.*;

class VideoApi {
	static void register() {
		route("/Api/Cate/games", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject g : games) a.add(gameBean(g, r.user));
			return a;
		});
		route("/Api/Cate/game", r -> {
			JSONObject g = byId(games, r.i("id", 0));
			if (g == null) return fail(404, "游戏不存在");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject v : videos) if (v.getIntValue("game") == id(g)) l.add(v);
			return ok(new JSONObject().fluentPut("game", gameBean(g, r.user)).fluentPut("lists", views(after(newestFirst(l, "create_time"), "create_time", r, 5), r.user)));
		});
		route("/Api/Cate/hot", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject h : objs(seed.getJSONArray("hot"))) {
				List<JSONObject> l = tagged(h.getString("key"));
				a.add(new JSONObject().fluentPut("tag", h.get("tag")).fluentPut("key", h.get("key")).fluentPut("lists", views(l.subList(0, Math.min(4, l.size())), r.user)));
			}
			return a;
		});
		route("/Api/Cate/lists", r -> {
			List<JSONObject> l = tagged(r.s("key"));
			if ("hot".equals(r.s("key")) && r.p.containsKey("play")) {
				long play = r.l("play", 0), ts = r.l("timestamp", Long.MAX_VALUE);
				for (Iterator<JSONObject> it = l.iterator(); it.hasNext(); ) {
					JSONObject v = it.next();
					if (v.getLongValue("play") > play || v.getLongValue("play") == play && v.getLongValue("create_time") >= ts) it.remove();
				}
				r.p.remove("timestamp");
			}
			return views(after(l, "create_time", r, 5), r.user);
		});
		route("/Api/Scribe/scribe", r -> scribe(r, Arrays.asList(r.s("game_id")), true));
		route("/Api/Scribe/unscribe", r -> scribe(r, Arrays.asList(r.s("game_id")), false));
		route("/Api/Scribe/scribe_more", r -> scribe(r, Arrays.asList(r.s("games").split(",")), true));
		route("/Api/Video/id", r -> {
			JSONObject v = byId(videos, r.i("id", 0));
			if (v == null) return fail(404, "视频不存在");
			JSONArray cs = new JSONArray(), recommend = new JSONArray();
			for (JSONObject c : commentsOf(id(v))) if (cs.size() < 5) cs.add(comment(c));
			for (JSONObject o : newestFirst(new ArrayList<>(videos), "create_time"))
				if (o != v && o.getIntValue("game") == v.getIntValue("game") && recommend.size() < 4) recommend.add(video(o, r.user));
			JSONObject info = new JSONObject().fluentPut("video", video(v, r.user)).fluentPut("comments", cs).fluentPut("recommend", recommend);
			return ok(info.fluentPut("liker", likers(id(v)).subList(0, Math.min(8, likers(id(v)).size()))));
		});
		route("/Api/Video/setPlay", r -> {
			JSONObject v = byId(videos, r.i("id", 0));
			if (v == null) return fail(404, "视频不存在");
			v.put("play", v.getIntValue("play") + 1);
			if (r.user != null) history.add(new JSONObject().fluentPut("user", id(r.user)).fluentPut("id", id(v)).fluentPut("time", now()));
			return ok("ok");
		});
		route("/Api/Video/comment", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject c : after(commentsOf(r.i("id", 0)), "create_time", r, 0)) a.add(comment(c));
			return ok(a);
		});
		route("/Api/Video/likers", r -> {
			List<JSONObject> all = likers(r.i("id", 0));
			return ok(new JSONObject().fluentPut("count", all.size()).fluentPut("lists", page(all, r, 20)));
		});
		route("/Api/Comments/add", r -> {
			if (r.user == null) return notLoggedIn();
			int vid = r.i("vid", 0);
			if (byId(videos, vid) == null && byId(races, vid) == null) return fail(404, "视频不存在");
			if (r.s("comment").isEmpty()) return fail(512, "评论不能为空");
			comments.add(new JSONObject().fluentPut("id", ++nextId).fluentPut("vid", vid).fluentPut("user", id(r.user))
					.fluentPut("content", r.s("comment")).fluentPut("create_time", now()));
			return ok("评论成功");
		});
		route("/Api/Like/add", r -> like(r, true));
		route("/Api/Like/cancel", r -> like(r, false));
		route("/Api/Favour/add", r -> {
			if (r.user == null) return notLoggedIn();
			int id = r.i("id", 0);
			if (byId(videos, id) == null && byId(races, id) == null) return fail(404, "内容不存在");
			if (favourOf(r.user, id) == null)
				favours.add(new JSONObject().fluentPut("user", id(r.user)).fluentPut("id", id)
						.fluentPut("type", byId(videos, id) != null ? "video" : "match").fluentPut("time", now()));
			return ok("收藏成功");
		});
		route("/Api/Favour/undo", r -> {
			if (r.user == null) return notLoggedIn();
			favours.remove(favourOf(r.user, r.i("id", 0)));
			return ok("已取消收藏");
		});
		route("/Api/Search/Hot", r -> ok(new JSONObject().fluentPut("count", seed.getJSONArray("hot_words").size()).fluentPut("lists", seed.getJSONArray("hot_words"))));
		route("/Api/Search/Tags", r -> ok(seed.getJSONArray("tags")));
		route("/Api/Search/Keywords", r -> {
			String k = r.s("title").toLowerCase();
			List<JSONObject> l = new ArrayList<>();
			// the app sends its tag searches here too: a video's tags match as well
			for (JSONObject v : videos) if (!k.isEmpty() && ((nz(v, "title") + " " + nz(v, "detail")).toLowerCase().contains(k) || v.getJSONArray("tags").contains(r.s("title")))) l.add(v);
			return ok(views(after(newestFirst(l, "create_time"), "create_time", r, 5), r.user));
		});
		route("/Api/Search/Tag", r -> ok(views(after(tagged(r.s("tag")), "create_time", r, 5), r.user)));
		route("/Api/Search/Users", r -> {
			String k = r.s("nickname").toLowerCase();
			JSONArray a = new JSONArray();
			for (JSONObject u : users)
				if (!k.isEmpty() && nz(u, "nickname").toLowerCase().contains(k)) {
					JSONObject o = user(u, r.user);
					a.add(o.fluentPut("follows", o.getJSONObject("statis").getIntValue("follows")));
				}
			return ok(new JSONObject().fluentPut("count", a.size()).fluentPut("lists", page(a, r, 20)));
		});
		route("/Api/top/top10", r -> {
			int days = "month".equals(r.s("type")) ? 30 : "week".equals(r.s("type")) ? 7 : 1;
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject v : videos) if (v.getLongValue("create_time") > now() - days * 86400L) l.add(v);
			newestFirst(l, "play");
			return ok(new JSONObject().fluentPut("lists", views(l.subList(0, Math.min(10, l.size())), r.user)));
		});
		route("/Api/Ads", r -> {
			JSONArray a = seed.getJSONArray("apphome".equals(r.s("code")) ? "ads" : "banners");
			return ok(new JSONObject().fluentPut("count", a.size()).fluentPut("lists", a));
		});
		route("/Api/Index/index", r -> {
			List<String> gs = new ArrayList<>();
			for (JSONObject g : games) if (r.user != null ? has(scribes, r.user, id(g)) : Arrays.asList(r.s("games").split(",")).contains(String.valueOf(id(g)))) gs.add(String.valueOf(id(g)));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject v : videos) if (gs.isEmpty() || gs.contains(v.getString("game"))) rows.add(video(v, r.user));
			for (JSONObject race : races) {
				JSONObject row = raceRow(race, r.user);
				if (row.getLongValue("create_time") <= now() && (gs.isEmpty() || gs.contains(row.getJSONObject("game").getString("id")))) rows.add(row);
			}
			JSONArray lists = new JSONArray();
			for (JSONObject d : after(newestFirst(rows, "create_time"), "create_time", r, 10))
				lists.add(new JSONObject().fluentPut("type", d.get("type")).fluentPut("title", d.get("title")).fluentPut("thumb", d.get("thumb")).fluentPut("data", d));
			return ok(new JSONObject().fluentPut("count", lists.size()).fluentPut("lists", lists));
		});
		route("/Api/Find/star", r -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject u : users) if (!nz(u, "nickname").isEmpty()) l.add(ucenter(u, r.user));
			Collections.sort(l, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Integer.compare(fame(b), fame(a));
				}
			});
			return ok(new JSONObject().fluentPut("lists", l.subList(0, Math.min(6, l.size()))));
		});
		route("/Api/Find/recommend", r -> {
			Map<String, JSONArray> days = new LinkedHashMap<>();
			for (JSONObject v : newestFirst(new ArrayList<>(videos), "create_time"))
				if (v.getString("reason") != null) {
					String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(v.getLongValue("create_time") * 1000));
					if (!days.containsKey(day)) days.put(day, new JSONArray());
					days.get(day).add(new JSONObject().fluentPut("date", day).fluentPut("reason", v.get("reason")).fluentPut("video", video(v, r.user)));
				}
			JSONArray lists = new JSONArray();
			for (JSONArray items : page(new ArrayList<>(days.values()), r, 5)) lists.add(new JSONObject().fluentPut("items", items));
			return ok(new JSONObject().fluentPut("count", days.size()).fluentPut("lists", lists));
		});
	}

	static JSONArray views(List<JSONObject> vs, JSONObject me) {
		JSONArray a = new JSONArray();
		for (JSONObject v : vs) a.add(video(v, me));
		return a;
	}

	/** "hot": every video by plays; otherwise the videos carrying that tag, newest first */
	static List<JSONObject> tagged(String key) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject v : newestFirst(new ArrayList<>(videos), "create_time"))
			if ("hot".equals(key) || v.getJSONArray("tags").contains(key)) l.add(v);
		if ("hot".equals(key)) newestFirst(l, "play");
		return l;
	}

	/** ZanListBean rows, newest first */
	static List<JSONObject> likers(int vid) {
		List<JSONObject> l = new ArrayList<>();
		for (Map.Entry<String, Long> e : likes.entrySet())
			if (e.getKey().endsWith(":" + vid)) {
				JSONObject u = byId(users, Integer.parseInt(e.getKey().split(":")[0]));
				l.add(new JSONObject().fluentPut("nickname", nz(u, "nickname")).fluentPut("avatar", nz(u, "avatar"))
						.fluentPut("create_time", e.getValue()).fluentPut("user", user(u, null)));
			}
		return newestFirst(l, "create_time");
	}

	static int fame(JSONObject ucenter) {
		JSONObject st = ucenter.getJSONObject("statis");
		return st.getIntValue("fans") + st.getIntValue("zan") + Integer.parseInt(st.getString("zans"));
	}

	static Object scribe(ApiServer.Req r, List<String> ids, boolean on) {
		if (r.user == null) return notLoggedIn();
		for (String g : ids) {
			if (byId(games, Integer.parseInt(g.trim())) == null) return fail(404, "游戏不存在");
			if (on) scribes.add(id(r.user) + ":" + g.trim());
			else scribes.remove(id(r.user) + ":" + g.trim());
		}
		return ok(on ? "关注成功" : "已取消关注");
	}

	/** type 2: a user (nickname); otherwise a video (id) */
	static Object like(ApiServer.Req r, boolean on) {
		if (r.user == null) return notLoggedIn();
		if (r.i("type", 0) == 2) {
			JSONObject u = userByNick(r.s("nickname"));
			if (u == null) return fail(404, "用户不存在");
			if (u == r.user) return fail(502, "不能赞自己哦");
			String key = id(r.user) + ":" + id(u);
			if (on && !userLikes.add(key)) return fail(502, "已经赞过了");
			if (on) notice(u, "like", "赞了你", r.user);
			else userLikes.remove(key);
			return ok(on ? "点赞成功" : "已取消赞", new JSONObject().fluentPut("total", String.valueOf(countEnding(userLikes, id(u)))));
		}
		JSONObject v = byId(videos, r.i("id", 0));
		if (v == null) return fail(404, "视频不存在");
		String key = id(r.user) + ":" + id(v);
		if (on && !likes.containsKey(key)) {
			likes.put(key, now());
			JSONObject author = byId(users, v.getIntValue("user"));
			if (author != r.user) notice(author, "video_zan", "赞了你的视频《" + v.getString("title") + "》", r.user);
		}
		if (!on) likes.remove(key);
		return ok(on ? "点赞成功" : "已取消赞", new JSONObject().fluentPut("total", countEnding(likes.keySet(), id(v))));
	}
}
