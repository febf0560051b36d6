/*
 * Stand-in for the ad SDK's NativeADDataRef, one loaded native ad. None is ever loaded, so
 * nothing implements it.
 */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {

	String getTitle();

	String getDesc();

	String getIconUrl();

	void onExposured(View view);

	void onClicked(View view);
}
