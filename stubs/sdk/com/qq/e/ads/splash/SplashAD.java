/*
 * Stand-in for the ad SDK's SplashAD: there is never an ad. Creating one shows nothing and posts
 * onNoAD to the listener on the main thread.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

	/** The error code reported with onNoAD: no ad to show. */
	private static final int NO_AD = 501;

	public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId,
			String posId, final SplashADListener listener, int fetchDelay) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(NO_AD);
			}
		});
	}
}
