/*
 * Stand-in for the feed-ad SDK's BaiduNative: there is never an ad. makeRequest posts
 * onNativeFail(LOAD_AD_FAILED) to the listener on the main thread.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNative {

	private final BaiduNativeNetworkListener listener;

	public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
		this.listener = listener;
	}

	public void makeRequest(RequestParameters parameters) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
			}
		});
	}

	/** What a feed request reports (here only onNativeFail comes). */
	public interface BaiduNativeNetworkListener {

		void onNativeFail(NativeErrorCode errorCode);

		void onNativeLoad(List<NativeResponse> list);
	}
}
