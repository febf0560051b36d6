/*
 * Stand-in for the share SDK's PlatformActionListener: what a Platform reports after an action
 * (here only onError ever comes).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
