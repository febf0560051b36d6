/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: what a sign-in reports (here only
 * onWeiboException comes).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);

	void onCancel();
}
