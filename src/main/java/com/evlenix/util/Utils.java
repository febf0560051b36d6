/*
 * Static checks for null or empty strings, 11-digit mobile numbers, alphanumeric passwords of 6 to
 * 16 characters, and whether the active network is a connected Wi-Fi network. The patterns are
 * compiled once and reused. Both validators return false for null instead of throwing.
 */
package com.evlenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 字符串校验和网络状态判断。
 */
public class Utils {

	/** 手机号：1 开头、第二位 3-9 的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 密码：6 到 16 位字母或数字 */
	private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	/** null 或空串 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 是否合法的手机号 */
	public static boolean isMobileNO(String mobile) {
		// For example, "13800138001" matches, while the 10-digit "1380013800" fails.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 密码格式是否正确 */
	public static boolean isValidPWD(String pwd) {
		// For example, "abc_12345" fails because of the underscore, and "abc12" fails because it
		// is only five characters long.
		return pwd != null && PWD.matcher(pwd).matches();
	}

	/** 当前连着的网络是否 wifi */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network this is null, which gives false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
