/*
 * Stand-in for the Weibo share SDK's IWeiboAPI: the handle to the Weibo client.
 */
package com.sina.weibo.sdk.api;

public interface IWeiboAPI {

	boolean registerApp();
}
