/*
 * Bitmap helpers: fetch image bytes through NetWorkService and decode them into a compact bitmap,
 * scale a height to the screen width, cast a Drawable to its Bitmap, and read the display width.
 */
package com.evlenix.strate.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageTool {
	
	private static final String TAG = "ImageTool";
	
	/**
	 * 转化bitmap
	 * 
	 * @param url
	 */
	public static Bitmap getBitmapFromUrl(String url) throws IOException {
		byte[] data = getBytesFromUrl(url);
		// A null or empty download gives null instead of a decode attempt.
		if (data != null && data.length > 0) {
			return byteToBitmap(data);
		}
		return null;
	}

	public static byte[] getBytesFromUrl(String url) throws IOException {
		InputStream inStream = NetWorkService.getRequest(url);
		byte[] data = null;
		if (inStream != null) {
			data = NetWorkService.readInputStream(inStream);
		}
		return data;
	}

	public static Bitmap byteToBitmap(byte[] data) {
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha, half the size of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		if (data == null || data.length == 0) {
			return null;
		}
		
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		return bitmap;
	}
	
	//实现图片根据手机屏幕比例缩放到手机宽
	public static int getPhotoHeight(int phoneWith, int imgWidth, int imgHeight) {
		// Keeps the aspect ratio. Example: screen 1080, image 540x400 gives rule 2.0 and height
		// 800. The cast drops any fraction.
		float rule = (float) phoneWith / imgWidth;
		float height = imgHeight * rule;
		return (int) height;
	}
	
	/*
	 * Drawable转换成Bitmap类型
	*/
	public static Bitmap drawableToBitmap(Drawable drawable){
		// Throws ClassCastException for any Drawable that is not a BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		return bitmap;
	}
	
	public static int getDisplayWidth(Activity act) {
		// Width of the default display in pixels.
		return act.getWindowManager().getDefaultDisplay().getWidth();
	}
	
}
