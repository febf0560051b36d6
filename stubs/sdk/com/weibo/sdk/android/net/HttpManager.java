/*
 * Stand-in for the Weibo SDK's HttpManager: nothing is sent; every request fails with a
 * WeiboException.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class HttpManager {

	private HttpManager() {
	}

	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		throw new WeiboException("no Weibo account is signed in: nothing is sent");
	}
}
