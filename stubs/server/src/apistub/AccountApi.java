// Stands in for the app server's account side (Visitor, sso, User, App controllers, the play-statistics
// host's /user/* and WeChat's /sns/* sign-in calls) in the API server stand-in.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import static apistub.ApiServer.*;
import static apistub.Store.*;

class AccountApi {
	static void register() {
		route("/Api/Visitor/sendSms", r -> {
			if (userByMobile(r.s("mobile")) != null) return fail(506, "该手机号已注册");
			sendSms(r.s("mobile"));
			return ok("验证码已发送");
		});
		route("/Api/Visitor/register", r -> {
			String mobile = r.s("mobile");
			if (userByMobile(mobile) != null) return fail(506, "该手机号已注册");
			if (r.s("password").isEmpty()) return fail(512, "密码不能为空");
			if (!r.s("verify").equals(sms.get(mobile))) return fail(507, "验证码错误");
			sms.remove(mobile);
			JSONObject u = newUser();
			u.put("mobile", mobile);
			u.put("password", r.s("password"));
			return answer(511, "注册成功，请设置昵称", login(u));
		});
		route("/Api/Visitor/postLogin", r -> {
			JSONObject p = JSON.parseObject(decrypt(r.body));
			JSONObject u = userByMobile(p.getString("mobile"));
			if (u == null) return fail(508, "该手机号未注册");
			if (!p.getString("password").equals(u.getString("password"))) return fail(512, "密码错误");
			return signedIn(u);
		});
		route("/Api/sso/login", r -> {
			String account = r.s("channel") + ":" + r.s("openid");
			JSONObject u = null;
			for (JSONObject o : users) if (account.equals(o.getString("sso"))) u = o;
			if (u == null) {
				u = newUser();
				u.put("sso", account);
				u.put("avatar", r.s("avatar"));
				if (validNick(r.s("nickname")) && userByNick(r.s("nickname")) == null) u.put("nickname", r.s("nickname"));
				else {
					String nick = r.s("nickname").replaceAll("[^\\w\\u4e00-\\u9fa5]", ""), suffix = String.valueOf(id(u));
					u.put("refer_nickname", (nick.isEmpty() ? "玩家" : nick.substring(0, Math.min(nick.length(), 12 - suffix.length()))) + suffix);
				}
			}
			return signedIn(u);
		});
		route("/Api/Visitor/sendVerify", r -> {
			if (userByMobile(r.s("mobile")) == null) return fail(508, "该手机号未注册");
			sendSms(r.s("mobile"));
			return ok("验证码已发送");
		});
		route("/Api/Visitor/retrieve", r -> {
			JSONObject u = userByMobile(r.s("mobile"));
			if (u == null) return fail(508, "该手机号未注册");
			if (!r.s("verify").equals(sms.get(r.s("mobile")))) return fail(507, "验证码错误");
			if (r.s("password").isEmpty()) return fail(512, "密码不能为空");
			sms.remove(r.s("mobile"));
			u.put("password", r.s("password"));
			return ok("密码已重置，请重新登陆");
		});
		route("/Api/Visitor/logout", r -> {
			tokens.remove(r.s("appToken"));
			return ok("已退出登陆");
		});
		route("/Api/User/setNickname", r -> {
			if (r.user == null) return notLoggedIn();
			String nick = r.s("nickname");
			if (!validNick(nick)) return fail(510, "昵称不合法");
			JSONObject other = userByNick(nick);
			if (other != null && other != r.user) return fail(509, "昵称已存在");
			r.user.put("nickname", nick);
			return ok("昵称设置成功");
		});
		route("/Api/User/resetPwd", r -> {
			if (r.user == null) return notLoggedIn();
			if (!r.s("old").equals(r.user.getString("password"))) return fail(512, "旧密码错误");
			if (r.s("password").isEmpty() || !r.s("password").equals(r.s("repassword"))) return fail(512, "两次输入密码不一致");
			r.user.put("password", r.s("password"));
			return ok("密码修改成功，请重新登陆");
		});
		route("/Api/User/setProfile", r -> {
			if (r.user == null) return notLoggedIn();
			for (String k : new String[]{"gender", "stars", "desc", "interest"}) if (r.p.containsKey(k)) r.user.put(k, r.s(k));
			if (r.p.containsKey("age")) r.user.put("age", r.i("age", 0));
			if (r.p.containsKey("game")) r.user.put("game", JSON.parseArray(r.s("game")));
			return ok("修改成功");
		});
		route("/Api/User/avatar", r -> upload(r, "avatar", "avatar"));
		route("/Api/User/background", r -> upload(r, "backImg", "background"));
		route("/Api/User/feedback", r -> {
			if (r.s("content").isEmpty()) return fail(512, "内容不能为空");
			feedback.add(new JSONObject().fluentPut("user", id(r.user)).fluentPut("content", r.s("content")).fluentPut("time", now()));
			return ok("感谢您的反馈");
		});
		route("/Api/User/notice", r -> {
			if (r.user == null) return notLoggedIn();
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject n : notices) if (n.getIntValue("to") == id(r.user)) mine.add(n);
			newestFirst(mine, "create_time");
			JSONArray lists = new JSONArray();
			for (JSONObject n : page(mine, r, 10)) {
				JSONObject o = new JSONObject();
				for (String k : new String[]{"type", "title", "content", "create_time"}) o.put(k, n.get(k));
				o.put("data", user(byId(users, n.getIntValue("from")), r.user));
				lists.add(o);
			}
			return ok(new JSONObject().fluentPut("count", mine.size()).fluentPut("lists", lists));
		});
		route("/Api/User/favour", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject f : favours)
				if (r.user != null && f.getIntValue("user") == id(r.user) && r.s("type").equals(f.getString("type"))) rows.add(f);
			newestFirst(rows, "time");
			JSONArray list = new JSONArray();
			for (JSONObject f : page(rows, r, 10)) list.add(row(f.getIntValue("id"), r.user).fluentPut("favour_time", f.getLongValue("time")));
			return ok(new JSONObject().fluentPut("list", list));
		});
		route("/Api/User/history", r -> {
			Map<Integer, Long> last = new LinkedHashMap<>();
			for (JSONObject h : history) if (r.user != null && h.getIntValue("user") == id(r.user)) last.put(h.getIntValue("id"), h.getLongValue("time"));
			List<JSONObject> rows = new ArrayList<>();
			for (Map.Entry<Integer, Long> e : last.entrySet()) rows.add(new JSONObject().fluentPut("id", e.getKey()).fluentPut("time", e.getValue()));
			newestFirst(rows, "time");
			JSONArray list = new JSONArray();
			for (JSONObject h : page(rows, r, 10)) list.add(row(h.getIntValue("id"), r.user).fluentPut("watch_time", h.getLongValue("time")));
			return ok(new JSONObject().fluentPut("list", list));
		});
		route("/Api/App/Version", r -> ok(seed.getJSONObject("version").fluentPut("md5",
				String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk()))))));
		route("/user/start_play", r -> ok("ok"));
		route("/user/finish_play", r -> ok("ok"));
		// WeChat's sign-in calls: every code the WeChat stand-in hands out signs in one made-up account
		route("/sns/oauth2/access_token", r -> new JSONObject().fluentPut("access_token", "wxtoken-" + r.s("code"))
				.fluentPut("expires_in", 7200).fluentPut("openid", "wx0001").fluentPut("scope", "snsapi_userinfo"));
		// Unlike WeChat's userinfo call, which rejects a bad or expired access_token and returns
		// more fields, this stub ignores access_token and answers any openid. Its nickname ends in
		// the openid's last four characters: "wx0001" gives "微信用户0001".
		route("/sns/userinfo", r -> {
			String openid = r.s("openid");
			return new JSONObject().fluentPut("openid", openid).fluentPut("headimgurl", base + "/img/wx.png")
					.fluentPut("nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
		});
	}

	/** The password sign-in body: Base64 RSA blocks joined by '|', each decrypted with this start's private key */
	static String decrypt(String body) throws GeneralSecurityException {
		StringBuilder text = new StringBuilder();
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
		for (String block : body.split("\\|"))
			text.append(new String(c.doFinal(Base64.getMimeDecoder().decode(block)), StandardCharsets.UTF_8));
		return text.toString();
	}

	static JSONObject userByMobile(String mobile) {
		for (JSONObject u : users) if (!mobile.isEmpty() && mobile.equals(u.getString("mobile"))) return u;
		return null;
	}

	static boolean validNick(String nick) {
		return nick.matches("[\\w\\u4e00-\\u9fa5]{2,12}");
	}

	static JSONObject newUser() {
		JSONObject u = new JSONObject();
		u.put("id", ++nextId);
		u.put("nickname", "");
		u.put("level", 1);
		u.put("reg_time", now());
		u.put("game", new JSONArray());
		users.add(u);
		return u;
	}

	/** 200 with the user's login data, or 511 while the account has no nickname yet */
	static JSONObject signedIn(JSONObject u) {
		return nz(u, "nickname").isEmpty() ? answer(511, "请设置昵称", login(u)) : answer(200, "登陆成功", login(u));
	}

	static Object upload(ApiServer.Req r, String param, String field) {
		if (r.user == null) return notLoggedIn();
		byte[] file = r.files.get(param);
		if (file == null) return fail(512, "请选择图片");
		String name = field + "_" + id(r.user) + "_" + (++nextId) + ".jpg";
		files.put(name, file);
		r.user.put(field, base + "/files/" + name);
		return ok(new JSONObject().fluentPut(param, r.user.getString(field)));
	}

	/** VideoMatchDataBean of a video or race id */
	static JSONObject row(int id, JSONObject me) {
		JSONObject v = byId(videos, id);
		return v != null ? video(v, me) : raceRow(byId(races, id), me);
	}
}
