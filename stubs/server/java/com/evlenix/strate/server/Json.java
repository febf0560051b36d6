/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：应答的几种外形。
 * 新接口（/strategy/v3/）成功 result "1"，失败 result "0" + error；
 * 旧接口（/?type=、/v2/?type=，JsonTool 解析）成功 result "0"，失败 result "1" + error。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONObject;

final class Json {

	private Json() {
	}

	/** 按给出的顺序组成对象：of("k1", v1, "k2", v2, ...) */
	static JSONObject of(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JSONObject ok(Object data) {
		JSONObject o = of("result", "1", "error", "");
		if (data != null) {
			o.put("data", data);
		}
		return o;
	}

	static JSONObject fail(String error) {
		return of("result", "0", "error", error);
	}

	/** 旧接口：error 为 null 即成功 */
	static JSONObject old(String error) {
		return error == null ? of("result", "0", "error", "") : of("result", "1", "error", error, "errormessage", error);
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
