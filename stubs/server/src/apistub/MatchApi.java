// Stands in for the app server's match side (Match and Race controllers) in the API server stand-in.
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static apistub.ApiServer.*;
import static apistub.Store.*;

class MatchApi {
	static void register() {
		route("/Api/Match/index", r -> {
			JSONArray live = new JSONArray();
			for (JSONObject m : matches) live.add(match(m, r.user));
			List<JSONObject> played = new ArrayList<>();
			for (JSONObject g : sortedGroups(0, true)) if (g.getLongValue("time") <= now()) played.add(g);
			return ok(new JSONObject().fluentPut("live", live).fluentPut("hot", byDate(played, r.user, true)));
		});
		route("/Api/Match/forcast", r -> {
			List<JSONObject> coming = new ArrayList<>();
			for (JSONObject g : sortedGroups(0, false)) if (g.getLongValue("time") > now()) coming.add(g);
			return ok(page(byDate(coming, r.user, false), r, 10));
		});
		route("/Api/Match/races", r -> ok(page(byDate(sortedGroups(r.i("id", 0), true), r.user, true), r, 10)));
		route("/Api/Match/schedule", r -> {
			JSONObject m = byId(matches, r.i("id", 0));
			return m == null ? fail(404, "赛事不存在") : ok(new JSONObject().fluentPut("pic", m.get("pic")).fluentPut("schedule", m.get("schedule")));
		});
		route("/Api/Match/dateList", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject d : byDate(sortedGroups(r.i("id", 0), true), r.user, false))
				if (r.i("pager", 0) <= 0 || a.size() < r.i("pager", 0))
					a.add(new JSONObject().fluentPut("date", d.get("date")).fluentPut("str_text", weekday(d.getString("date"))));
			return ok(a);
		});
		route("/Api/Match/listsNew", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject g : sortedGroups(r.i("id", 0), false))
				if (g.getString("date").equals(r.s("date")))
					for (JSONObject race : objs(g.getJSONArray("races")))
						a.add(new JSONObject().fluentPut("id", id(race)).fluentPut("title", g.getString("title") + " " + race.getString("round"))
								.fluentPut("match_hour", g.get("hour")).fluentPut("score", race.get("score")).fluentPut("team", teams(g, race.getJSONArray("score"))));
			return ok(a);
		});
		route("/Api/Match/detailNew", r -> {
			JSONObject g = byId(groups, r.i("group_id", 0));
			JSONObject race = g != null ? objs(g.getJSONArray("races")).get(0) : byId(races, r.i("race_id", 0));
			if (race == null) return fail(404, "比赛不存在");
			if (g == null) g = byId(groups, race.getIntValue("group"));
			int id = id(race);
			JSONObject o = new JSONObject();
			o.put("id", id);
			o.put("title", g.getString("title") + " " + race.getString("round"));
			o.put("detail", byId(matches, g.getIntValue("match")).getString("detail"));
			o.put("thumb", byId(matches, g.getIntValue("match")).getString("cover"));
			o.put("comments", commentsOf(id).size());
			o.put("score", race.get("score"));
			o.put("total_score", total(g));
			o.put("team", teams(g, race.getJSONArray("score")));
			o.put("action", action(r.user, id));
			JSONArray cs = new JSONArray(), schedule = new JSONArray(), recommend = new JSONArray(), vs = new JSONArray();
			for (JSONObject c : commentsOf(id)) if (cs.size() < 10) cs.add(comment(c));
			for (JSONObject x : objs(g.getJSONArray("races"))) schedule.add(new JSONObject().fluentPut("id", id(x)).fluentPut("title", x.get("round")));
			for (JSONObject x : sortedGroups(g.getIntValue("match"), true)) if (x != g) recommend.add(group(x, r.user, true));
			for (Object vid : race.getJSONArray("videos")) vs.add(video(byId(videos, (Integer) vid), r.user));
			o.put("comment", cs);
			o.put("schedule", schedule);
			o.put("recommend", recommend);
			o.put("videos", vs);
			return ok(o);
		});
		route("/Api/Race/scribe", r -> raceScribe(r, true));
		route("/Api/Race/unscribe", r -> raceScribe(r, false));
		route("/Api/Race/races", r -> {
			if (r.user == null) return notLoggedIn();
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject g : sortedGroups(0, false)) if (has(raceScribes, r.user, id(g))) mine.add(group(g, r.user, false));
			return ok(page(mine, r, 5));
		});
	}

	static Object raceScribe(ApiServer.Req r, boolean on) {
		if (r.user == null) return notLoggedIn();
		if (byId(groups, r.i("id", 0)) == null) return fail(404, "比赛不存在");
		if (on) raceScribes.add(id(r.user) + ":" + r.i("id", 0));
		else raceScribes.remove(id(r.user) + ":" + r.i("id", 0));
		return ok(on ? "订阅成功" : "已取消订阅");
	}

	static String weekday(String date) {
		try {
			return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return "";
		}
	}
}
