/*
 * Helpers for sharing: a timestamped file name for saved images, a blocking image download, a
 * check for the Sina Weibo client, and two SharedPreferences stores, one for the Sina token with
 * an absolute expiry time and one for third-party login details. The token readers turn that
 * stored expiry back into time remaining.
 */
package com.evlenix.strate.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.weibo.sdk.android.Oauth2AccessToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 分享用的工具：分享图片的存放位置、下载图片、新浪客户端检测，
 * 以及新浪授权和第三方登录信息的保存（SharedPreferences）。
 */
public class ShareUtil {

	/** 分享前把图片存到这个目录 */
	public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/evlenix/share";

	/** 最近一次存下的分享图片（SinaSsoShare 上传它） */
	public static String path;

	private static final String SINA = "sina_token";
	private static final String LOGIN = "share_login";

	/** 以当前时间命名的 jpg 文件名 */
	public static String getPhotoFileName() {
		// The quoted IMG is literal, so names are IMG_ followed by the date and time digits, then
		// .jpg.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return format.format(new Date()) + ".jpg";
	}

	/** 下载网络图片，失败返回 null */
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			// Network I/O runs on the calling thread, so callers must be off the main thread; any
			// exception leaves the result null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 是否装有新浪微博客户端 */
	public static boolean isAvilible(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 没有未过期的新浪授权时为 true，需要先授权 */
	public static boolean getSinaWeibo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SINA, Context.MODE_PRIVATE);
		// A missing token or an expiry at or before now both count as needing authorization;
		// expiresTime defaults to 0, which is always in the past.
		return sp.getString("token", null) == null
				|| sp.getLong("expiresTime", 0) <= System.currentTimeMillis();
	}

	/** 保存的新浪授权 */
	public static Oauth2AccessToken getSinaAccesstoken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SINA, Context.MODE_PRIVATE);
		// Converts the stored absolute expiry in milliseconds back to seconds from now, e.g.
		// 7,200,000 ms ahead gives 7200; an expired token yields zero or a negative value.
		long expiresIn = (sp.getLong("expiresTime", 0) - System.currentTimeMillis()) / 1000;
		return new Oauth2AccessToken(sp.getString("token", null), String.valueOf(expiresIn));
	}

	public static void Sina_save(Context context, Oauth2AccessToken token, String uid) {
		context.getSharedPreferences(SINA, Context.MODE_PRIVATE).edit()
				.putString("token", token.getToken())
				.putLong("expiresTime", token.getExpiresTime())
				.putString("uid", uid).commit();
	}

	/** 保存第三方登录得到的账号信息 */
	public static void saveLogin(Context context, String sort, String uid, String name,
			String icon, String token) {
		context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE).edit()
				.putString("sort", sort)
				.putString("uid", uid)
				.putString("name", name)
				.putString("icon", icon)
				.putString("token", token).commit();
	}
}
