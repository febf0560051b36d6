/*
 * Bottom popup for article text size and night mode. init must run once before showSettingWindow.
 * Showing re-syncs the switch with Config without firing the caller's listener, attaches the
 * caller's click listener to the three size labels, then repaints through getMode1. The popup
 * writes no setting itself; after a change, callers use setTextColor or getMode1 to refresh the
 * highlight and colours.
 */
package com.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlenix.strate.R;
import com.evlenix.strate.global.Config;

/**
 * 正文的设置弹窗：字号（大 20、中 16、小 14）和夜间模式开关，显示在窗口底部。
 * 字号和模式都由调用方的监听处理（夜间模式存入 Config.setMode），弹窗只负责显示：
 * setTextColor 高亮选中的字号，getMode1 按 Config 中的模式换配色。
 */
public class SettingWindow extends PopupWindow {

	private Activity mContext;
	private View mRoot;
	private TextView zitiDa, zitiZhong, zitiXiao, textsizeLabel, nightLabel;
	private CompoundButton nightMode;
	/** 当前高亮的字号，初始为 Config 中保存的字号 */
	private int textSize;

	public SettingWindow(Activity context) {
		mContext = context;
	}

	/** 加载布局，只需调用一次 */
	public void init() {
		mRoot = LayoutInflater.from(mContext).inflate(R.layout.setting_window, null);
		zitiDa = (TextView) mRoot.findViewById(R.id.ziti_da);
		zitiZhong = (TextView) mRoot.findViewById(R.id.ziti_zhong);
		zitiXiao = (TextView) mRoot.findViewById(R.id.ziti_xiao);
		textsizeLabel = (TextView) mRoot.findViewById(R.id.setting_window_textsize);
		nightLabel = (TextView) mRoot.findViewById(R.id.setting_window_night);
		nightMode = (CompoundButton) mRoot.findViewById(R.id.tb_night_mode);
		// Reading the saved size here lets the first getMode1 highlight the right option.
		textSize = Config.getInstance().getFontSize(mContext);
		setContentView(mRoot);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Unlike a full-window popup, the height wraps the content, so it covers only the bottom
		// of the window.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.popuAnimation);
	}

	/**
	 * 在窗口底部显示，开关和字号按当前设置显示
	 * @param anchor 窗口里的任一控件
	 * @param checkedChange 夜间模式开关
	 * @param listener 三个字号（ziti_da、ziti_zhong、ziti_xiao）的点击
	 */
	public void showSettingWindow(View anchor, CompoundButton.OnCheckedChangeListener checkedChange,
			View.OnClickListener listener) {
		// 先去掉监听再同步开关状态，免得触发调用方的切换
		nightMode.setOnCheckedChangeListener(null);
		nightMode.setChecked(Config.getInstance().getMode(mContext));
		nightMode.setOnCheckedChangeListener(checkedChange);
		zitiDa.setOnClickListener(listener);
		zitiZhong.setOnClickListener(listener);
		zitiXiao.setOnClickListener(listener);
		// Colours are recomputed on every show, because the mode may have changed since the last
		// one.
		getMode1();
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 高亮对应的一项：20 大、16 中，其他（14）小
	 */
	public void setTextColor(int size) {
		// The size is stored so a later getMode1 can reapply the same highlight.
		textSize = size;
		boolean night = Config.getInstance().getMode(mContext);
		// The colour for unselected options depends on night mode; the selected colour is the same
		// in both modes.
		int normal = mContext.getResources().getColor(night ? R.color.color_bb : R.color.newscolor);
		int selected = mContext.getResources().getColor(R.color.main_red);
		zitiDa.setTextColor(size == 20 ? selected : normal);
		zitiZhong.setTextColor(size == 16 ? selected : normal);
		// Any size other than 20 or 16 highlights small: for example, 18 marks the small option.
		zitiXiao.setTextColor(size != 20 && size != 16 ? selected : normal);
	}

	/**
	 * 按 Config 中的夜间模式给弹窗换配色
	 */
	public void getMode1() {
		boolean night = Config.getInstance().getMode(mContext);
		// The background takes a colour resource id, switching between black and white.
		mRoot.setBackgroundResource(night ? R.color.black : R.color.white);
		int text = mContext.getResources().getColor(night ? R.color.color_bb : R.color.newscolor);
		textsizeLabel.setTextColor(text);
		nightLabel.setTextColor(text);
		// The highlight is reapplied because the unselected colour just changed with the mode.
		setTextColor(textSize);
	}
}
