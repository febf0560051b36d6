/*
 * Screen width and height in pixels, read once from the system display metrics when the class
 * first loads.
 */
package com.evlenix.strate;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素），GalleryAdapter 按它裁剪焦点图。
 */
public class CALication {

	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
