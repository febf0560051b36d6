/*
 * Stand-in for the feed-ad SDK's AdView: there is never an ad, so setAppSid does nothing and the
 * view (inflatable from a layout, which the first commit's styleable com_baidu_mobads_AdView
 * suggests) stays empty.
 */
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAppSid(Context context, String appSid) {
	}
}
