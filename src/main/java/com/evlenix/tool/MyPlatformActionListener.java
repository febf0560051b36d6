/*
 * Share callback with empty bodies for completion, error and cancel, so a subclass overrides only
 * the events it needs and the rest are ignored.
 */
package com.evlenix.tool;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享回调的空实现，子类（ShareTool）按需覆盖。
 */
public class MyPlatformActionListener implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
