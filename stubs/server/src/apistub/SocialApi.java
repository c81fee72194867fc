// Stands in for the app server's social side (Follow, Others, Atme, mail, Accuse controllers) in the
// API server stand-in.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.*;
import static apistub.Store.*;

class SocialApi {
	static void register() {
		route("/Api/Follow/follow", r -> follow(r, true));
		route("/Api/Follow/unfollow", r -> follow(r, false));
		route("/Api/Follow/who", r -> r.user == null ? notLoggedIn() : people(usersIn(follows, id(r.user), true), r));
		route("/Api/Follow/mine", r -> r.user == null ? notLoggedIn() : people(usersIn(follows, id(r.user), false), r));
		route("/Api/Others/index", r -> {
			JSONObject u = userByNick(r.s("nickname"));
			return u == null ? fail(404, "用户不存在") : ok(ucenter(u, r.user));
		});
		route("/Api/Others/fans", r -> {
			JSONObject u = userByNick(r.s("nickname"));
			return u == null ? fail(404, "用户不存在") : people(usersIn(follows, id(u), true), r);
		});
		route("/Api/Others/friend", r -> {
			JSONObject u = userByNick(r.s("nickname"));
			return u == null ? fail(404, "用户不存在") : people(usersIn(follows, id(u), false), r);
		});
		route("/Api/Others/game", r -> {
			JSONObject u = userByNick(r.s("nickname"));
			if (u == null) return fail(404, "用户不存在");
			JSONArray a = new JSONArray();
			for (JSONObject g : games) if (has(scribes, u, id(g))) a.add(gameBean(g, r.user));
			return ok(a);
		});
		route("/Api/Others/news", r -> {
			JSONObject u = userByNick(r.s("nickname"));
			if (u == null) return fail(404, "用户不存在");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject v : videos) if (v.getIntValue("user") == id(u)) rows.add(trend("发布了视频", v.getLongValue("create_time"), v, r.user));
			for (Map.Entry<String, Long> e : likes.entrySet())
				if (e.getKey().startsWith(id(u) + ":")) rows.add(trend("赞了视频", e.getValue(), byId(videos, Integer.parseInt(e.getKey().split(":")[1])), r.user));
			for (JSONObject c : comments)
				if (c.getIntValue("user") == id(u) && byId(videos, c.getIntValue("vid")) != null)
					rows.add(trend("评论了视频", c.getLongValue("create_time"), byId(videos, c.getIntValue("vid")), r.user));
			newestFirst(rows, "create_time");
			return ok(new JSONObject().fluentPut("count", rows.size()).fluentPut("lists", page(rows, r, 10)));
		});
		route("/Api/Atme/index", r -> {
			if (r.user == null) return notLoggedIn();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject c : comments)
				if (c.getString("content").contains("@" + nz(r.user, "nickname"))) {
					JSONObject v = byId(videos, c.getIntValue("vid"));
					rows.add(new JSONObject().fluentPut("comments", new JSONArray().fluentAdd(comment(c)))
							.fluentPut("video", v != null ? video(v, r.user) : raceRow(byId(races, c.getIntValue("vid")), r.user))
							.fluentPut("message_time", c.getLongValue("create_time")));
				}
			return ok(after(newestFirst(rows, "message_time"), "message_time", r, 10));
		});
		route("/Api/mail/friends", r -> {
			if (r.user == null) return notLoggedIn();
			Map<Integer, JSONObject> last = new LinkedHashMap<>();
			Map<Integer, Boolean> unread = new LinkedHashMap<>();
			for (JSONObject m : mails) {
				int from = m.getIntValue("from"), to = m.getIntValue("to"), me = id(r.user);
				if (from != me && to != me) continue;
				last.put(from == me ? to : from, m);
				if (to == me && !m.getBooleanValue("read")) unread.put(from, true);
			}
			List<JSONObject> rows = new ArrayList<>();
			for (Map.Entry<Integer, JSONObject> e : last.entrySet())
				rows.add(new JSONObject().fluentPut("content", e.getValue().get("content")).fluentPut("send_time", e.getValue().get("send_time"))
						.fluentPut("is_read", unread.containsKey(e.getKey()) ? "0" : "1").fluentPut("user", user(byId(users, e.getKey()), r.user)));
			newestFirst(rows, "send_time");
			return ok(new JSONObject().fluentPut("count", rows.size()).fluentPut("lists", page(rows, r, 10)));
		});
		route("/Api/mail/msg", r -> {
			if (r.user == null) return notLoggedIn();
			JSONObject u = userByNick(r.s("nickname"));
			if (u == null) return fail(404, "用户不存在");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject m : mails) {
				boolean mine = m.getIntValue("from") == id(r.user) && m.getIntValue("to") == id(u);
				if (!mine && !(m.getIntValue("from") == id(u) && m.getIntValue("to") == id(r.user))) continue;
				if (!mine) m.put("read", true);
				rows.add(new JSONObject().fluentPut("content", m.get("content")).fluentPut("mine", mine ? 1 : 0).fluentPut("send_time", m.get("send_time")));
			}
			List<JSONObject> l = after(newestFirst(rows, "send_time"), "send_time", r, 10);
			return ok(new JSONObject().fluentPut("count", l.size()).fluentPut("lists", l));
		});
		route("/Api/mail/sendToUser", r -> {
			if (r.user == null) return notLoggedIn();
			JSONObject u = userByNick(r.s("nickname"));
			if (u == null) return fail(404, "用户不存在");
			if (r.s("msg").isEmpty()) return fail(512, "内容不能为空");
			mails.add(new JSONObject().fluentPut("from", id(r.user)).fluentPut("to", id(u)).fluentPut("content", r.s("msg")).fluentPut("send_time", now()));
			return ok("发送成功");
		});
		route("/Api/Accuse/video", r -> accuse(r, "video", r.s("id")));
		route("/Api/Accuse/user", r -> accuse(r, "user", r.s("nickname")));
		route("/Api/Accuse/comment", r -> accuse(r, "comment", r.s("id")));
	}

	/** ListResultBean of FansBean / FollowBean rows */
	static JSONObject people(List<JSONObject> us, ApiServer.Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject u : page(us, r, 10)) list.add(user(u, r.user));
		return ok(new JSONObject().fluentPut("total", us.size()).fluentPut("list", list));
	}

	static Object follow(ApiServer.Req r, boolean on) {
		if (r.user == null) return notLoggedIn();
		JSONObject u = userByNick(r.s("nickname"));
		if (u == null) return fail(404, "用户不存在");
		if (u == r.user) return fail(514, "不能关注自己");
		String key = id(r.user) + ":" + id(u);
		if (on && follows.add(key)) notice(u, "fans", "关注了你", r.user);
		if (!on) follows.remove(key);
		return ok(on ? "关注成功" : "已取消关注", new JSONObject().fluentPut("fans_num", countEnding(follows, id(u)))
				.fluentPut("follow_me", has(follows, u, id(r.user)) ? 1 : 0));
	}

	/** OtherIndexVedioItemBean */
	static JSONObject trend(String memo, long time, JSONObject v, JSONObject me) {
		return new JSONObject().fluentPut("type", "video").fluentPut("memo", memo).fluentPut("create_time", time).fluentPut("data", video(v, me));
	}

	static Object accuse(ApiServer.Req r, String what, String target) {
		if (r.user == null) return notLoggedIn();
		for (JSONObject o : reports)
			if (o.getIntValue("user") == id(r.user) && what.equals(o.get("what")) && target.equals(o.get("target"))) return fail(524, "您已经举报过了");
		reports.add(new JSONObject().fluentPut("user", id(r.user)).fluentPut("what", what).fluentPut("target", target)
				.fluentPut("type", r.s("type")).fluentPut("time", now()));
		return ok("举报成功，我们会尽快处理");
	}
}
