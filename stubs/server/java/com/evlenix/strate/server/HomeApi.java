/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：首页与启动。
 * news/get_home、news/get_pushlist、message/status、spec/get_activitylist、pic/get_piclist、
 * setting/check_version、setting/onload_picture，以及应答里给出的图片（/img/）、网页（/h5/）和下载文件（/files/）。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class HomeApi {

	private HomeApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("news/get_home", r -> {
			List<JSONObject> page = Store.page(homeFeed(s), r.get("lasttime"), Store.PAGE_HOME);
			JSONObject data = lists(s, page);
			boolean first = Store.first(r.get("lasttime"));
			data.put("focus", first ? ArticleApi.focus(s, homeFeed(s), 4) : new JSONArray());
			// 推荐位：最新的三个活动（flag "4"，点开是 NewsContentActivity，get_newsinfo 认活动 id）
			JSONArray option = new JSONArray();
			for (JSONObject e : first ? s.events.subList(0, Math.min(3, s.events.size())) : new ArrayList<JSONObject>()) {
				option.add(Json.of("newsid", e.getString("id"), "title", e.getString("title"), "img_large",
						s.img(e.getString("img")), "usernum", String.valueOf(usernum(s, e)), "flag", "4"));
			}
			data.put("option", option);
			return Json.ok(data);
		});
		// 下拉刷新：starttime（已显示的最新一条）之后推送的文章
		server.route("news/get_pushlist", r -> {
			long since = Store.first(r.get("starttime")) ? 0 : Store.cursor(r.get("starttime"));
			List<JSONObject> fresh = new ArrayList<JSONObject>();
			for (JSONObject a : s.articles) {
				if (a.getBooleanValue("push") && a.getLongValue("_t") > since) {
					fresh.add(a);
				}
			}
			return Json.ok(lists(s, fresh));
		});
		server.route("message/status", r -> {
			JSONObject u = s.user(r.get("userid"));
			return u == null ? Json.fail("用户不存在")
					: Json.ok(Json.of("replynum", String.valueOf(s.replynum(u.getString("userid")))));
		});
		// 活动列表：首页由 POST time 取（应用放进去的是 Integer，RequestParams 不发），更多由 GET lasttime 取
		server.route("spec/get_activitylist", r -> {
			JSONArray lists = new JSONArray();
			String cursor = r.p.containsKey("lasttime") ? r.get("lasttime") : r.get("time");
			for (JSONObject e : Store.page(s.events, cursor, Store.PAGE_EVENT)) {
				lists.add(Json.of("newsid", e.getString("id"), "img_large", s.img(e.getString("img")), "title",
						e.getString("title"), "gmdate", Store.date(e.getLongValue("_t")), "htmlurl", s.page(e), "lasttime",
						e.getString("_t"), "usernum", String.valueOf(usernum(s, e)), "subhead", e.getString("subhead")));
			}
			return Json.ok(Json.of("lists", lists));
		});
		server.route("pic/get_piclist", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.page(s.pics, r.get("lasttime"), Store.PAGE_PIC)) {
				data.add(PicApi.listItem(s, p));
			}
			return Json.ok(data);
		});
		server.route("setting/check_version", r -> Json.ok(Json.of("status", status(r.get("version"), s.version),
				"version", s.version, "updateinfo", "战略军事 " + s.version + " 版：" + s.setting.getString("updateinfo"),
				"downloadurl", s.file("strate-" + s.version + ".apk"))));
		server.route("setting/onload_picture", r -> {
			String pic = Store.str(s.setting, "onload");
			return Json.ok(Json.of("status", pic.isEmpty() ? "0" : "1", "picurl", s.img(pic)));
		});
		server.route("img", r -> {
			File f = new File(new File(s.dir, "img"), r.path.substring("/img/".length()));
			return f.getName().matches("[a-z0-9_-]+\\.png") && f.isFile()
					? new ApiServer.Raw(200, "image/png", Files.readAllBytes(f.toPath())) : null;
		});
		server.route("files", r -> file(s, r.path.substring("/files/".length())));
		server.route("h5", r -> page(s, r.path));
	}

	/** 首页：未单独推送的文章和图集，新到旧 */
	static List<JSONObject> homeFeed(Store s) {
		List<JSONObject> feed = new ArrayList<JSONObject>(s.pics);
		for (JSONObject a : s.articles) {
			if (!a.getBooleanValue("push")) {
				feed.add(a);
			}
		}
		feed.sort(Store.NEWEST);
		return feed;
	}

	static JSONObject lists(Store s, List<JSONObject> items) {
		JSONArray lists = new JSONArray();
		for (JSONObject o : items) {
			lists.add(ArticleApi.listItem(s, o));
		}
		return Json.of("num", String.valueOf(lists.size()), "lists", lists);
	}

	/** 活动、研讨会的参与人数：种子人数加上评论数 */
	static int usernum(Store s, JSONObject o) {
		return o.getIntValue("usernum") + s.count(o.getString("_kind").equals("event") ? "news" : "conference", o.getString("id"));
	}

	/**
	 * 版本规则：按点分的数字逐段比较。发来的版本不低于服务器版本为 "0"（已是最新）；
	 * 低于服务器版本且主版本号相同为 "1"（提示更新）；主版本号更低为 "2"（强制更新）。
	 */
	static String status(String sent, String current) {
		String[] a = sent.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Store.num(a[i], 0) : 0, y = i < b.length ? Store.num(b[i], 0) : 0;
			if (x != y) {
				return x > y ? "0" : i == 0 ? "2" : "1";
			}
		}
		return "0";
	}

	/** 下载文件：当前版本的安装包、推荐应用、文章视频；内容是几个说明字节 */
	private static Object file(Store s, String name) {
		boolean known = name.equals("strate-" + s.version + ".apk");
		for (Object a : s.setting.getJSONArray("apps")) {
			known |= name.equals(((JSONObject) a).getString("file"));
		}
		for (JSONObject a : s.articles) {
			known |= name.equals(a.getString("video"));
		}
		String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4";
		return known ? new ApiServer.Raw(200, type, ("strate stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8)) : null;
	}

	/* ---------- 网页：h5url / htmlurl / wapurl / shareurl ---------- */

	private static Object page(Store s, String path) {
		String[] seg = path.split("/");
		if (seg.length != 4 || !seg[3].endsWith(".html")) {
			return null;
		}
		String kind = seg[2], id = seg[3].substring(0, seg[3].length() - 5);
		JSONObject o = s.items.get(id);
		if (o == null || !kind.equals(o.getString("_kind"))) {
			return null;
		}
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(Json.esc(o.getString("title")))
				.append("</title><style>body{font-size:16px;margin:12px}body.night{background:#222;color:#bbb}img{width:100%}</style>"
						+ "<script>function changeMode(m){document.body.className=m==1?'night':''}"
						+ "function changeFontSize(s){document.body.style.fontSize=s}</script></head><body><h2>")
				.append(Json.esc(o.getString("title"))).append("</h2>");
		String time = Store.date(o.getLongValue("_t"));
		if (kind.equals("news") || kind.equals("event")) {
			boolean news = kind.equals("news");
			line(b, "p", news ? o.getString("catename") + " " + ArticleApi.source(o) + " " + time : o.getString("subhead"));
			List<Object> paras = o.getJSONArray("paras");
			for (int i = 0; i < paras.size(); i++) {
				line(b, "p", (String) paras.get(i));
				if (i == 0) {
					b.append("<img src=\"").append(s.img(o.getString("img"))).append("\">");
				}
			}
			if (news) {
				b.append("<p><a href=\"local://commentlist?newsid=").append(id).append("&from=h5\">查看评论（")
						.append(s.count("news", id)).append("）</a></p><h3>相关阅读</h3>");
				for (JSONObject a : ArticleApi.about(s, o)) {
					b.append("<p><a href=\"local://newsinfo?newsid=").append(a.getString("id")).append("&from=h5\">")
							.append(Json.esc(a.getString("title"))).append("</a></p>");
				}
				share(b, "newsid=" + id);
			}
		} else if (kind.equals("pic")) {
			line(b, "p", o.getString("summary"));
			for (Object x : Store.imgs(o)) {
				JSONArray img = (JSONArray) x;
				b.append("<img src=\"").append(s.img(img.getString(0))).append("\">");
				line(b, "p", img.getString(1) + "：" + img.getString(2));
			}
		} else if (kind.equals("pk")) {
			line(b, "p", "第" + o.getString("issue") + "期 " + time);
			b.append("<img src=\"").append(s.img(o.getString("img"))).append("\">");
			line(b, "p", o.getString("text"));
			line(b, "p", "正方：" + o.getString("square") + "（" + o.getIntValue("agree") + "票）");
			line(b, "p", "反方：" + o.getString("opposition") + "（" + o.getIntValue("oppose") + "票）");
			b.append("<p><a href=\"local://pkcomment?pkid=").append(id).append("&mod=1\">正方评论</a> <a href=\"local://pkcomment?pkid=")
					.append(id).append("&mod=2\">反方评论</a></p>");
		} else {
			line(b, "p", "第" + o.getString("issue") + "期 本期主持：" + o.getString("author"));
			line(b, "p", o.getString("summary"));
			for (Object x : o.getJSONArray("sections")) {
				JSONArray sec = (JSONArray) x;
				line(b, "h3", sec.getString(0));
				line(b, "p", sec.getString(1));
			}
			b.append("<p><a href=\"local://conference?type=conference&conferenceid=").append(id).append("\">参与讨论（")
					.append(s.count("conference", id)).append("）</a></p>");
			share(b, "conferenceid=" + id);
		}
		return new ApiServer.Raw(200, "text/html; charset=utf-8",
				b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void line(StringBuilder b, String tag, String text) {
		b.append('<').append(tag).append('>').append(Json.esc(text)).append("</").append(tag).append('>');
	}

	/* 页面里的分享链接，应用按 type= 拦下来交给分享 */
	private static void share(StringBuilder b, String id) {
		b.append("<p>分享：<a href=\"local://share?type=group&").append(id).append("\">朋友圈</a> <a href=\"local://share?type=weibo&")
				.append(id).append("\">微博</a></p>");
	}
}
