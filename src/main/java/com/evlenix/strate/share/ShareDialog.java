/*
 * Bottom-anchored share dialog whose layout is set in the constructor, so callers can find and
 * wire its buttons right after creating it.
 */
package com.evlenix.strate.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.evlenix.strate.R;

/**
 * 底部弹出的分享对话框：微信好友（weixin）、新浪微博（sina）、朋友圈（friend）、取消（cancel），
 * 各按钮的事件由调用方设置。
 */
public class ShareDialog extends Dialog {

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.share_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
	}
}
