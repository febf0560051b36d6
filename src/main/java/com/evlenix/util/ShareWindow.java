package com.evlenix.util;

import android.widget.PopupWindow;

/**
 * 首页的弹出窗口。RecommendFragment 只声明了这个类型的字段（一直为 null），
 * 没有创建和调用它，所以这里只是一个 PopupWindow。
 */
public class ShareWindow extends PopupWindow {
}
