/*
 * Compound reply bar inflated into this LinearLayout and hidden until a caller makes it visible.
 * Callers set the submit action, read or clear the typed text and set the hint. Both the cancel
 * button and setkeyDown() hide the soft keyboard using the input field's window token, then
 * collapse the bar to GONE.
 */
package com.evlenix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evlenix.strate.R;

/**
 * “收到的评论”页底部的回复栏（布局 user_replay_comm）：取消、输入框、发表。
 * 平时隐藏，点某条评论时由适配器显示出来；取消或 setkeyDown() 收起键盘并隐藏。
 */
public class UserReplayView extends LinearLayout {

	private Context mContext;
	private LinearLayout ll_user_replay;
	private EditText et_user_comment_content;
	private Button ib_user_comment_cancel, ib_user_comment_submit;

	public UserReplayView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserReplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the inflated children to this layout, which the
		// findViewById calls below rely on.
		LayoutInflater.from(mContext).inflate(R.layout.user_replay_comm, this);
		ll_user_replay = (LinearLayout) findViewById(R.id.ll_user_replay);
		et_user_comment_content = (EditText) findViewById(R.id.et_user_comment_content);
		ib_user_comment_cancel = (Button) findViewById(R.id.ib_user_comment_cancel);
		ib_user_comment_submit = (Button) findViewById(R.id.ib_user_comment_submit);
		ib_user_comment_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel hides the bar and the keyboard but keeps the typed text.
				setkeyDown();
			}
		});
		// 点了某条评论才显示
		setVisibility(View.GONE);
	}

	/** 发表按钮的点击 */
	public void setOnCommentSubmitClickListener(OnClickListener listener) {
		// A View keeps one click listener, so each call replaces the one set before.
		ib_user_comment_submit.setOnClickListener(listener);
	}

	/** 同样设在发表按钮上（只有一个发表按钮，后设的生效） */
	public void setOnCommentSubmitClickListener_new(OnClickListener listener) {
		ib_user_comment_submit.setOnClickListener(listener);
	}

	public String getCommentContent() {
		// Returns a String copy of the current text; it is empty rather than null when nothing is
		// typed.
		return et_user_comment_content.getText().toString();
	}

	public void clearCommentContent() {
		et_user_comment_content.setText("");
	}

	/** 输入框的提示文字，如“回复 某某:” */
	public void setCommentContent(String str) {
		// Changes only the hint, so text the user has already typed is left as it is.
		et_user_comment_content.setHint(str);
	}

	/** 回复栏背景，参数是颜色资源 id（R.color.xxx） */
	public void setViewBg(int colorRes) {
		// Expects a resource id, not a colour value.
		ll_user_replay.setBackgroundResource(colorRes);
	}

	/** 收起软键盘并隐藏回复栏 */
	public void setkeyDown() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token comes from the input field, so the keyboard opened for that field is the one
		// hidden.
		imm.hideSoftInputFromWindow(et_user_comment_content.getWindowToken(), 0);
		setVisibility(View.GONE);
	}
}
