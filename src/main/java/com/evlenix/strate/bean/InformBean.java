/*
 * Wraps the reply for one notice: result and error describe the request, and the nested InformData
 * holds the notice's id, title, content and publish date as strings. Both classes are plain
 * holders filled through setters.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of one notice (Tool.url_message_infos_get).
 */
public class InformBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	/**
	 * Has no default object, unlike the list fields of other replies, so getData returns null
	 * until setData is called.
	 */
	private InformData data;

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

	public InformData getData() {
		return data;
	}

	public void setData(InformData data) {
		this.data = data;
	}

	/**
	 * The notice itself.
	 */
	public static class InformData implements Serializable {

		/**
		 * The nested class keeps its own fixed id because Java serialization versions each class
		 * separately.
		 */
		private static final long serialVersionUID = 1L;

		private String messageid;
		private String title;
		private String content;
		private String pubdate;

		public String getMessageid() {
			return messageid;
		}

		public void setMessageid(String messageid) {
			this.messageid = messageid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPubdate() {
			return pubdate;
		}

		public void setPubdate(String pubdate) {
			this.pubdate = pubdate;
		}
	}
}
