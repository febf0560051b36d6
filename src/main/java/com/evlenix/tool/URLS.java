package com.evlenix.tool;

public class URLS {
	
	 public static String url = "http://api.example/strategy/v3/";
	 // h5路径
	 public static String url_web = "http://203.0.113.10:8063";
	}
