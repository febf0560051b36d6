/*
 * Reports whether the device has a connected active network by asking the platform connectivity
 * service, logging each step.
 */
package com.evlenix.strate.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * @Description:判断Android手机是否有网络连接 需要权限：
 *                                           <uses-permission android:name=
 *                                           "android.permission.ACCESS_NETWORK_STATE"
 *                                           />
 */
public class NetTool {

	public static final String TAG = "NetTool";

	/**
	 * 检测网络
	 * 
	 * @param context
	 * @return 网络状态：true:网络连接；false:网络断开
	 */
	public static boolean checkNet(Context context) {
		// Returns true only when the active network both reports connected and has state
		// CONNECTED. A missing manager, no active network, or any exception, which is logged,
		// gives false.
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Log.i(TAG, "connectivity =" + manager);
			if (manager != null) {
				// 获取代表联网状态的NetWorkInfo对象
				NetworkInfo info = manager.getActiveNetworkInfo();
				Log.i(TAG, "info =" + info);
				if (info != null && info.isConnected()) {

					// 获取网络连接状态
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "exception=" + e.toString());
		}
		return false;
	}
}
