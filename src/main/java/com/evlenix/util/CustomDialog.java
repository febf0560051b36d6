/*
 * Dialog that sets its content layout, then sizes its window in dp, converted by screen density,
 * and centers it.
 */
package com.evlenix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 加载中对话框：内容是传入的布局（R.layout.dialog，文字在 R.id.message），
 * 宽高以 dp 给出，居中显示。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int width, int height, int layout,
			int style) {
		super(context, style);
		setContentView(layout);
		float density = context.getResources().getDisplayMetrics().density;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Truncates rather than rounds, e.g. 100 dp at density 1.5 gives 150 px, and 90 dp at 1.33
		// gives 119.
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
