package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the list of replies the user received.
 */
public class UserReceiveComm implements Serializable {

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
	 * Starts as an empty list, so the getter is non-null unless the setter is given null.
	 */
	private List<UserReceiveCommResult> data = new ArrayList<UserReceiveCommResult>();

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

	public List<UserReceiveCommResult> getData() {
		return data;
	}

	public void setData(List<UserReceiveCommResult> data) {
		this.data = data;
	}

	/**
	 * One reply to the user.
	 */
	public static class UserReceiveCommResult implements Serializable {

		private static final long serialVersionUID = 1L;

		private String commentid;
		private String username;
		private String avatar;
		private String address;
		private String content;
		private String gmdate;
		/**
		 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
		 */
		private String lasttime;
		/**
		 * Id of the article, gallery, council or debate commented on.
		 */
		private String source_id;
		/**
		 * "1" article, "2" gallery, "3" council, anything else a debate.
		 */
		private String source_type;
		/**
		 * Side of a debate comment, sent back when answering it.
		 */
		private String source_mod;
		private String source_title;
		/**
		 * The comment this one answers. It starts as an empty Quote, whose commentid is null, so
		 * getQuote() is never null for a reply without a quote.
		 */
		private CommentlistInfo.Data.Quote quote = new CommentlistInfo.Data.Quote();

		public String getCommentid() {
			return commentid;
		}

		public void setCommentid(String commentid) {
			this.commentid = commentid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getGmdate() {
			return gmdate;
		}

		public void setGmdate(String gmdate) {
			this.gmdate = gmdate;
		}

		public String getLasttime() {
			return lasttime;
		}

		public void setLasttime(String lasttime) {
			this.lasttime = lasttime;
		}

		public String getSource_id() {
			return source_id;
		}

		public void setSource_id(String source_id) {
			this.source_id = source_id;
		}

		public String getSource_type() {
			return source_type;
		}

		public void setSource_type(String source_type) {
			this.source_type = source_type;
		}

		public String getSource_mod() {
			return source_mod;
		}

		public void setSource_mod(String source_mod) {
			this.source_mod = source_mod;
		}

		public String getSource_title() {
			return source_title;
		}

		public void setSource_title(String source_title) {
			this.source_title = source_title;
		}

		public CommentlistInfo.Data.Quote getQuote() {
			return quote;
		}

		public void setQuote(CommentlistInfo.Data.Quote quote) {
			this.quote = quote;
		}
	}
}
