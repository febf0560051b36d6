/*
 * Stand-in for the Weibo SDK's Weibo: the handle SsoHandler is given; it signs nobody in (see
 * SsoHandler).
 */
package com.weibo.sdk.android;

public class Weibo {

	private Weibo() {
	}

	public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
		return new Weibo();
	}
}
