/*
 * Stand-in for the feed-ad SDK's NativeResponse, one loaded feed ad. None is ever loaded, so
 * nothing implements it.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

	String getTitle();

	String getDesc();

	String getIconUrl();

	String getImageUrl();

	void recordImpression(View view);

	void handleClick(View view);
}
