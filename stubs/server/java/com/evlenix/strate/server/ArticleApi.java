/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：文章。
 * news/get_newslist、news/get_newsinfo（文章和活动）、news/get_commentlist、news/submit_comment、news/praise。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ArticleApi {

	private ArticleApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("news/get_newslist", r -> {
			List<JSONObject> channel = channel(s, r.get("type"));
			if (channel.isEmpty()) {
				return Json.fail("频道不存在");
			}
			JSONObject data = HomeApi.lists(s, Store.page(channel, r.get("lasttime"), Store.PAGE_LIST));
			data.put("focus", Store.first(r.get("lasttime")) ? focus(s, channel, 3) : new JSONArray());
			return Json.ok(data);
		});
		server.route("news/get_newsinfo", r -> {
			JSONObject o = s.item("news", r.get("newsid"));
			return o == null ? Json.fail("文章不存在") : Json.ok(info(s, o));
		});
		server.route("news/get_commentlist", r -> s.commentPage("news", r.get("newsid"), null, r.get("lasttime")));
		server.route("news/submit_comment", r -> s.submit(r, "news", r.get("newsid"), ""));
		server.route("news/praise", r -> s.praise(r, "news"));
	}

	/** 频道里的文章（种子 cats 含该频道），新到旧 */
	static List<JSONObject> channel(Store s, String type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : s.articles) {
			if (a.getJSONArray("cats").contains(type)) {
				out.add(a);
			}
		}
		return out;
	}

	static String source(JSONObject a) {
		String src = Store.str(a, "source");
		return src.isEmpty() ? "本站编辑部" : src;
	}

	/** 列表一条（NewsInfo/home 的 lists）：文章 flag "1"，图集 flag "2"（带前三张图） */
	static JSONObject listItem(Store s, JSONObject o) {
		boolean pic = o.getString("_kind").equals("pic");
		String id = o.getString("id");
		JSONArray pics = new JSONArray();
		if (pic) {
			for (int i = 0; i < Math.min(3, Store.imgs(o).size()); i++) {
				pics.add(Json.of("pic_url", s.img(Store.imgs(o).getJSONArray(i).getString(0))));
			}
		}
		return Json.of("newsid", id, "title", o.getString("title"), "subhead", o.getString("summary"), "img_large",
				s.img(pic ? Store.imgs(o).getJSONArray(0).getString(0) : o.getString("img")), "gmdate",
				Store.date(o.getLongValue("_t")), "lasttime", o.getString("_t"), "usernum",
				String.valueOf(s.count(pic ? "pic" : "news", id)), "catename", pic ? "图集" : o.getString("catename"),
				"flag", pic ? "2" : "1", "picnum", String.valueOf(pic ? Store.imgs(o).size() : 0), "htmlurl", s.page(o),
				"pics", pics);
	}

	/** 焦点图：列表里最新的 n 篇文章 */
	static JSONArray focus(Store s, List<JSONObject> items, int n) {
		JSONArray out = new JSONArray();
		for (JSONObject o : items) {
			if (out.size() < n && o.getString("_kind").equals("news")) {
				out.add(Json.of("newsid", o.getString("id"), "title", o.getString("title"), "img_large",
						s.img(o.getString("img")), "flag", "1", "htmlurl", s.page(o)));
			}
		}
		return out;
	}

	/** 相关阅读：同栏目的其他文章（活动为其他活动），最多 3 篇 */
	static List<JSONObject> about(Store s, JSONObject o) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		boolean event = o.getString("_kind").equals("event");
		for (JSONObject a : event ? s.events : s.articles) {
			if (out.size() < 3 && a != o && (event || a.getString("catename").equals(o.getString("catename")))) {
				out.add(a);
			}
		}
		return out;
	}

	/** ContentInfo.data：正文段落，首段后插入题图；热门评论为赞数最多的三条 */
	static JSONObject info(Store s, JSONObject o) {
		boolean event = o.getString("_kind").equals("event");
		String id = o.getString("id"), title = o.getString("title");
		JSONArray contents = new JSONArray(), hot = new JSONArray(), about = new JSONArray();
		List<Object> paras = o.getJSONArray("paras");
		for (int i = 0; i < paras.size(); i++) {
			contents.add(Json.of("content", paras.get(i)));
			if (i == 0) {
				contents.add(Json.of("img_url", s.img(o.getString("img")), "img_title", title));
			}
		}
		List<JSONObject> liked = new ArrayList<JSONObject>();
		for (JSONObject c : s.comments("news", id, null)) {
			if (c.getIntValue("agree") > 0) {
				liked.add(c);
			}
		}
		liked.sort((a, b) -> b.getIntValue("agree") - a.getIntValue("agree"));
		for (JSONObject c : liked.subList(0, Math.min(3, liked.size()))) {
			JSONObject h = s.commentJson(c);
			h.remove("wapurl");
			h.remove("opposenum");
			h.remove("lasttime");
			hot.add(h);
		}
		for (JSONObject a : about(s, o)) {
			about.add(Json.of("newsid", a.getString("id"), "title", a.getString("title"), "img_large",
					s.img(a.getString("img")), "gmdate", Store.date(a.getLongValue("_t"))));
		}
		String video = Store.str(o, "video");
		return Json.of("newsid", id, "title", title, "catename", event ? "活动" : o.getString("catename"), "source",
				event ? "活动组" : source(o), "pubdate", Store.date(o.getLongValue("_t")), "summary",
				o.getString(event ? "subhead" : "summary"), "img_large", s.img(o.getString("img")), "commentnum",
				String.valueOf(s.count("news", id)), "wapurl", s.page(o), "h5url", s.page(o), "shareurl", s.page(o),
				"flash_url", video.isEmpty() ? "" : s.file(video), "contents", contents, "hotcomment", hot, "about", about);
	}
}
