/*
 * Stand-in for the Weibo SDK's WeiboParameters: the parameters of a request, kept in order.
 */
package com.weibo.sdk.android;

import java.util.LinkedHashMap;

public class WeiboParameters {

	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}
}
