/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：研讨会（议事厅）。
 * conference/get_conferencelist、conference/get_conferenceinfo、conference/get_commentlist、
 * conference/submit_comment、conference/praise。旧接口的议事厅（OldApi）用的是同一份数据。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ConferenceApi {

	private ConferenceApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("conference/get_conferencelist", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject c : Store.page(s.confs, r.get("lasttime"), Store.PAGE_CONF)) {
				data.add(Json.of("conferenceid", c.getString("id"), "issue", c.getString("issue"), "title",
						c.getString("title"), "img_large", s.img(c.getString("img")), "usernum",
						String.valueOf(HomeApi.usernum(s, c)), "lasttime", c.getString("_t")));
			}
			return Json.ok(data);
		});
		server.route("conference/get_conferenceinfo", r -> {
			JSONObject c = s.item("conference", r.get("conferenceid"));
			if (c == null) {
				return Json.fail("研讨会不存在");
			}
			JSONArray contents = new JSONArray();
			for (Object x : c.getJSONArray("sections")) {
				JSONArray sec = (JSONArray) x;
				contents.add(Json.of("status", "1", "title", sec.getString(0), "content", sec.getString(1), "img_url",
						s.img(sec.getString(2))));
			}
			return Json.ok(Json.of("conferenceid", c.getString("id"), "issue", c.getString("issue"), "title",
					c.getString("title"), "summary", c.getString("summary"), "gmdate", Store.date(c.getLongValue("_t")),
					"authorname", c.getString("author"), "img_large", s.img(c.getString("img")), "commentnum",
					String.valueOf(s.count("conference", c.getString("id"))), "wapurl", s.page(c), "h5url", s.page(c),
					"shareurl", s.page(c), "share_pic", s.img(c.getString("img")), "contents", contents));
		});
		server.route("conference/get_commentlist",
				r -> s.commentPage("conference", r.get("conferenceid"), null, r.get("lasttime")));
		server.route("conference/submit_comment", r -> s.submit(r, "conference", r.get("conferenceid"), ""));
		server.route("conference/praise", r -> s.praise(r, "conference"));
	}
}
