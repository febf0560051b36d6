/*
 * Image view sized to the given screen dimensions through Gallery layout params, so it can sit in
 * a Gallery, and scaled to fit centered.
 */
package com.evlenix.strate.view;

import android.content.Context;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 图集正文的单张图片：默认占满一屏，图片按比例居中显示。
 */
@SuppressWarnings("deprecation")
public class MyImageView extends ImageView {

	public MyImageView(Context context, int screenWidth, int screenHeight) {
		super(context);
		setLayoutParams(new Gallery.LayoutParams(screenWidth, screenHeight));
		setScaleType(ScaleType.FIT_CENTER);
	}
}
