/*
 * Holds the channel tag constant QDBS as a fixed string for other code to read.
 */
package com.evlenix.tool;

public class ArnBase {
	/**
	 * 渠道标识
	 */
	public static final String QDBS = "yingyongbao";
}
