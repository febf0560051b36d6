/*
 * Reports whether the device has a connected active network, and returns false instead of throwing
 * on any failure.
 */
package com.evlenix.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetTool {
	public static final String TAG = "NetTool";

	/**
	 * 网络检测
	 */
	public static boolean checkNet(Context context) {
		boolean flag = false;
		try {
			// 得到网络连接信息
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				// 去进行判断网络是否连接
				NetworkInfo info = manager.getActiveNetworkInfo();
				Log.i(TAG, "info =" + info);
				// True needs an active network that reports isConnected() and is in state
				// CONNECTED. With no active network, for example in airplane mode, flag stays
				// false.
				if (info != null) {
					if (info.isConnected()) {
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							flag = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null context or a missing network-state permission, is
			// logged and the method returns false.
			Log.e(TAG, "exception="+ e.toString());
		}
		return flag;
	}
}
