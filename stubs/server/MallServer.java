package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * MallServer: the replacement for the app's backend (the real one cannot be had).
 *
 * Plain Java 17 over the JDK's com.sun.net.httpserver. The app POSTs its request's form fields
 * (application/x-www-form-urlencoded, UTF-8) to AppInfo.serverAddress; the command sits in the JSON of
 * the "public" field ({"command":"3004",...}) and is the only thing routed on (any path is accepted;
 * the sign is not checked). Every answer is the JSON that the command's parser reads: returncode,
 * returnmessage, success, plus the command's data.
 *
 * State lives in memory (Db), seeded from data.json beside this class: shops, goods, banners, cities,
 * vouchers, draws, door keys and the seeded account. What the app creates (accounts, carts, orders,
 * addresses, bets, recharges, follows...) changes that state. Alipay/WeChat money never arrives:
 * those orders stay unpaid. Images: GET /img/NAME gives a small solid PNG made here.
 *
 * Handlers are grouped by area: AccountApi, ShopApi, OrderApi, ServiceApi.
 */
public final class MallServer {

	/** One command's handler: the request in, the whole answer out. */
	interface Api {
		JSONObject handle(Req r) throws Exception;
	}

	static final String OK = "0000";
	static final String FAIL = "9999";
	static final String NOT_LOGGED_IN = "9001";
	static final String NO_MONEY = "1017";
	static final String NO_REALNAME = "9005";
	static final int PAGE_SIZE = 10;

	private static final Object LOCK = new Object();
	private static final Map<String, Api> ROUTES = new HashMap<String, Api>();
	private static final Map<String, byte[]> IMAGES = new HashMap<String, byte[]>();

	private static HttpServer server;
	private static ExecutorService executor;
	static int port = 18080;
	/** http://127.0.0.1:PORT, the prefix of every URL the server hands out. */
	static String base = "http://127.0.0.1:18080";
	static JSONObject data;
	static Db db;

	private MallServer() {
	}

	// ---------------------------------------------------------------- life cycle

	public static void main(String[] args) {
		start();
		System.out.println("[MallServer] listening on " + base + " (Ctrl+C to stop)");
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static void start() {
		synchronized (LOCK) {
			if (server != null) {
				return;
			}
			System.setProperty("java.awt.headless", "true");
			port = readPort();
			base = "http://127.0.0.1:" + port;
			data = loadData();
			db = new Db(data);
			if (ROUTES.isEmpty()) {
				AccountApi.register(ROUTES);
				ShopApi.register(ROUTES);
				OrderApi.register(ROUTES);
				ServiceApi.register(ROUTES);
			}
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				s.createContext("/", MallServer::exchange);
				executor = Executors.newSingleThreadExecutor(r -> {
					Thread t = new Thread(r, "mall-server");
					t.setDaemon(true);
					return t;
				});
				s.setExecutor(executor);
				s.start();
				server = s;
			} catch (IOException e) {
				throw new IllegalStateException("MallServer cannot bind 127.0.0.1:" + port, e);
			}
			log("started on " + base + ", " + ROUTES.size() + " commands");
		}
	}

	/** Stops the server and drops its state; the next start() seeds afresh. */
	public static void stop() {
		synchronized (LOCK) {
			if (server == null) {
				return;
			}
			server.stop(0);
			executor.shutdownNow();
			server = null;
			executor = null;
			db = null;
			log("stopped");
		}
	}

	/** How often the home banner or hot item with this id was reported clicked (3062). */
	public static int bannerClicks(String id) {
		synchronized (LOCK) {
			return db == null ? 0 : db.bannerClicks.getOrDefault(id, 0);
		}
	}

	/** The community (area id) this account is bound to (3003), or null for no such account. */
	public static String areaOf(String phone) {
		synchronized (LOCK) {
			Db.User u = db == null ? null : db.byPhone.get(phone);
			return u == null ? null : u.areaid;
		}
	}

	/** The last SMS code the server made for this phone (register, reset or life card), or null. */
	public static String lastSmsCode(String phone) {
		synchronized (LOCK) {
			if (db == null) {
				return null;
			}
			Db.Sms sms = db.lastSms.get(phone);
			return sms == null ? null : sms.code;
		}
	}

	/** Makes the version check (1035) report this as the latest version, with its download path. */
	public static void setLatestVersion(String versionnum) {
		synchronized (LOCK) {
			JSONObject v = data.getJSONObject("version");
			v.put("versionnum", versionnum);
			v.put("downpath", "/download/brameria-mall-" + versionnum + ".apk");
		}
	}

	private static int readPort() {
		Path config = Paths.get("src/main/assets/AppConfig.json");
		try {
			if (Files.exists(config)) {
				String address = JSON.parseObject(new String(Files.readAllBytes(config), StandardCharsets.UTF_8))
						.getString("serverAddress");
				int p = URI.create(address).getPort();
				if (p > 0) {
					return p;
				}
			} else {
				log("no " + config.toAbsolutePath() + ", using port 18080");
			}
		} catch (Exception e) {
			log("cannot read " + config + ": " + e + ", using port 18080");
		}
		return 18080;
	}

	private static JSONObject loadData() {
		try (InputStream in = MallServer.class.getResourceAsStream("data.json")) {
			if (in == null) {
				throw new IllegalStateException("server/data.json is not on the class path");
			}
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read server/data.json", e);
		}
	}

	// ---------------------------------------------------------------- HTTP plumbing

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if ("GET".equalsIgnoreCase(method) && path.startsWith("/img/")) {
				send(ex, 200, "image/png", image(path.substring(5)));
				return;
			}
			if ("GET".equalsIgnoreCase(method) && path.startsWith("/download/")) {
				send(ex, 200, "application/vnd.android.package-archive", download(path.substring(10)));
				return;
			}
			if ("GET".equalsIgnoreCase(method) && (path.startsWith("/pages/") || path.startsWith("/share/"))) {
				send(ex, 200, "text/html; charset=UTF-8", page(path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/shop/deliver/")) {
				send(ex, 200, "application/json; charset=UTF-8",
						shopDeliver(path.substring(14)).toJSONString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> form = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), form);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String text = new String(body, StandardCharsets.UTF_8);
			if (type == null || type.toLowerCase().contains("x-www-form-urlencoded") || text.startsWith("public=")
					|| text.contains("&public=")) {
				parseForm(text, form);
			}
			JSONObject answer;
			if (!form.containsKey("public")) {
				if ("POST".equalsIgnoreCase(method) && path.contains("upload")) {
					answer = upload(body);
				} else if ("GET".equalsIgnoreCase(method)) {
					send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
					return;
				} else {
					answer = fail("缺少public参数");
				}
			} else {
				answer = dispatch(form);
			}
			send(ex, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8",
					fail("服务器内部错误").toJSONString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The shop's side, /shop/deliver/{order number}: a placed or paid order is shipped, then received. */
	private static JSONObject shopDeliver(String sn) {
		synchronized (LOCK) {
			if (db == null) {
				return fail("服务已停止");
			}
			JSONObject answer = OrderApi.deliver(sn);
			log("shop deliver " + sn + " -> " + answer.getString("returnmessage"));
			return answer;
		}
	}

	private static JSONObject dispatch(Map<String, String> form) throws Exception {
		JSONObject pub;
		try {
			pub = JSON.parseObject(form.get("public"));
		} catch (Exception e) {
			return fail("public参数格式错误");
		}
		if (pub == null || pub.getString("command") == null) {
			return fail("缺少command");
		}
		String command = pub.getString("command").trim();
		Api api = ROUTES.get(command);
		synchronized (LOCK) {
			if (db == null) {
				return fail("服务已停止");
			}
			log("<- " + command + " " + masked(form));
			if (api == null) {
				return fail("未知的接口：" + command);
			}
			JSONObject answer = api.handle(new Req(form, pub, command));
			log("-> " + command + " " + answer.getString("returncode") + " " + answer.getString("returnmessage"));
			return answer;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** The log line of a request, with password fields shortened. */
	private static String masked(Map<String, String> form) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			if ("public".equals(e.getKey())) {
				continue;
			}
			String v = e.getValue();
			if (e.getKey().contains("pass") && v != null && v.length() > 6) {
				v = v.substring(0, 6) + "…";
			}
			sb.append(e.getKey()).append('=').append(v).append(' ');
		}
		return sb.toString().trim();
	}

	/** Image uploads (the review screen's upload URL from 3047): the bytes are kept as an image. */
	private static JSONObject upload(byte[] body) {
		String name = "upload_" + Db.sn() + ".png";
		synchronized (IMAGES) {
			IMAGES.put(name, body);
		}
		JSONObject r = ok("上传成功");
		r.put("url", img(name));
		return r;
	}

	/** The page behind a banner or share link: its title and picture (the web pages the app opens). */
	private static String page(String path) {
		String title = "邻家商城";
		String picture = "";
		JSONArray links = new JSONArray();
		synchronized (LOCK) {
			if (data != null) {
				links.addAll(data.getJSONArray("banners"));
				links.addAll(data.getJSONArray("hotlist"));
				for (Object d : data.getJSONArray("doors")) {
					links.addAll(((JSONObject) d).getJSONArray("banners"));
				}
				if (path.startsWith("/share/")) {
					title = data.getJSONObject("share").getString("title");
					picture = data.getJSONObject("share").getString("picture");
				}
			}
		}
		for (Object o : links) {
			JSONObject b = (JSONObject) o;
			if (path.equals(b.getString("hrefurl"))) {
				title = b.getString("title");
				picture = b.getString("image");
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + (picture.isEmpty() ? "" : "<img src=\"" + img(picture) + "\" width=\"100%\">")
				+ "</body></html>";
	}

	/**
	 * The app package behind a version's download path. No release build signed with the app's key is
	 * kept here, so this is an archive holding only a note, which the app's signature check refuses.
	 */
	static byte[] download(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("MallServer: " + name + " is not a signed build of the app.\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	/** A small solid PNG whose colour follows the name, so different pictures look different. */
	static byte[] image(String name) throws IOException {
		synchronized (IMAGES) {
			byte[] cached = IMAGES.get(name);
			if (cached != null) {
				return cached;
			}
			int h = name.hashCode();
			Color c = new Color(120 + (h & 0x7f), 120 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f));
			BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			g.setColor(c);
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(im, "png", out);
			byte[] bytes = out.toByteArray();
			IMAGES.put(name, bytes);
			return bytes;
		}
	}

	// ---------------------------------------------------------------- request and answers

	/** One request: its form fields, the parsed "public" object and the caller once known. */
	static final class Req {
		final Map<String, String> form;
		final JSONObject pub;
		final String command;
		private Db.User user;
		private boolean userLooked;

		Req(Map<String, String> form, JSONObject pub, String command) {
			this.form = form;
			this.pub = pub;
			this.command = command;
		}

		/** A field's text, trimmed; "" when absent or the text "null" (a null Java value). */
		String s(String key) {
			String v = form.get(key);
			if (v == null || "null".equals(v)) {
				return "";
			}
			return v.trim();
		}

		boolean has(String key) {
			return !s(key).isEmpty();
		}

		int i(String key, int def) {
			try {
				return (int) Math.round(Double.parseDouble(s(key)));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String key, double def) {
			try {
				return Double.parseDouble(s(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int page() {
			return Math.max(1, i("page", 1));
		}

		/** Page size: 10 unless the request names one (pagesize or pagecount). */
		int pageSize() {
			int size = i("pagesize", i("pagecount", PAGE_SIZE));
			return size > 0 ? size : PAGE_SIZE;
		}

		/** A field holding JSON array text; empty when absent or malformed. */
		JSONArray arr(String key) {
			String v = s(key);
			if (v.isEmpty()) {
				return new JSONArray();
			}
			try {
				Object o = JSON.parse(v);
				return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
			} catch (Exception e) {
				return new JSONArray();
			}
		}

		/** The caller, matched on telephone and login password (MD5 text); null for a guest. */
		Db.User user() {
			if (!userLooked) {
				userLooked = true;
				Db.User u = db.byPhone.get(s("telephone"));
				if (u == null && has("userid")) {
					u = db.byId.get(s("userid"));
				}
				if (u != null && u.password.equalsIgnoreCase(s("password"))) {
					user = u;
				}
			}
			return user;
		}
	}

	/** A handler that needs a logged-in user. */
	interface UserApi {
		JSONObject handle(Req r, Db.User u) throws Exception;
	}

	static Api needUser(UserApi api) {
		return r -> {
			Db.User u = r.user();
			if (u == null) {
				return fail(NOT_LOGGED_IN, "登录信息已失效，请重新登录");
			}
			return api.handle(r, u);
		};
	}

	static JSONObject ok() {
		return ok("成功");
	}

	static JSONObject ok(String message) {
		JSONObject o = new JSONObject(true);
		o.put("returncode", OK);
		o.put("returnmessage", message);
		o.put("success", true);
		return o;
	}

	static JSONObject fail(String message) {
		return fail(FAIL, message);
	}

	static JSONObject fail(String code, String message) {
		JSONObject o = new JSONObject(true);
		o.put("returncode", code);
		o.put("returnmessage", message);
		o.put("success", false);
		return o;
	}

	/**
	 * The paging block the list parsers read (totalcount, totalpage, currentpage, pagecount = page size),
	 * with the request's page of the list under listKey.
	 */
	static <T> JSONObject page(List<T> all, Req r, String listKey, Function<T, Object> toJson) {
		int page = r.page();
		int size = r.pageSize();
		int total = all.size();
		JSONObject d = new JSONObject(true);
		d.put("totalcount", total);
		d.put("totalpage", (total + size - 1) / size);
		d.put("currentpage", page);
		d.put("pagecount", size);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
			list.add(toJson.apply(all.get(i)));
		}
		d.put(listKey, list);
		return d;
	}

	// ---------------------------------------------------------------- shared helpers

	static String img(String name) {
		if (name == null || name.isEmpty()) {
			return "";
		}
		if (name.startsWith("http://") || name.startsWith("https://")) {
			return name;
		}
		return base + "/img/" + name;
	}

	static String url(String path) {
		return path == null || path.isEmpty() ? "" : path.startsWith("http") ? path : base + path;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Money rounded to cents. */
	static double money(double v) {
		return Math.round(v * 100.0) / 100.0;
	}

	/** Money as the text "12.50". */
	static String moneyText(double v) {
		return String.format("%.2f", money(v));
	}

	/** Money without needless zeros, "5" or "12.5", for texts such as 满30减5. */
	static String plain(double v) {
		double m = money(v);
		return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Distance in metres between two points (haversine). */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	static JSONObject shop(String businessno) {
		for (Object o : data.getJSONArray("shops")) {
			JSONObject s = (JSONObject) o;
			if (s.getString("businessno").equals(businessno)) {
				return s;
			}
		}
		return null;
	}

	static List<JSONObject> shops() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("shops")) {
			list.add((JSONObject) o);
		}
		return list;
	}

	static JSONObject product(String prodnum) {
		for (Object o : data.getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			if (p.getString("prodnum").equals(prodnum)) {
				return p;
			}
		}
		return null;
	}

	static List<JSONObject> products(String businessno) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			if (businessno == null || p.getString("businessno").equals(businessno)) {
				list.add(p);
			}
		}
		return list;
	}

	static JSONObject spec(JSONObject product, String specid) {
		if (specid == null || specid.isEmpty()) {
			return null;
		}
		for (Object o : product.getJSONArray("specs")) {
			JSONObject s = (JSONObject) o;
			if (s.getString("specid").equals(specid)) {
				return s;
			}
		}
		return null;
	}

	static void log(String line) {
		System.out.println("[MallServer] " + line);
	}
}
