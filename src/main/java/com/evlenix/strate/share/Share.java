package com.evlenix.strate.share;

/**
 * 新浪分享与登录共用的状态。
 */
public class Share {

	/** 为 true 时，新浪授权完成后接着上传分享（SinaSsoShare） */
	public static boolean SHARE = false;

	/** 正在进行的第三方登录方式，空表示没有（“weibo” 为新浪） */
	public static String Login_sort = "";
}
