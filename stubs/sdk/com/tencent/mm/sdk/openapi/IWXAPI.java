/*
 * Stand-in for the WeChat SDK's IWXAPI: the handle to the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
