/*
 * Stand-in for the share SDK's PlatformDb, a platform's stored account: none is ever signed in,
 * so every field is null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
