/*
 * Stand-in for the feed-ad SDK's RequestParameters: the options of a feed request, kept and not
 * used (no request is made).
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

	private final int downloadAppConfirmPolicy;

	private RequestParameters(Builder builder) {
		this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
	}

	public static class Builder {
		private int downloadAppConfirmPolicy;

		public Builder downloadAppConfirmPolicy(int policy) {
			this.downloadAppConfirmPolicy = policy;
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters(this);
		}
	}
}
