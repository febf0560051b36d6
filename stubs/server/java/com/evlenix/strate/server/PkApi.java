/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：PK 辩论。
 * pk/get_pklist、pk/get_pkinfo、pk/get_commentlist（mod 1 正方 / 2 反方）、pk/submit_vote、
 * pk/submit_comment、pk/comment_vote。票数和评论在运行期间保留，旧接口的辩论（OldApi）用的是同一份数据。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PkApi {

	private PkApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("pk/get_pklist", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.page(s.pks, r.get("lasttime"), Store.PAGE_PK)) {
				data.add(Json.of("pkid", p.getString("id"), "title", p.getString("title"), "issue", p.getString("issue"),
						"img_large", s.img(p.getString("img")), "usernum", usernum(p), "iscollect", "0", "lasttime",
						p.getString("_t")));
			}
			return Json.ok(data);
		});
		server.route("pk/get_pkinfo", r -> {
			JSONObject p = s.item("pk", r.get("pkid"));
			if (p == null) {
				return Json.fail("PK不存在");
			}
			return Json.ok(Json.of("pkid", p.getString("id"), "title", p.getString("title"), "contents",
					p.getString("text"), "commentnum", String.valueOf(s.count("pk", p.getString("id"))), "issue",
					p.getString("issue"), "square", p.getString("square"), "opposition", p.getString("opposition"),
					"agreevote", p.getString("agree"), "opposevote", p.getString("oppose"), "flag", "0", "iscollect", "0",
					"wapurl", s.page(p), "img_large", s.img(p.getString("img")), "h5url", s.page(p), "usernum",
					usernum(p), "share_pic", s.img(p.getString("img")), "shareurl", s.page(p)));
		});
		server.route("pk/get_commentlist", r -> s.commentPage("pk", r.get("pkid"), side(r.get("mod"), null), r.get("lasttime")));
		server.route("pk/submit_vote", r -> {
			String error = vote(s, r.get("pkid"), side(r.get("type"), null));
			return error == null ? Json.ok(null) : Json.fail(error);
		});
		server.route("pk/submit_comment", r -> s.submit(r, "pk", r.get("pkid"), side(r.get("vote"), "1")));
		server.route("pk/comment_vote", r -> {
			String side = side(r.get("type"), null);
			String error = side == null ? "投票参数错误" : s.vote(r.get("commentid"), "pk", side.equals("1") ? "agree" : "oppose");
			return error == null ? Json.ok(null) : Json.fail(error);
		});
	}

	/** "1" 正方 / "2" 反方，其他为 dflt */
	static String side(String v, String dflt) {
		return v.equals("1") || v.equals("2") ? v : dflt;
	}

	static String usernum(JSONObject p) {
		return String.valueOf(p.getIntValue("agree") + p.getIntValue("oppose"));
	}

	/** 给一方投一票（side 为 "1" 或 "2"） */
	static String vote(Store s, String pkid, String side) {
		JSONObject p = s.item("pk", pkid);
		if (p == null) {
			return "PK不存在";
		}
		if (side == null) {
			return "投票参数错误";
		}
		String field = side.equals("1") ? "agree" : "oppose";
		p.put(field, p.getIntValue(field) + 1);
		return null;
	}
}
