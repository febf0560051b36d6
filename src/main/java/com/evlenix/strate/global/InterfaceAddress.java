/*
 * Builds the request URLs that AsyncLoader fetches, each a fixed host followed by a query string.
 * Most methods put a numeric code after "type="; it matches the MsgMark code the caller passes
 * along with the URL, so the reply is parsed the right way. getNewsContent and getPhotoData start
 * instead at the bare "?", and getDebate writes its own "type=". Every method shares one static
 * StringBuilder, cleared at the start of each call, so calls must not overlap across threads.
 * Values are appended as given, without URL encoding.
 */
package com.evlenix.strate.global;

/**
 * API接口地址拼接，分页参数 &dataSize= &startIndex=
 */
public class InterfaceAddress {

	public static final String TAG = "AddressInterface";

	/**
	 * The host comes from the strate.host system property when it is set, otherwise from the
	 * built-in default. It is read once, when the class loads.
	 */
	private static final String I_BASE = System.getProperty("strate.host", "http://mobile.api.example") + "/?type=";
	private static final String I_CONTENT = System.getProperty("strate.host", "http://mobile.api.example") + "/?";

	/**
	 * Created on first use. toString returns a new String, so a URL already returned does not
	 * change on later calls.
	 */
	private static StringBuilder sb = null;

	/* 焦点图 */
	public static String getNewsFocusImage(String type) {
		if (sb == null) {
			sb = new StringBuilder();
		}

		/* 先将字符数组清空 */
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append(type);
		return sb.toString();
	}

	/* 新闻列表 */
	public static String getNewsList(String type, String index, String dataSize) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append(type);
		// e.g. getNewsList("113", "0", "20") gives host + "/?type=113&startIndex=0&dataSize=20".
		sb.append("&startIndex=" + index);
		sb.append("&dataSize=" + dataSize);
		return sb.toString();
	}

	public static String getDebate(String type, String start, String size) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_CONTENT);
		sb.append("type=" + type);
		// This endpoint takes its offset as startSize, not startIndex.
		sb.append("&startSize=" + start);
		sb.append("&dataSize=" + size);
		return sb.toString();
	}

	public static String getDebateVote(String id, String flag) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		// The type is fixed here; only id and vote change between calls.
		sb.append("314");
		sb.append("&id=" + id);
		sb.append("&vote=" + flag);
		return sb.toString();
	}

	/* 评论发帖 */
	public static String getWriteComment(String id, String userid, String mod,
			String comid, String comment) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		// 812 equals MsgMark.ACTION_SEND_COMMENT. from=1 is appended on every call.
		sb.append("812");
		sb.append("&id=" + id);
		sb.append("&userid=" + userid);
		sb.append("&mod=" + mod);
		sb.append("&comid=" + comid);
		sb.append("&comment=" + comment);
		sb.append("&from=1");
		return sb.toString();
	}

	public static String regActiont(String acc, String pwd, String email) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		// 511 equals MsgMark.ACTION_REGISTER, and loginActiont's 512 equals ACTION_LOGIN.
		sb.append("511");
		sb.append("&username=" + acc);
		sb.append("&password=" + pwd);
		sb.append("&email=" + email);
		return sb.toString();
	}

	public static String loginActiont(String acc, String pwd) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append("512");
		sb.append("&username=" + acc);
		sb.append("&password=" + pwd);
		return sb.toString();
	}

	public static String getNewsContent(String id, String startIndex) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_CONTENT);
		sb.append("id=" + id);
		sb.append("&startIndex=" + startIndex);
		return sb.toString();
	}

	/* 其他跟正文id有关的方法 */
	public static String getPhotoData(String id, String start, String size) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_CONTENT);
		sb.append("id=" + id);
		sb.append("&startIndex=" + start);
		sb.append("&dataSize=" + size);
		return sb.toString();
	}

	/* 版本更新 */
	public static String getUpdateInfo(int version) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append("610");
		sb.append("&version=" + version);
		return sb.toString();
	}

	/**
	 * 普通评论正文
	 */
	public static String getComment(String id, String start, String size) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append("811");
		sb.append("&id=" + id);
		sb.append("&startIndex=" + start);
		sb.append("&dataSize=" + size);
		return sb.toString();
	}

	/**
	 * 辩论评论专用
	 */
	public static String getDebateComment(String id, String position,
			String start, String size) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		// Same type 811 as getComment; the extra mob parameter carries the position argument.
		sb.append("811");
		sb.append("&id=" + id);
		sb.append("&mob=" + position);
		sb.append("&startIndex=" + start);
		sb.append("&dataSize=" + size);
		return sb.toString();
	}

	/**
	 * 军事中心
	 */
	public static String getChamber(String type) {
		if (sb == null) {
			sb = new StringBuilder();
		}
		sb.delete(0, sb.length());
		sb.append(I_BASE);
		sb.append(type);
		return sb.toString();
	}

}
