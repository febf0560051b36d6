/*
 * Builds a javascript: URL that makes a video site's fullscreen button, when clicked, call
 * playing() on a page object named local_obj.
 */
package com.evlenix.tool;

public class BrowserJsInject {

	public static String fullScreenByJs(String url) {
		String str = referParser(url);
		if (str != null) {
			// For example, a URL containing "youku" yields a script that adds a click listener to
			// the first element with class x-zoomin. If local_obj is not present in the page, the
			// click throws.
			str = "javascript:" + "document.getElementsByClassName('"
					+ str + "')[0].addEventListener('click',function(){" +
					"local_obj.playing();" + "return false;" + "});";
		} else {
			str = "javascript:";
		}
		return str;
	}

	/**
	 * Matches substrings in the order below, so a URL containing both "letv" and "qq" gets the
	 * letv class. Unknown sites return null, and a null url throws.
	 */
	public static String referParser(String url) {
		String str = null;
		if (url.contains("letv")) {
			str = "hv_ico_screen";
		} else if (url.contains("youku")) {
			str = "x-zoomin";
		} else if (url.contains("bilibili")) {
			str = "icon-widescreen";
		} else if (url.contains("qq")) {
			str = "tvp_fullscreen_button";
		}
		return str;
	}
}
