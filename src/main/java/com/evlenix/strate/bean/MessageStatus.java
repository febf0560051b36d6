package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of the message centre status (Tool.url_message_status): data.replynum is the count of
 * unread replies, as an integer string.
 */
public class MessageStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private MessageStatusResult data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public MessageStatusResult getData() {
		return data;
	}

	public void setData(MessageStatusResult data) {
		this.data = data;
	}

	/**
	 * The "data" object of the status call.
	 */
	public static class MessageStatusResult implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Integer string; callers parse it with Integer.valueOf.
		 */
		private String replynum;

		public String getReplynum() {
			return replynum;
		}

		public void setReplynum(String replynum) {
			this.replynum = replynum;
		}
	}
}
