/*
 * Reads and writes brightness in two places. The system settings hold the mode and a 0-255 level;
 * the current Activity window has its own brightness, which overrides the system level for that
 * window only. Writing Settings.System requires the app to hold permission to modify system
 * settings.
 */
package com.evlenix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具（夜间模式用）：亮度取值 0-255。
 */
public class ScreenBrightnessTool {

	/** 系统是否开着自动亮度 */
	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			return Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			// A missing mode setting is treated as manual.
			return false;
		}
	}

	/** 当前系统亮度 */
	public static int getScreenBrightness(Context context) {
		// If the system has no stored level, the full value 255 is returned.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** 打开自动亮度 */
	public static void startAutoBrightness(Context context) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/** 关闭自动亮度 */
	public static void stopAutoBrightness(Context context) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** 设置当前界面（Activity 窗口）的亮度 */
	public static void setBrightness(Context context, int brightness) {
		// Contexts that are not an Activity have no window here, so the call does nothing for
		// them.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			// The window expects 0.0 to 1.0, so the 0-255 value is scaled: 128 becomes about
			// 0.502.
			lp.screenBrightness = brightness / 255f;
			activity.getWindow().setAttributes(lp);
		}
	}

	/** 保存为系统亮度 */
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
	}
}
