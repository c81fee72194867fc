// Stands in for the app's HTTP server (its /Api/* paths and pages, the update download, the play-statistics host's /user/*
// and WeChat's /sns/* sign-in calls): a loopback server over the in-memory Store, answering in the
// {code, info, data} envelope the app reads. Start: ApiServer.start(port) (0 = a free port) or main.
// Each start makes the RSA key pair of the password sign-in; its public half (publicKey()) is the app's
// tv66.rsa setting.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String body;
		JSONObject user;

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		long l(String k, long def) {
			try {
				return Long.parseLong(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int i(String k, int def) {
			return (int) l(k, def);
		}
	}

	static final Map<String, Handler> routes = new HashMap<>();
	static KeyPair rsa;
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGOYsGQdHDEQxwEADcEeIcK8VmoAAAAASUVORK5CYII=");

	static void route(String path, Handler h) {
		routes.put(path.toLowerCase(), h);
	}

	/** Listens on loopback at port (0 = a free one) over a store freshly loaded from the seed file. */
	public static HttpServer start(int port) throws IOException, NoSuchAlgorithmException {
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		rsa = keys.generateKeyPair();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Store.load(new File(System.getProperty("tv66.seed", "stubs/server/seed.json")),
				"http://127.0.0.1:" + server.getAddress().getPort());
		AccountApi.register();
		VideoApi.register();
		SocialApi.register();
		MatchApi.register();
		server.createContext("/", ApiServer::serve);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("tv66.api=http://127.0.0.1:" + server.getAddress().getPort());
		System.out.println("tv66.rsa=" + publicKey());
	}

	/** Base64 X.509 public key of this start's key pair, for the app's tv66.rsa setting */
	public static String publicKey() {
		return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
	}

	static JSONObject answer(int code, String info, Object data) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("info", info);
		o.put("data", data == null ? "" : data);
		return o;
	}

	static JSONObject ok(Object data) {
		return answer(200, "成功", data);
	}

	static JSONObject ok(String info, Object data) {
		return answer(200, info, data);
	}

	static JSONObject ok(String info) {
		return answer(200, info, null);
	}

	static JSONObject fail(int code, String info) {
		return answer(code, info, null);
	}

	static JSONObject notLoggedIn() {
		return fail(501, "用户未登陆");
	}

	/** Page p (from 1) of pager rows */
	static <T> List<T> page(List<T> all, Req r, int pager) {
		int size = r.i("pager", pager), from = (r.i("p", 1) - 1) * size;
		return from < 0 || from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** Up to pager rows (all when 0) older than the timestamp sent, from a newest-first list; a timestamp no
	 * older than the newest row (a refresh's "now") keeps the rows of its own second too */
	static List<JSONObject> after(List<JSONObject> newestFirst, String key, Req r, int pager) {
		long ts = r.l("timestamp", Long.MAX_VALUE);
		if (!newestFirst.isEmpty() && ts >= newestFirst.get(0).getLongValue(key)) ts = Long.MAX_VALUE;
		int size = r.i("pager", pager);
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : newestFirst)
			if (o.getLongValue(key) < ts && (size <= 0 || l.size() < size)) l.add(o);
		return l;
	}

	private static void serve(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			Req r = new Req();
			String path = ex.getRequestURI().getPath();
			form(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = read(ex.getRequestBody());
			r.body = new String(body, StandardCharsets.UTF_8);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), r);
			else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.p);
			Handler h = routes.get(path.toLowerCase());
			if (h != null) {
				String token = r.p.get("appToken");
				Object o = token != null && (r.user = Store.userByToken(token)) == null ? fail(501, "登陆状态失效，请重新登陆") : h.handle(r);
				out = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/files/") && Store.files.containsKey(path.substring(7))) {
				out = Store.files.get(path.substring(7));
				type = "image/jpeg";
			} else if (path.equals("/download/66tv.apk")) {
				out = apk();
				String range = ex.getRequestHeaders().getFirst("Range");
				if (range != null) {
					int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
					ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
					out = Arrays.copyOfRange(out, from, out.length);
					status = 206;
				}
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/img/")) {
				out = PNG;
				type = "image/png";
			} else if (path.startsWith("/Home/") || path.startsWith("/app/")) {
				out = ("<html><head><meta charset=\"utf-8\"></head><body><h3>66TV</h3><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				status = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The update the version answer offers: the build's aapt package of the app (its compiled manifest and resources) */
	static byte[] apk() throws IOException {
		return Files.readAllBytes(new File("target/resources.ap_").toPath());
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: text parts into the params, file parts into files */
	private static void multipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head), value = part.substring(head + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			int n = headers.indexOf("name=\"");
			if (n < 0) continue;
			String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) r.files.put(name, bytes);
			else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
