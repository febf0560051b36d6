package com.evlenix.tool;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求工具：所有接口的 get / post 都经过同一个 AsyncHttpClient，
 * 结果回调到调用线程的 handler（主线程调用即在主线程回调）。
 */
public class HttpUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/** GET 请求，参数已拼在 url 里 */
	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/** POST 请求，参数以表单提交 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
