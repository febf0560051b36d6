/*
 * Stores app settings and login state in SharedPreferences, each setting in its own named
 * preferences file under fixed keys. Instance methods are reached through one lazily created
 * Config, while the registration-ID helpers and checkNetwork are static. Setters call commit,
 * which writes synchronously, and most of them return whether it succeeded. Getters fall back to
 * fixed defaults when a key was never written, so a stored value equal to the default cannot be
 * told apart from an unset one.
 */
package com.evlenix.strate.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlenix.strate.bean.UserInfo;
import com.evlenix.util.Utils;

public class Config {
	/**
	 * The single instance, created on the first getInstance call.
	 */
	private static Config config = null;
	public static final String APP_DOWNLOAD_ACTION = "com.evlenix.strate.APP_DOWNLOAD";
	public static final String IMAGE_DOWNLOAD_ACTION = "com.evlenix.strate.IMAGE_DOWNLOAD";
	/**
	 * Public mutable statics; no method of Config reads or writes them.
	 */
	public static int serverVersion = 0;
	public static String downloadDir = "";
	public static String localVersion = "";
	

	public static void debug(String TAG) {
	}

	private static final boolean DEVELOPER_MODE = false;

	private Config() {
	}

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static Config getInstance() {
		if (config == null) {
			config = new Config();
		}
		return config;
	}

	/**
	 * 判断是第一次登陆
	 * 
	 * @param act
	 * @return
	 */
	public String isFirstLogin(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("isFirstLogin", Context.MODE_PRIVATE);
		// Reads "yes" until setFirstLogin writes "no", so callers compare strings rather than
		// booleans.
		String isLogined = sp.getString("isLogined", "yes");
		return isLogined;
	}

	/**
	 * 设置不是第一次登陆
	 * 
	 * @param act
	 * @return
	 */
	public boolean setFirstLogin(Activity act) {
		SharedPreferences sa = act.getSharedPreferences("isFirstLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sa.edit();
		data.putString("isLogined", "no");
		// commit writes synchronously and returns false if the write failed.
		return data.commit();

	}

	public void setAdProtect(Activity act, int data) {
		// Mode 0 is the value of Context.MODE_PRIVATE; an unset value reads back as 0.
		SharedPreferences adp = act.getSharedPreferences("adprotect", 0);
		SharedPreferences.Editor adprotect = adp.edit();
		adprotect.putInt("adData", data);
		adprotect.commit();
	}

	public int getAdProtect(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("adprotect", 0);
		int adTime = sp.getInt("adData", 0);
		return adTime;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param context
	 * @return
	 */
	public boolean setFont(Context context, int size) {
		SharedPreferences sp = context.getSharedPreferences("font", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sp.edit();
		data.putInt("fontsize", size);
		return data.commit();
	}

	public boolean setInfo(Context context, String info) {
		SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_APPEND);
		SharedPreferences.Editor data = sp.edit();
		data.putString("id", info);
		return data.commit();
	}

	/**
	 * 获取当前选中的文字大小
	 * 
	 * @param context
	 * @return
	 */
	public int getFontSize(Context context) {
		SharedPreferences sp = context.getSharedPreferences("font", Context.MODE_PRIVATE);

		String size = "fontsize";
		// 16 is returned until setFont has stored a size.
		int fontSize = sp.getInt(size, 16);
		return fontSize;
	}

	/**
	 * 保存或获取RegistrationID
	 */
	public static void setRegistrationID(Context context,
			String registrationID) {
		// Static, so it can be called without getInstance.
		SharedPreferences registrationID_sharedata = context
				.getSharedPreferences("RegistrationID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = registrationID_sharedata.edit();
		editor.putString("registrationID", registrationID);
		editor.commit();
	}

	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("RegistrationID", Context.MODE_PRIVATE);
		// The default is the literal key name rather than null or empty, so an unset ID is
		// detected only by comparing against "registrationID".
		String registrationID = sp.getString("registrationID",
				"registrationID");
		return registrationID;
	}
	
	// 文字颜色
	public boolean setNewsTextColor(Context context,String textColor) {
		SharedPreferences sp = context.getSharedPreferences("newsTextColor", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sp.edit();
		String newsTextColor = "newsTextColor";
		data.putString(newsTextColor, textColor);
		return data.commit();
	
	}
	public String getNewsTextColor(Context context) {
		SharedPreferences sp = context.getSharedPreferences("newsTextColor", Context.MODE_PRIVATE);
		// "black" is the default color name until one is stored.
		String color = sp.getString("newsTextColor", "black");
		return color;
	}
	// 模式标记
	public boolean getMode(Context context) {
		SharedPreferences sharedata = context.getSharedPreferences("mode", Context.MODE_PRIVATE);
		boolean flag = sharedata.getBoolean("flag", false);
		return flag;
	}

	public boolean setMode(Context context, boolean b) {
		SharedPreferences sa = context.getSharedPreferences("mode", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sa.edit();
		data.putBoolean("flag", b);
		return data.commit();
	}

	public boolean setRegster(Context context, boolean percent) {
		// Uses the key "flag" like setMode, but in the separate "register" file, so the two values
		// do not collide.
		SharedPreferences sp = context.getSharedPreferences("register", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sp.edit();
		data.putBoolean("flag", percent);
		return data.commit();
	}

	public boolean getRegster(Context context) {
		SharedPreferences sp = context.getSharedPreferences("register", Context.MODE_PRIVATE);
		boolean flag = sp.getBoolean("flag", false);
		return flag;
	}

	/**
	 * 登录信息
	 * 
	 * @param userId
	 *            用户id
	 * @param acc
	 *            账号
	 * @param pwd
	 *            密码; only whether one was given is kept, as "*", never the password itself
	 * @return
	 */
	public boolean setUserLogin(Context context, String userId, String acc,
			String pwd, String avatar,  String replynum, String token, String flag, String gender) {
		// All eight values go through one editor and one commit, so they are written together.
		SharedPreferences userinfo = context.getSharedPreferences("isUserLogin",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor data = userinfo.edit();
		data.putString("userid", userId);
		data.putString("acc", acc);
		data.putString("pwd", Utils.isNullOrEmpty(pwd) ? pwd : "*");
		data.putString("avatar", avatar);
		data.putString("replynum", replynum);
		data.putString("token", token);
		data.putString("flag", flag);
		data.putString("gender", gender);
		return data.commit();

	}

	/***
	 * 获取上次登录信息
	 */
	public UserInfo.UserInfoResult getUserLogin(Context context) {
		SharedPreferences sharedata = context.getSharedPreferences(
				"isUserLogin", Context.MODE_PRIVATE);
		// Before any login this yields userid "0", null account and password, replynum "0" and
		// empty strings for the rest.
		String userId = sharedata.getString("userid", "0");
		String acc = sharedata.getString("acc", null);
		String pwd = sharedata.getString("pwd", null);
		String replynum = sharedata.getString("replynum", "0");
		String token = sharedata.getString("token", "");
		String avatar = sharedata.getString("avatar", "");
		String flag = sharedata.getString("flag", "");
		String gender = sharedata.getString("gender", "");
		
		UserInfo user=new UserInfo();
		// UserInfoResult is an inner class, so it has to be created through a UserInfo instance.
		UserInfo.UserInfoResult userResult=user.new UserInfoResult();
		userResult.setUserid(userId);
		userResult.setUsername(acc);
		userResult.setPassword(pwd);
		userResult.setAvatar(avatar);
		userResult.setReplynum(replynum);
		userResult.setToken(token);
		userResult.setFlag(flag);
		userResult.setGender(gender);
		return userResult;
	}

	public String getVersionName(Context context) {
		String version = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// Stays "" if the package lookup throws NameNotFoundException.
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public boolean setFirst(Activity act, String first) {
		// Kept in its own "isFirst" file, separate from the isFirstLogin flag.
		SharedPreferences sa = act.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		SharedPreferences.Editor data = sa.edit();
		data.putString("isFirst", first);
		return data.commit();
	}

	public String isFirst(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// Defaults to "yes" until setFirst stores a value.
		String isLogined = sp.getString("isFirst", "yes");
		return isLogined;
	}

	// 判断网络信号是否畅通

	public static boolean checkNetwork(Context context) {

		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = cwjManager.getAllNetworkInfo();
		// Returns true at the first network that is connected or still connecting, and false when
		// none are, including an empty array.
		for (NetworkInfo network : info) {
			if (network.getState() == NetworkInfo.State.CONNECTED
					|| network.getState() == NetworkInfo.State.CONNECTING) {

				flag = true;
				break;
			}
		}
		return flag;
	}
}
