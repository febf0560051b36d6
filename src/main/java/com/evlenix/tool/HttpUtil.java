/*
 * Sends every GET and POST through one shared AsyncHttpClient, first adding the response handler
 * to a bounded list so it stays strongly reachable while the request runs.
 */
package com.evlenix.tool;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

/**
 * 网络请求工具：所有接口的 get / post 都经过同一个 AsyncHttpClient，
 * 结果回调到调用线程的 handler（主线程调用即在主线程回调）。
 */
public class HttpUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 1.4.4 把结果交回调用线程的 Handler 只弱引用 handler，结果送到之前一次垃圾回收就会把回调丢掉；
	 * 这里强引用最近的 handler，直到它们的结果早已送到。
	 */
	private static final LinkedList<AsyncHttpResponseHandler> pending = new LinkedList<AsyncHttpResponseHandler>();

	private static synchronized void hold(AsyncHttpResponseHandler handler) {
		pending.add(handler);
		// Keeps at most the 64 newest handlers; adding the 65th drops the oldest from the list.
		if (pending.size() > 64) {
			pending.removeFirst();
		}
	}

	/** GET 请求，参数已拼在 url 里 */
	public static void get(String url, AsyncHttpResponseHandler handler) {
		hold(handler);
		client.get(url, handler);
	}

	/** POST 请求，参数以表单提交 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		hold(handler);
		client.post(url, params, handler);
	}
}
