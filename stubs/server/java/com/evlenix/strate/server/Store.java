/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：读入种子数据
 * （stubs/server/data/*.json），保存运行期间收到的内容（评论、赞、投票、用户、验证码、反馈），
 * 按 lasttime 游标分页，拼出指向本服务器的地址。所有方法都在 ApiServer 对 Store 加锁后调用。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

	/* 每页条数，与应用判断“还有下一页”的条数一致（首页 15，频道 20，图集 10，评论 20，PK 20） */
	static final int PAGE_HOME = 20, PAGE_LIST = 20, PAGE_PIC = 10, PAGE_EVENT = 10, PAGE_COMMENT = 20,
			PAGE_PK = 20, PAGE_CONF = 10, PAGE_OLD = 10;
	/* 评论来源类型（UserReleaseComm/UserReceiveComm 的 source_type） */
	static final Map<String, String> SOURCE_TYPE = new HashMap<String, String>();
	static {
		SOURCE_TYPE.put("news", "1");
		SOURCE_TYPE.put("pic", "2");
		SOURCE_TYPE.put("conference", "3");
		SOURCE_TYPE.put("pk", "4");
	}
	private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
	private static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Comparator<JSONObject> NEWEST = (a, b) -> Long.compare(b.getLongValue("_t"), a.getLongValue("_t"));

	final String base;
	final File dir;
	final JSONObject setting, profile;
	final List<JSONObject> articles, pics, events, pks, confs, users, messages;
	final List<JSONObject> comments = new ArrayList<JSONObject>(), feedback = new ArrayList<JSONObject>();
	final Map<String, JSONObject> items = new HashMap<String, JSONObject>(), userById = new HashMap<String, JSONObject>(),
			commentById = new HashMap<String, JSONObject>();
	/* "类型:手机号" -> {验证码, 发出时间}；验证图 key -> 验证码 */
	final Map<String, Object[]> codes = new HashMap<String, Object[]>();
	final Map<String, String> captchas = new HashMap<String, String>();
	final Map<String, Set<String>> read = new HashMap<String, Set<String>>();
	final Map<String, Long> repliesSeen = new HashMap<String, Long>();
	final Random random = new Random();
	String version;
	private long clock;
	private int nextComment = 700001, nextUser = 20001;

	Store(File dir, String base) throws IOException {
		this.dir = dir;
		this.base = base;
		JSONObject news = load("news.json"), pk = load("pk.json");
		profile = load("users.json");
		setting = load("setting.json");
		version = setting.getString("version");
		articles = list(news, "articles", "news");
		pics = list(news, "pics", "pic");
		events = list(news, "events", "event");
		pks = list(pk, "pks", "pk");
		confs = list(pk, "conferences", "conference");
		users = list(profile, "users", null);
		messages = list(profile, "messages", null);
		for (JSONObject u : users) {
			userById.put(u.getString("userid"), u);
		}
		for (JSONObject c : list(load("comments.json"), "comments", null)) {
			String[] on = c.getString("on").split(":");
			c.put("kind", on[0]);
			c.put("target", on[1]);
			c.put("side", on.length > 2 ? on[2] : "");
			comments.add(c);
			commentById.put(c.getString("id"), c);
		}
	}

	private JSONObject load(String name) throws IOException {
		return JSON.parseObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
	}

	/* 种子条目：记下时间（_t，秒）和种类（_kind），按时间新到旧排好 */
	private List<JSONObject> list(JSONObject root, String key, String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object x : root.getJSONArray(key)) {
			JSONObject o = (JSONObject) x;
			String time = o.containsKey("time") ? o.getString("time") : o.getString("t");
			if (time != null) {
				o.put("_t", LocalDateTime.parse(time, MIN).toEpochSecond(ZONE));
				clock = Math.max(clock, o.getLongValue("_t"));
			}
			if (kind != null) {
				o.put("_kind", kind);
				items.put(o.getString("id"), o);
			}
			out.add(o);
		}
		out.sort(NEWEST);
		return out;
	}

	/* ---------- 时间与分页 ---------- */

	/** 现在的时间（秒），每次至少比上一次大 1，保证游标分页不丢条目 */
	long now() {
		clock = Math.max(System.currentTimeMillis() / 1000, clock + 1);
		return clock;
	}

	static String date(long t) {
		return MIN.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(t), ZONE));
	}

	static String seconds(long t) {
		return SEC.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(t), ZONE));
	}

	static boolean first(String cursor) {
		return cursor == null || cursor.isEmpty() || cursor.equals("0") || cursor.equals("null");
	}

	/** 游标：秒数，或 "yyyy-MM-dd HH:mm[:ss]"（旧接口的 time）；空、0、null 为第一页 */
	static long cursor(String s) {
		if (first(s)) {
			return Long.MAX_VALUE;
		}
		try {
			if (s.matches("\\d+")) {
				return Long.parseLong(s);
			}
			return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, SEC).toEpochSecond(ZONE);
		} catch (RuntimeException e) {
			return Long.MAX_VALUE;
		}
	}

	/** 比游标旧的条目，新到旧，最多 size 条 */
	static List<JSONObject> page(List<JSONObject> newestFirst, String cursor, int size) {
		long c = cursor(cursor);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : newestFirst) {
			if (out.size() < size && o.getLongValue("_t") < c) {
				out.add(o);
			}
		}
		return out;
	}

	/** 旧接口按序号分页（startIndex/startSize + dataSize） */
	static List<JSONObject> slice(List<JSONObject> all, String start, String size) {
		int from = Math.min(all.size(), Math.max(0, num(start, 0)));
		return all.subList(from, Math.min(all.size(), from + Math.max(1, num(size, PAGE_OLD))));
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/* ---------- 地址 ---------- */

	String img(String name) {
		return name == null || name.isEmpty() ? "" : base + "/img/" + name + ".png";
	}

	String page(JSONObject item) {
		return base + "/h5/" + item.getString("_kind") + "/" + item.getString("id") + ".html";
	}

	String file(String name) {
		return base + "/files/" + name;
	}

	/* ---------- 条目 ---------- */

	/** 按 id 取条目；kind "news" 也认活动（活动的评论、正文都走 news 接口） */
	JSONObject item(String kind, String id) {
		JSONObject o = items.get(id);
		if (o == null) {
			return null;
		}
		String k = o.getString("_kind");
		return k.equals(kind) || (kind.equals("news") && k.equals("event")) ? o : null;
	}

	/** 图集的图片：[[图名, 标题, 说明], ...] */
	static JSONArray imgs(JSONObject pic) {
		return pic.getJSONArray("imgs");
	}

	/* ---------- 用户 ---------- */

	JSONObject user(String id) {
		return id == null ? null : userById.get(id);
	}

	JSONObject byPhone(String phone) {
		for (JSONObject u : users) {
			if (!phone.isEmpty() && phone.equals(u.getString("phone"))) {
				return u;
			}
		}
		return null;
	}

	JSONObject byName(String name) {
		for (JSONObject u : users) {
			if (name.equals(u.getString("username"))) {
				return u;
			}
		}
		return null;
	}

	JSONObject newUser(String name, String phone, String password, String avatar) {
		JSONObject u = Json.of("userid", String.valueOf(nextUser++), "username", name, "password", password, "phone", phone,
				"gender", "m", "avatar", avatar, "credits", 0, "address", "", "tags", new JSONArray(), "weapons", new JSONArray());
		users.add(u);
		userById.put(u.getString("userid"), u);
		return u;
	}

	String newToken(JSONObject u) {
		String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		u.put("token", t);
		return t;
	}

	/** [id, 名称, ...] 形式的种子表里按 id 找一行 */
	JSONArray row(String table, String id) {
		for (Object x : profile.getJSONArray(table)) {
			if (((JSONArray) x).getString(0).equals(id)) {
				return (JSONArray) x;
			}
		}
		return null;
	}

	/** UserInfo.data 的外形 */
	JSONObject userJson(JSONObject u) {
		JSONArray tags = new JSONArray(), weapons = new JSONArray();
		for (Object id : u.getJSONArray("tags")) {
			tags.add(Json.of("tagid", id, "tagname", row("tags", (String) id).getString(1)));
		}
		for (Object id : u.getJSONArray("weapons")) {
			weapons.add(Json.of("weaponid", id, "weaponname", row("weapons", (String) id).getString(1)));
		}
		return Json.of("userid", u.getString("userid"), "username", u.getString("username"), "token", str(u, "token"),
				"avatar", img(u.getString("avatar")), "replynum", String.valueOf(replynum(u.getString("userid"))),
				"gender", u.getString("gender"), "phone", u.getString("phone"), "credits", u.getString("credits"),
				"address", u.getString("address"), "flag", str(u, "flag"), "tags", tags, "weapons", weapons);
	}

	static String str(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}

	/* ---------- 评论 ---------- */

	List<JSONObject> comments(String kind, String target, String side) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString("kind").equals(kind) && c.getString("target").equals(target)
					&& (side == null || side.equals(c.getString("side")))) {
				out.add(c);
			}
		}
		out.sort(NEWEST);
		return out;
	}

	int count(String kind, String target) {
		return comments(kind, target, null).size();
	}

	/** 别人回复 userid 的评论 */
	List<JSONObject> replies(String userid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			JSONObject q = commentById.get(str(c, "quote"));
			if (q != null && q.getString("u").equals(userid) && !c.getString("u").equals(userid)) {
				out.add(c);
			}
		}
		out.sort(NEWEST);
		return out;
	}

	/** 上次看回复列表之后的新回复数 */
	int replynum(String userid) {
		Long seen = repliesSeen.get(userid);
		int n = 0;
		for (JSONObject c : replies(userid)) {
			if (seen == null || c.getLongValue("_t") > seen) {
				n++;
			}
		}
		return n;
	}

	/** 记下一条评论；返回错误说明，成功为 null */
	String addComment(ApiServer.Req r, String kind, String target, String side, String quoteKey) {
		JSONObject u = user(r.get("userid"));
		if (u == null) {
			return "请先登录";
		}
		String text = r.get("content").trim();
		if (text.isEmpty()) {
			return "评论内容不能为空";
		}
		String quote = r.get(quoteKey);
		if (!quote.isEmpty() && !commentById.containsKey(quote)) {
			return "回复的评论不存在";
		}
		JSONObject c = Json.of("id", String.valueOf(nextComment++), "kind", kind, "target", target, "side", side,
				"u", u.getString("userid"), "text", text, "quote", quote, "_t", now());
		comments.add(0, c);
		commentById.put(c.getString("id"), c);
		return null;
	}

	/** 评论的赞 / 反对计数加一（field 为 agree 或 oppose）；kind 不符也算不存在 */
	String vote(String commentid, String kind, String field) {
		JSONObject c = commentById.get(commentid);
		if (c == null || (kind != null && !kind.equals(c.getString("kind")))) {
			return "评论不存在";
		}
		c.put(field, c.getIntValue(field) + 1);
		return null;
	}

	/** CommentlistInfo.Data 的外形 */
	JSONObject commentJson(JSONObject c) {
		JSONObject u = user(c.getString("u"));
		JSONObject o = Json.of("commentid", c.getString("id"), "username", u.getString("username"), "avatar",
				img(u.getString("avatar")), "content", c.getString("text"), "pubdate", date(c.getLongValue("_t")),
				"wapurl", page(items.get(c.getString("target"))), "agreenum", String.valueOf(c.getIntValue("agree")),
				"opposenum", String.valueOf(c.getIntValue("oppose")), "lasttime", c.getString("_t"));
		JSONObject q = commentById.get(str(c, "quote"));
		if (q != null) {
			o.put("quote", quoteJson(q));
		}
		return o;
	}

	JSONObject quoteJson(JSONObject q) {
		return Json.of("commentid", q.getString("id"), "username", user(q.getString("u")).getString("username"),
				"content", q.getString("text"), "pubdate", date(q.getLongValue("_t")));
	}

	/** 新接口的评论列表、发评论、赞，各区共用 */
	Object commentPage(String kind, String target, String side, String lasttime) {
		if (item(kind, target) == null) {
			return Json.fail("内容不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : page(comments(kind, target, side), lasttime, PAGE_COMMENT)) {
			data.add(commentJson(c));
		}
		return Json.ok(data);
	}

	Object submit(ApiServer.Req r, String kind, String target, String side) {
		if (item(kind, target) == null) {
			return Json.fail("内容不存在");
		}
		String error = addComment(r, kind, target, side, "commentid");
		return error == null ? Json.ok(null) : Json.fail(error);
	}

	Object praise(ApiServer.Req r, String kind) {
		String error = vote(r.get("commentid"), kind, "agree");
		return error == null ? Json.ok(null) : Json.fail(error);
	}

	/** “我的评论”“回复我的”一条：UserReleaseComm/UserReceiveComm 的外形 */
	JSONObject userComment(JSONObject c, JSONObject quote) {
		JSONObject u = user(c.getString("u")), item = items.get(c.getString("target"));
		JSONObject o = Json.of("commentid", c.getString("id"), "username", u.getString("username"), "avatar",
				img(u.getString("avatar")), "address", u.getString("address"), "content", c.getString("text"), "gmdate",
				date(c.getLongValue("_t")), "lasttime", c.getString("_t"), "source_id", c.getString("target"),
				"source_type", SOURCE_TYPE.get(c.getString("kind")), "source_mod", c.getString("side"),
				"source_title", item.getString("title"));
		if (quote != null) {
			o.put("quote", quoteJson(quote));
		}
		return o;
	}

	Set<String> read(String userid) {
		Set<String> s = read.get(userid);
		if (s == null) {
			read.put(userid, s = new HashSet<String>());
		}
		return s;
	}
}
