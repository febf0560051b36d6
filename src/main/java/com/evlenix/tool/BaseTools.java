/*
 * Device helpers: the display width in pixels, and a device id that falls back from the telephony
 * id to ANDROID_ID and then to the literal none.
 */
package com.evlenix.tool;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备相关的小工具：屏幕宽度、设备号。
 */
public class BaseTools {

	/** 屏幕宽度（像素） */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 设备号（imei），随请求发给服务器。系统不给读时（没有权限或新系统不再开放）
	 * 用 ANDROID_ID 代替，都拿不到时为 "none"。
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		// Never returns null.
		return id == null ? "none" : id;
	}
}
