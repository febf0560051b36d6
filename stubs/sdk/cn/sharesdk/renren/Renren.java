/*
 * Stand-in for the share SDK's Renren platform: never signed in, sends nothing (see Platform).
 */
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	public Renren(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
