/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：账号、资料、我的评论和消息。
 * user/login、user/out_login、user/get_userinfo、user/verifycode、user/register、user/find_pass、
 * user/binding_phone、user/get_commentlist、user/get_replylist、user/get_areas、user/get_tags、
 * user/get_weapon_category、user/get_weapons、user/set_userinfo、message/lists、message/infos。
 * 用户、验证码和资料在运行期间保留；错误的密码、验证码和资料规则被拒绝。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

final class UserApi {

	private static final String PHONE = "1[3-9]\\d{9}", PASSWORD = "[A-Za-z0-9]{6,16}";

	private UserApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		// 账号登录：用户名或手机号加密码
		server.route("user/login", r -> {
			String name = r.get("username"), pwd = r.get("password");
			if (name.isEmpty() || pwd.isEmpty()) {
				return Json.fail("用户名或密码不能为空");
			}
			JSONObject u = s.byName(name) != null ? s.byName(name) : s.byPhone(name);
			if (u == null || !pwd.equals(u.getString("password"))) {
				return Json.fail("用户名或密码错误");
			}
			s.newToken(u);
			return Json.ok(s.userJson(u));
		});
		// 第三方登录 / 绑定：同一平台同一 openid 为同一用户，第一次来时建新用户（无手机号）
		server.route("user/out_login", r -> {
			String openid = r.get("openid"), type = r.get("type");
			if (openid.isEmpty() || type.isEmpty()) {
				return Json.fail("授权信息无效");
			}
			JSONObject u = null;
			for (JSONObject x : s.users) {
				if ((type + ":" + openid).equals(x.getString("openid"))) {
					u = x;
				}
			}
			if (u == null) {
				String name = r.get("username");
				u = s.newUser(name.isEmpty() || s.byName(name) != null ? "军迷" + openid.hashCode() % 100000 : name, "", "",
						"avatar0");
				u.put("openid", type + ":" + openid);
				u.put("flag", type);
			}
			s.newToken(u);
			return Json.ok(s.userJson(u));
		});
		server.route("user/get_userinfo", r -> {
			JSONObject u = s.user(r.get("userid"));
			return u == null ? Json.fail("用户不存在") : Json.ok(s.userJson(u));
		});
		// 短信验证码：data 即验证码（应用自己比对），服务器也记下，注册、找回、绑定时再核对
		server.route("user/verifycode", r -> {
			String phone = r.get("phone"), type = r.get("type");
			if (!phone.matches(PHONE)) {
				return Json.fail("手机号格式不正确");
			}
			boolean used = s.byPhone(phone) != null;
			if ((type.equals("reg") || type.equals("binding")) && used) {
				return Json.fail(type.equals("reg") ? "该手机号已注册" : "该手机号已绑定其他账号");
			}
			if (type.equals("find") && !used) {
				return Json.fail("该手机号未注册");
			}
			if (!type.equals("reg") && !type.equals("find") && !type.equals("binding")) {
				return Json.fail("验证码类型错误");
			}
			String code = String.format("%06d", s.random.nextInt(1000000));
			s.codes.put(type + ":" + phone, new Object[] { code, s.now() });
			return Json.ok(code);
		});
		server.route("user/register", r -> {
			String phone = r.get("phone"), error = code(s, r, "reg");
			if (error == null && s.byPhone(phone) != null) {
				error = "该手机号已注册";
			}
			if (error == null && !r.get("password").matches(PASSWORD)) {
				error = "密码为6-16位字母或数字";
			}
			if (error != null) {
				return Json.fail(error);
			}
			s.codes.remove("reg:" + phone);
			JSONObject u = s.newUser("军迷" + phone.substring(7), phone, r.get("password"), "avatar0");
			return Json.ok(Json.of("userid", u.getString("userid")));
		});
		server.route("user/find_pass", r -> {
			String error = code(s, r, "find");
			JSONObject u = s.byPhone(r.get("phone"));
			if (error == null && u == null) {
				error = "该手机号未注册";
			}
			if (error == null && !r.get("password").matches(PASSWORD)) {
				error = "密码为6-16位字母或数字";
			}
			if (error != null) {
				return Json.fail(error);
			}
			s.codes.remove("find:" + r.get("phone"));
			u.put("password", r.get("password"));
			return Json.ok(null);
		});
		server.route("user/binding_phone", r -> {
			JSONObject u = s.user(r.get("userid"));
			String error = u == null ? "请先登录" : code(s, r, "binding");
			if (error == null && s.byPhone(r.get("phone")) != null) {
				error = "该手机号已绑定其他账号";
			}
			if (error != null) {
				return Json.fail(error);
			}
			s.codes.remove("binding:" + r.get("phone"));
			u.put("phone", r.get("phone"));
			return Json.ok(null);
		});
		// 我发的评论
		server.route("user/get_commentlist", r -> {
			String id = r.get("userid");
			if (s.user(id) == null) {
				return Json.fail("用户不存在");
			}
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject c : s.comments) {
				if (c.getString("u").equals(id)) {
					mine.add(c);
				}
			}
			mine.sort(Store.NEWEST);
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(mine, r.get("lasttime"), Store.PAGE_COMMENT)) {
				data.add(s.userComment(c, s.commentById.get(Store.str(c, "quote"))));
			}
			return Json.ok(data);
		});
		// 回复我的：看过之后 message/status 的 replynum 归零
		server.route("user/get_replylist", r -> {
			String id = r.get("userid");
			if (s.user(id) == null) {
				return Json.fail("用户不存在");
			}
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(s.replies(id), r.get("lasttime"), Store.PAGE_COMMENT)) {
				data.add(s.userComment(c, s.commentById.get(c.getString("quote"))));
			}
			s.repliesSeen.put(id, s.now());
			return Json.ok(data);
		});
		server.route("user/get_areas", r -> {
			JSONArray data = new JSONArray();
			for (Object x : s.profile.getJSONArray("areas")) {
				JSONArray a = (JSONArray) x;
				data.add(Json.of("province", a.getString(0), "city", new JSONArray(a.subList(1, a.size()))));
			}
			return Json.ok(data);
		});
		server.route("user/get_tags", r -> {
			JSONArray data = new JSONArray();
			for (Object x : s.profile.getJSONArray("tags")) {
				data.add(Json.of("tagid", ((JSONArray) x).getString(0), "tagname", ((JSONArray) x).getString(1)));
			}
			return Json.ok(data);
		});
		server.route("user/get_weapon_category", r -> {
			JSONArray countries = new JSONArray(), categories = new JSONArray();
			for (Object x : s.profile.getJSONArray("countries")) {
				countries.add(Json.of("countryid", ((JSONArray) x).getString(0), "countryname", ((JSONArray) x).getString(1)));
			}
			for (Object x : s.profile.getJSONArray("categories")) {
				JSONArray c = (JSONArray) x, types = new JSONArray();
				for (Object t : c.getJSONArray(2)) {
					types.add(Json.of("typeid", ((JSONArray) t).getString(0), "typename", ((JSONArray) t).getString(1)));
				}
				categories.add(Json.of("category", Json.of("categoryid", c.getString(0), "categoryname", c.getString(1)),
						"type", types));
			}
			return Json.ok(Json.of("countries", countries, "categories", categories));
		});
		// 武器：[id, 名称, 国家, 类别, 类型]，给出的条件都要符合
		server.route("user/get_weapons", r -> {
			JSONArray data = new JSONArray();
			for (Object x : s.profile.getJSONArray("weapons")) {
				JSONArray w = (JSONArray) x;
				if (match(r.get("countryid"), w.getString(2)) && match(r.get("categoryid"), w.getString(3))
						&& match(r.get("typeid"), w.getString(4))) {
					data.add(Json.of("weaponid", w.getString(0), "weaponname", w.getString(1)));
				}
			}
			return Json.ok(data);
		});
		server.route("user/set_userinfo", r -> setUserinfo(s, r));
		server.route("message/lists", r -> {
			JSONObject u = s.user(r.get("userid"));
			if (u == null) {
				return Json.fail("请先登录");
			}
			JSONArray data = new JSONArray();
			for (JSONObject m : s.messages) {
				String c = m.getString("content");
				data.add(Json.of("messageid", m.getString("messageid"), "title", m.getString("title"), "summary",
						c.length() > 20 ? c.substring(0, 20) + "…" : c, "pubdate", Store.date(m.getLongValue("_t")), "isread",
						s.read(u.getString("userid")).contains(m.getString("messageid")) ? "1" : "0"));
			}
			return Json.ok(data);
		});
		server.route("message/infos", r -> {
			JSONObject u = s.user(r.get("userid"));
			if (u == null) {
				return Json.fail("请先登录");
			}
			for (JSONObject m : s.messages) {
				if (m.getString("messageid").equals(r.get("messageid"))) {
					s.read(u.getString("userid")).add(m.getString("messageid"));
					return Json.ok(Json.of("messageid", m.getString("messageid"), "title", m.getString("title"), "content",
							m.getString("content"), "pubdate", Store.date(m.getLongValue("_t"))));
				}
			}
			return Json.fail("消息不存在");
		});
	}

	private static boolean match(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals("null") || wanted.equals(value);
	}

	/** 核对 type 类的短信验证码：与最后一次发给该手机号的一致且不超过 10 分钟 */
	private static String code(Store s, ApiServer.Req r, String type) {
		Object[] sent = s.codes.get(type + ":" + r.get("phone"));
		if (sent == null || !sent[0].equals(r.get("verifycode"))) {
			return "验证码错误";
		}
		return s.now() - (Long) sent[1] > 600 ? "验证码已过期，请重新获取" : null;
	}

	/**
	 * 修改资料：只改发来的项（usertag、followweapon 为逗号分隔的 id，可带末尾逗号，空串即清空，标签重复的只记一次）。
	 * 昵称 4 到 14 个字且不与他人重复，性别 m/f，标签最多三个，武器最多三种且不能重复。
	 */
	private static Object setUserinfo(Store s, ApiServer.Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Json.fail("请先登录");
		}
		String name = r.get("username").trim(), gender = r.get("gender");
		if (!name.isEmpty()) {
			int n = name.codePointCount(0, name.length());
			if (n < 4 || n > 14) {
				return Json.fail("昵称长度为4-14个字");
			}
			JSONObject other = s.byName(name);
			if (other != null && other != u) {
				return Json.fail("该昵称已被使用");
			}
		}
		if (!gender.isEmpty() && !gender.equals("m") && !gender.equals("f")) {
			return Json.fail("性别参数错误");
		}
		List<String> tags = ids(r, "usertag"), weapons = ids(r, "followweapon");
		for (String id : tags == null ? new ArrayList<String>() : tags) {
			if (s.row("tags", id) == null) {
				return Json.fail("标签不存在");
			}
		}
		for (String id : weapons == null ? new ArrayList<String>() : weapons) {
			if (s.row("weapons", id) == null) {
				return Json.fail("武器不存在");
			}
		}
		if (tags != null && new LinkedHashSet<String>(tags).size() > 3) {
			return Json.fail("最多选择三个标签");
		}
		if (weapons != null && new LinkedHashSet<String>(weapons).size() < weapons.size()) {
			return Json.fail("不能重复关注同一武器");
		}
		if (weapons != null && weapons.size() > 3) {
			return Json.fail("最多关注三种武器");
		}
		if (!name.isEmpty()) {
			u.put("username", name);
		}
		if (!gender.isEmpty()) {
			u.put("gender", gender);
		}
		if (r.p.containsKey("address")) {
			u.put("address", r.get("address"));
		}
		if (tags != null) {
			u.put("tags", new JSONArray(new ArrayList<Object>(new LinkedHashSet<String>(tags))));
		}
		if (weapons != null) {
			u.put("weapons", new JSONArray(new ArrayList<Object>(weapons)));
		}
		return Json.ok(null);
	}

	/** 参数里逗号分隔的 id（去掉空项），参数没发为 null */
	private static List<String> ids(ApiServer.Req r, String key) {
		if (!r.p.containsKey(key)) {
			return null;
		}
		List<String> ids = new ArrayList<String>();
		for (String id : r.get(key).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}
}
