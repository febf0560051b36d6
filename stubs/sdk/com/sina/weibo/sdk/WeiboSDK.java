/*
 * Stand-in for the Weibo share SDK's WeiboSDK: there is no Weibo client, so the API it gives
 * registers nothing (registerApp is false).
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {

	private WeiboSDK() {
	}

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboAPI() {
			@Override
			public boolean registerApp() {
				return false;
			}
		};
	}
}
