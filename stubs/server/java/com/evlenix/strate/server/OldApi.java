/*
 * strate 应用的替身 API 服务器（stand-in API server for the app, stubs/server）：旧版界面用的接口，
 * global.InterfaceAddressV2（/v2/?type=<接口>）和 global.InterfaceAddress（/?type=<代码>），
 * 应答按 strate.tools.JsonTool 读的键给出，成功 result "0"。文章、图集、辩论（即 PK）、议事厅（即研讨会）
 * 和评论与新接口是同一份数据。旧频道名对应新频道：hot 全部 mil 军情 pol 原创 his 历史 soc 百态 com 评论。
 * 新闻、图片列表翻过最后一页和没有评论时给失败应答（旧版页面据此提示并收起“下一页”）。
 */
package com.evlenix.strate.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class OldApi {

	private static final Map<String, String> CHANNEL = new HashMap<String, String>();
	static {
		String[] pairs = { "mil", "mil", "pol", "original", "his", "newhistory", "soc", "society", "com", "comment" };
		for (int i = 0; i < pairs.length; i += 2) {
			CHANNEL.put(pairs[i], pairs[i + 1]);
		}
	}
	/* 验证图上的数字，3x5 点阵，每行 3 位 */
	private static final int[] DIGITS = { 075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717 };

	private OldApi() {
	}

	static void register(ApiServer server) {
		final Store s = server.store;
		server.route("v2:newslist", r -> {
			String type = r.get("newstype");
			List<JSONObject> all = type.equals("hot") ? s.articles : ArticleApi.channel(s, CHANNEL.containsKey(type) ? CHANNEL.get(type) : type);
			if (all.isEmpty()) {
				return Json.old("频道不存在");
			}
			JSONArray hot = new JSONArray(), data = new JSONArray();
			for (JSONObject a : all.subList(0, Math.min(3, all.size()))) {
				hot.add(Json.of("imgid", a.getString("id"), "imgtitle", a.getString("title"), "imgurl", s.img(a.getString("img"))));
			}
			for (JSONObject a : Store.page(all, r.get("lasttime"), Store.PAGE_OLD)) {
				data.add(news(s, a));
			}
			if (data.isEmpty()) {
				return Json.old("没有更多新闻");
			}
			JSONObject o = Json.old(null);
			o.put("hotimg", hot);
			o.put("data", data);
			return o;
		});
		server.route("v2:newscontent", r -> {
			JSONObject a = s.item("news", r.get("newsid"));
			if (a == null || !a.getString("_kind").equals("news")) {
				return Json.old("文章不存在");
			}
			JSONObject o = Json.old(null);
			o.putAll(news(s, a));
			o.remove("wapurl");
			o.put("commentnum", String.valueOf(s.count("news", a.getString("id"))));
			JSONArray content = new JSONArray();
			List<Object> paras = a.getJSONArray("paras");
			for (int i = 0; i < paras.size(); i++) {
				content.add(Json.of("content", paras.get(i)));
				if (i == 0) {
					content.add(Json.of("img", s.img(a.getString("img"))));
					content.add(Json.of("imgtitle", a.getString("title")));
				}
			}
			o.put("content", content);
			return o;
		});
		server.route("v2:piclist", r -> {
			JSONArray data = new JSONArray();
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject p : s.pics) {
				if (p.getJSONArray("cats").contains(r.get("pictype"))) {
					all.add(p);
				}
			}
			for (JSONObject p : Store.page(all, r.get("lasttime"), Store.PAGE_OLD)) {
				data.add(Json.of("picid", p.getString("id"), "title", p.getString("title"), "picurl", PicApi.cover(s, p),
						"pictime", Store.seconds(p.getLongValue("_t")), "wapurl", s.page(p)));
			}
			return data.isEmpty() ? Json.old("没有更多图片") : data(data);
		});
		server.route("v2:picdata", r -> {
			JSONObject p = s.item("pic", r.get("picid"));
			if (p == null) {
				return Json.old("图集不存在");
			}
			JSONArray data = new JSONArray();
			for (Object x : Store.imgs(p)) {
				data.add(Json.of("img", s.img(((JSONArray) x).getString(0)), "info", ((JSONArray) x).getString(2)));
			}
			return data(data);
		});
		server.route("v2:newscomment", r -> comments(s, "news", r.get("newsid"), null, r.get("lasttime"), 20, false));
		server.route("v2:piccomment", r -> comments(s, "pic", r.get("picid"), null, r.get("lasttime"), 20, false));
		server.route("v2:chambercomment", r -> comments(s, "conference", r.get("chamberid"), null, r.get("lasttime"), 10, true));
		server.route("v2:debatecomment", r -> comments(s, "pk", r.get("debateid"), side(r.get("vote")), r.get("lasttime"), 10, true));
		server.route("v2:comregood", r -> Json.old(s.vote(r.get("comid"), null, r.get("good").equals("-1") ? "oppose" : "agree")));
		server.route("v2:submitnewscom", r -> submit(s, r, "news", "newsid", null));
		server.route("v2:submitpicturecom", r -> submit(s, r, "pic", "picid", null));
		server.route("v2:submitchambercom", r -> submit(s, r, "conference", "chamberid", null));
		server.route("v2:submitdebatecom", r -> submit(s, r, "pk", "debateid", side(r.get("vote"))));
		server.route("v2:submitdebatevote", r -> Json.old(PkApi.vote(s, r.get("debateid"), side(r.get("vote")))));
		// 新一期：发来的期号不是最新一期时 isnew 为 "0"（应用据此显示角标）
		server.route("v2:checkisnew", r -> {
			JSONObject o = Json.old(null);
			o.put("data", Json.of("chamberinfo", isnew(s.confs, r.get("chamberissue")), "debateinfo",
					isnew(s.pks, r.get("debateissue"))));
			return o;
		});
		server.route("v2:app", r -> data(SettingApi.apps(s)));
		server.route("v2:fankui", r -> Json.old(SettingApi.feedback(s, r, r.get("imsi"))));
		// 验证图：每次发一个新的四位数，画在图上，找回密码时核对
		server.route("v2:verify", r -> {
			String code = String.format("%04d", s.random.nextInt(10000));
			s.captchas.put(r.get("verifykey"), code);
			return new ApiServer.Raw(200, "image/png", captcha(code));
		});
		server.route("v2:findpassword", r -> {
			String code = s.captchas.remove(r.get("verifykey"));
			if (code == null || !code.equals(r.get("verify"))) {
				return Json.old("验证码错误");
			}
			String name = r.get("username");
			return Json.old(s.byName(name) == null && s.byPhone(name) == null ? "用户不存在" : null);
		});
		// InterfaceAddress：310 辩论列表，411 议事厅，220 图片专辑，按序号分页
		server.route("old:310", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject p : Store.slice(s.pks, r.get("startSize"), r.get("dataSize"))) {
				String t = Store.seconds(p.getLongValue("_t"));
				data.add(Json.of("issue", p.getString("issue"), "title", p.getString("title"), "imgurl", s.img(p.getString("img")),
						"pubdate", Store.date(p.getLongValue("_t")), "agreevote", p.getString("agree"), "opposevote",
						p.getString("oppose"), "debateid", p.getString("id"), "synopsis", p.getString("text"), "square",
						p.getString("square"), "opposition", p.getString("opposition"), "time", t, "commentnum",
						String.valueOf(s.count("pk", p.getString("id"))), "wapurl", s.page(p)));
			}
			return data(data);
		});
		server.route("old:411", r -> {
			JSONArray data = new JSONArray();
			for (JSONObject c : s.confs) {
				JSONArray content = new JSONArray();
				for (Object x : c.getJSONArray("sections")) {
					JSONArray sec = (JSONArray) x;
					content.add(Json.of("content", sec.getString(0) + "：" + sec.getString(1)));
					if (!sec.getString(2).isEmpty()) {
						content.add(Json.of("img", s.img(sec.getString(2))));
					}
				}
				data.add(Json.of("chamberid", c.getString("id"), "issue", c.getString("issue"), "time",
						Store.seconds(c.getLongValue("_t")), "pubdate", Store.date(c.getLongValue("_t")), "title",
						c.getString("title"), "sectitle", c.getString("summary"), "source", "本期主持：" + c.getString("author"),
						"commentnum", String.valueOf(s.count("conference", c.getString("id"))), "content", content));
			}
			return data(data);
		});
		server.route("old:220", r -> {
			JSONArray items = new JSONArray();
			for (JSONObject p : Store.slice(s.pics, r.get("startIndex"), r.get("dataSize"))) {
				items.add(Json.of("id", p.getString("id"), "title", p.getString("title"), "preview", PicApi.cover(s, p),
						"date", Store.date(p.getLongValue("_t")).substring(0, 10), "time", Store.seconds(p.getLongValue("_t")),
						"source", "本站图片", "column", String.join("/", p.getJSONArray("cats").toJavaList(String.class))));
			}
			JSONObject o = Json.old(null);
			o.put("items", items);
			return o;
		});
	}

	private static JSONObject data(JSONArray data) {
		JSONObject o = Json.old(null);
		o.put("data", data);
		return o;
	}

	/** 旧的 News：time（秒级，翻页游标）、pubdate（显示用） */
	private static JSONObject news(Store s, JSONObject a) {
		String title = a.getString("title");
		return Json.of("newsid", a.getString("id"), "longtitle", title, "shorttitle",
				title.length() > 12 ? title.substring(0, 12) : title, "source", ArticleApi.source(a), "time",
				Store.seconds(a.getLongValue("_t")), "pubdate", Store.date(a.getLongValue("_t")), "image",
				s.img(a.getString("img")), "synopsis", a.getString("summary"), "wapurl", s.page(a));
	}

	/** 辩论的 vote："0" 正方 → 1，"1" 反方 → 2，其他为两方都要 */
	private static String side(String vote) {
		return vote.equals("0") ? "1" : vote.equals("1") ? "2" : null;
	}

	/** 旧的评论：name/time/pubdate/ucontent 为所回复的评论，comtime 为翻页游标 */
	private static Object comments(Store s, String kind, String target, String side, String lasttime, int size, boolean votes) {
		if (s.item(kind, target) == null) {
			return Json.old("内容不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : Store.page(s.comments(kind, target, side), lasttime, size)) {
			JSONObject q = s.commentById.get(Store.str(c, "quote"));
			JSONObject o = Json.of("id", c.getString("id"), "username", s.user(c.getString("u")).getString("username"),
					"comtime", Store.seconds(c.getLongValue("_t")), "compubdate", Store.date(c.getLongValue("_t")),
					"content", c.getString("text"), "name", q == null ? "" : s.user(q.getString("u")).getString("username"),
					"time", q == null ? "" : Store.seconds(q.getLongValue("_t")), "pubdate",
					q == null ? "" : Store.date(q.getLongValue("_t")), "ucontent", q == null ? "" : q.getString("text"));
			if (votes) {
				o.put("good", String.valueOf(c.getIntValue("agree")));
				o.put("bad", String.valueOf(c.getIntValue("oppose")));
			}
			data.add(o);
		}
		// 旧版的新闻、图集、议事厅评论页把没有内容的应答（解析为 null）当作“没有评论”，空列表会越界；
		// 辩论评论页两种都接不住，而辩论正文页接得住空列表，所以辩论评论照给空列表
		return data.isEmpty() && !kind.equals("pk") ? Json.old("没有评论") : data(data);
	}

	private static Object submit(Store s, ApiServer.Req r, String kind, String idKey, String side) {
		String target = r.get(idKey);
		return Json.old(s.item(kind, target) == null ? "内容不存在"
				: s.addComment(r, kind, target, side == null ? (kind.equals("pk") ? "1" : "") : side, "comid"));
	}

	private static JSONObject isnew(List<JSONObject> newest, String issue) {
		String latest = newest.get(0).getString("issue");
		return Json.of("isnew", latest.equals(issue) ? "1" : "0", "issue", latest);
	}

	/** 把验证码画成一张 PNG（每个点 4x4 像素） */
	private static byte[] captcha(String code) throws IOException {
		int scale = 4, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int cx = x / scale - 1, cy = y / scale - 1, d = cx / 4, col = cx % 4;
				boolean on = cx >= 0 && cy >= 0 && cy < 5 && d < code.length() && col < 3
						&& (DIGITS[code.charAt(d) - '0'] >> ((4 - cy) * 3 + (2 - col)) & 1) == 1;
				raw.write(on ? 0x20 : 0xee);
				raw.write(on ? 0x30 : 0xee);
				raw.write(on ? 0x60 : 0xdd);
			}
		}
		Deflater z = new Deflater();
		z.setInput(raw.toByteArray());
		z.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!z.finished()) {
			idat.write(buf, 0, z.deflate(buf));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(png, "IHDR", ihdr.toByteArray());
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
