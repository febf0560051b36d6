/*
 * Sends form posts through one shared AsyncHttpClient. It holds strong references to the most
 * recent response handlers in a bounded queue, so they stay reachable until their callbacks run.
 */
package com.evlenix.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

/**
 * 注册、找回密码、绑定手机等接口用的 post 请求（AsyncHttpClient，回调在调用线程）。
 */
public class HttpRestClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/** 1.4.4 只弱引用回调（同 HttpUtil）：留住最近的几个，结果送到主线程前不被回收 */
	private static final LinkedList<AsyncHttpResponseHandler> pending = new LinkedList<AsyncHttpResponseHandler>();

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// LinkedList is not thread-safe, so each add and trim happens under the list's own lock.
		synchronized (pending) {
			pending.add(responseHandler);
			// Keeps at most 16 handlers; the 17th post drops the oldest one.
			if (pending.size() > 16) {
				pending.removeFirst();
			}
		}
		client.post(url, params, responseHandler);
	}
}
