/*
 * Wraps Toast.makeText with the short duration and returns the Toast without showing it.
 */
package com.evlenix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 生成短提示，调用处自己 show()。
 */
public class ToastUtil {

	public static Toast creatToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
