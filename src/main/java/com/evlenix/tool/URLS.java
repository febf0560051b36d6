/*
 * Holds the server base addresses. Both fields read the strate.host system property, with a
 * built-in fallback host.
 */
package com.evlenix.tool;

public class URLS {
	
	 /**
	  * The "/strategy/v3/" suffix lets Tool append endpoint paths directly.
	  */
	 public static String url = System.getProperty("strate.host", "http://api.example") + "/strategy/v3/";
	 // h5路径
	 public static String url_web = System.getProperty("strate.host", "http://203.0.113.10:8063");
	}
