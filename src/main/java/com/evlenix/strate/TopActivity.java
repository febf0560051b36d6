package com.evlenix.strate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 旧版标签页里各列表页（新闻、图片）的基类：不显示标题栏。
 * 子类先调用 super.onCreate 再 setContentView。
 */
public class TopActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
