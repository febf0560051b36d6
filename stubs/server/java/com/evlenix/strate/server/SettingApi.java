/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：设置。
 * setting/feedback（收到的反馈保留）、setting/get_applist（推荐应用，下载文件由 /files/ 提供）。
 * user/favorite、user/set_favorite 在 tool.Tool 里有地址但没有调用处（收藏只存在本地数据库），不提供。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class SettingApi {

	private SettingApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("setting/feedback", r -> {
			String error = feedback(s, r, r.get("contact"));
			return error == null ? Json.ok(null) : Json.fail(error);
		});
		server.route("setting/get_applist", r -> Json.ok(apps(s)));
	}

	/** 记下一条反馈；内容为空时返回错误说明 */
	static String feedback(Store s, ApiServer.Req r, String contact) {
		String content = r.get("content").trim();
		if (content.isEmpty()) {
			return "反馈内容不能为空";
		}
		s.feedback.add(Json.of("userid", r.get("userid"), "username", r.get("username"), "content", content, "contact",
				contact, "time", Store.date(s.now())));
		return null;
	}

	/** 推荐应用（App 的外形） */
	static JSONArray apps(Store s) {
		JSONArray data = new JSONArray();
		for (Object x : s.setting.getJSONArray("apps")) {
			JSONObject a = (JSONObject) x;
			data.add(Json.of("appimg", s.img(a.getString("img")), "appname", a.getString("name"), "appsyn",
					a.getString("syn"), "appdown", s.file(a.getString("file"))));
		}
		return data;
	}
}
