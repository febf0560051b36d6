package com.evlenix.strate.global;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 第二版API接口地址拼接：I_BASE 后接接口名（type），再接参数。
 * 列表按时间分页：&lasttime= 为上一页最后一条的时间，为空取第一页。
 * 提交类接口（发评论、找回密码、意见反馈、投票）只给出地址，参数由调用方 POST。
 */
public class InterfaceAddressV2 {

	public static final String TAG = "InterfaceAddressV2";

	public static final String I_BASE = System.getProperty("strate.host", "http://mobile.api.example") + "/v2/?type=";

	private static StringBuilder sb = null;

	private static StringBuilder begin(String type) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		/* 先将字符数组清空 */
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append(type);
		return sb;
	}

	/* 参数值按UTF-8编码（时间里有空格）；null 与直接拼接一样写成 "null" */
	private static String enc(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/* 新闻列表，type 为频道：hot mil pol his soc com */
	public static synchronized String getNewsList(String type, String lasttime) {
		begin("newslist");
		sb.append("&newstype=" + enc(type));
		sb.append("&lasttime=" + enc(lasttime));
		return sb.toString();
	}

	/* 图片列表，type 为频道：focus mil soc world society old choice hdpic */
	public static synchronized String getPhotoList(String type, String lasttime) {
		begin("piclist");
		sb.append("&pictype=" + enc(type));
		sb.append("&lasttime=" + enc(lasttime));
		return sb.toString();
	}

	/* 新闻正文 */
	public static synchronized String getNewsContent(String type, String newsid) {
		begin("newscontent");
		sb.append("&newstype=" + enc(type));
		sb.append("&newsid=" + enc(newsid));
		return sb.toString();
	}

	/* 图集正文 */
	public static synchronized String getPhotoData(String picid) {
		begin("picdata");
		sb.append("&picid=" + enc(picid));
		return sb.toString();
	}

	/* 新闻评论列表 */
	public static synchronized String getComment(String newsid, String lasttime) {
		begin("newscomment");
		sb.append("&newsid=" + enc(newsid));
		sb.append("&lasttime=" + enc(lasttime));
		return sb.toString();
	}

	/* 图集评论列表 */
	public static synchronized String getPicComment(String picid, String lasttime) {
		begin("piccomment");
		sb.append("&picid=" + enc(picid));
		sb.append("&lasttime=" + enc(lasttime));
		return sb.toString();
	}

	/* 议事厅评论列表 */
	public static synchronized String getChamberComment(String chamberid, String lasttime) {
		begin("chambercomment");
		sb.append("&chamberid=" + enc(chamberid));
		sb.append("&lasttime=" + enc(lasttime));
		return sb.toString();
	}

	/* 辩论评论列表，vote 为 "0" 正方 / "1" 反方 */
	public static synchronized String getDebateComment(String debateid, String lasttime, String vote) {
		begin("debatecomment");
		sb.append("&debateid=" + enc(debateid));
		sb.append("&lasttime=" + enc(lasttime));
		sb.append("&vote=" + enc(vote));
		return sb.toString();
	}

	/* 评论支持 / 反对，good 为 "1" 支持 / "-1" 反对 */
	public static synchronized String getComregood(String comid, String good) {
		begin("comregood");
		sb.append("&comid=" + enc(comid));
		sb.append("&good=" + enc(good));
		return sb.toString();
	}

	/* 发表新闻评论（POST newsid userid mod content comid token） */
	public static synchronized String sendNewsComment() {
		return begin("submitnewscom").toString();
	}

	/* 发表辩论评论（POST debateid vote userid mod content comid [token]） */
	public static synchronized String sendDebateComment() {
		return begin("submitdebatecom").toString();
	}

	/* 发表图集评论（POST picid userid mod content comid token） */
	public static synchronized String submitpicturecom() {
		return begin("submitpicturecom").toString();
	}

	/* 发表议事厅评论（POST chamberid userid mod content comid token） */
	public static synchronized String sendsubmitchambercom() {
		return begin("submitchambercom").toString();
	}

	/* 验证码图片，verifykey 与找回密码时提交的一致 */
	public static synchronized String getVerify(String verifykey) {
		begin("verify");
		sb.append("&verifykey=" + enc(verifykey));
		return sb.toString();
	}

	/* 找回密码（POST username verify verifykey） */
	public static synchronized String sendPassword() {
		return begin("findpassword").toString();
	}

	/* 辩论、议事厅是否有新一期 */
	public static synchronized String getCheckisnew(String debateissue, String chamberissue) {
		begin("checkisnew");
		sb.append("&debateissue=" + enc(debateissue));
		sb.append("&chamberissue=" + enc(chamberissue));
		return sb.toString();
	}

	/* 推荐应用，type 即接口名 */
	public static synchronized String getApp(String type) {
		return begin(type).toString();
	}

	/* 意见反馈（POST userid username mod imsi content token） */
	public static synchronized String fankuiActiont() {
		return begin("fankui").toString();
	}

}
