/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: a token and when it expires (expiresIn is in
 * seconds from now).
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn.trim());
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000L;
	}

	public String getToken() {
		return token;
	}

	/** When the token expires, in milliseconds since the epoch. */
	public long getExpiresTime() {
		return expiresTime;
	}
}
