/*
 * Stand-in for the feed-ad SDK's NativeErrorCode: why a request brought no ad.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
	LOAD_AD_FAILED
}
