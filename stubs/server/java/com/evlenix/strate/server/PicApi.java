/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：图集。
 * pic/get_picinfo、pic/get_commentlist、pic/submit_comment、pic/praise（列表 pic/get_piclist 在 HomeApi）。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PicApi {

	private PicApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("pic/get_picinfo", r -> {
			JSONObject p = s.item("pic", r.get("picid"));
			if (p == null) {
				return Json.fail("图集不存在");
			}
			JSONArray contents = new JSONArray(), hot = new JSONArray();
			for (Object x : Store.imgs(p)) {
				JSONArray img = (JSONArray) x;
				contents.add(Json.of("img_url", s.img(img.getString(0)), "img_title", img.getString(1), "img_summary",
						img.getString(2)));
			}
			for (JSONObject o : s.pics) {
				if (o != p && hot.size() < 4) {
					hot.add(Json.of("picid", o.getString("id"), "title", o.getString("title"), "img_large", cover(s, o)));
				}
			}
			return Json.ok(Json.of("picid", p.getString("id"), "title", p.getString("title"), "summary",
					p.getString("summary"), "img_large", cover(s, p), "wapurl", s.page(p), "commentnum",
					String.valueOf(s.count("pic", p.getString("id"))), "num", String.valueOf(contents.size()), "contents",
					contents, "hotpic", hot));
		});
		server.route("pic/get_commentlist", r -> s.commentPage("pic", r.get("picid"), null, r.get("lasttime")));
		server.route("pic/submit_comment", r -> s.submit(r, "pic", r.get("picid"), ""));
		server.route("pic/praise", r -> s.praise(r, "pic"));
	}

	static String cover(Store s, JSONObject p) {
		return s.img(Store.imgs(p).getJSONArray(0).getString(0));
	}

	/** ImageList.data 一条 */
	static JSONObject listItem(Store s, JSONObject p) {
		return Json.of("picid", p.getString("id"), "title", p.getString("title"), "img_large", cover(s, p), "picnum",
				String.valueOf(Store.imgs(p).size()), "commentnum", String.valueOf(s.count("pic", p.getString("id"))),
				"gmdate", Store.date(p.getLongValue("_t")), "lasttime", p.getString("_t"));
	}
}
