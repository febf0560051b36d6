/*
 * Stand-in for the analytics SDK's Log helper: passes the message on to android.util.Log.
 */
package com.umeng.common;

public class Log {

	private Log() {
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}
