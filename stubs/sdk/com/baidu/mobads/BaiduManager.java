/*
 * Stand-in for the feed-ad SDK's BaiduManager: init does nothing (there is never an ad).
 */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

	private BaiduManager() {
	}

	public static void init(Context context) {
	}
}
