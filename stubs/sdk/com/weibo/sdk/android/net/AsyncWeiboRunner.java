/*
 * Stand-in for the Weibo SDK's AsyncWeiboRunner: nothing is sent; the listener hears onError
 * at once.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class AsyncWeiboRunner {

	private AsyncWeiboRunner() {
	}

	public static void request(String url, WeiboParameters params, String httpMethod,
			RequestListener listener) {
		try {
			listener.onComplete(HttpManager.openUrl(url, httpMethod, params, null));
		} catch (WeiboException e) {
			listener.onError(e);
		}
	}
}
