/*
 * Models one council reply as nested serializable types. The outer object carries result, error
 * and data, Data carries the council's metadata and links, and Contents holds its parts in list
 * order. Values are kept as strings with plain getters and setters, so callers parse any counts.
 * Only Data.contents has a default, an empty list; data and every string start null, so a reply
 * without data gives getData() == null.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one council (CouncilActivity, CouncilDatailActivity, CouncilNewActivity).
 */
public class Conference implements Serializable {

	/**
	 * Kept fixed so serialized replies stay readable while the fields stay compatible.
	 */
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
	 * Null until set; check getData() before reading council fields.
	 */
	private Data data;

	/**
	 * Test with "1".equals(getResult()), since result is a String and may be null.
	 */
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

	/**
	 * Returns the held object, not a copy, so setters called on it change this reply.
	 */
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The "data" object of a council.
	 */
	public static class Data implements Serializable {

		/**
		 * Declared apart from the outer class's own; each Serializable class checks its own value.
		 */
		private static final long serialVersionUID = 1L;

		private String conferenceid;
		private String issue;
		private String title;
		private String summary;
		private String gmdate;
		private String authorname;
		private String img_large;
		/**
		 * Count of comments as text; "0" hides the badge.
		 */
		private String commentnum;
		private String wapurl;
		private String h5url;
		private String shareurl;
		private String share_pic;
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Contents> contents = new ArrayList<Contents>();

		public String getConferenceid() {
			return conferenceid;
		}

		public void setConferenceid(String conferenceid) {
			this.conferenceid = conferenceid;
		}

		public String getIssue() {
			return issue;
		}

		public void setIssue(String issue) {
			this.issue = issue;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getGmdate() {
			return gmdate;
		}

		public void setGmdate(String gmdate) {
			this.gmdate = gmdate;
		}

		public String getAuthorname() {
			return authorname;
		}

		public void setAuthorname(String authorname) {
			this.authorname = authorname;
		}

		public String getImg_large() {
			return img_large;
		}

		public void setImg_large(String img_large) {
			this.img_large = img_large;
		}

		/**
		 * Text such as "12": parse it before any arithmetic, and expect null when it is unset.
		 */
		public String getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
		}

		public String getWapurl() {
			return wapurl;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}

		public String getH5url() {
			return h5url;
		}

		public void setH5url(String h5url) {
			this.h5url = h5url;
		}

		public String getShareurl() {
			return shareurl;
		}

		public void setShareurl(String shareurl) {
			this.shareurl = shareurl;
		}

		public String getShare_pic() {
			return share_pic;
		}

		public void setShare_pic(String share_pic) {
			this.share_pic = share_pic;
		}

		public List<Contents> getContents() {
			return contents;
		}

		/**
		 * Stores the list itself, so later changes the caller makes to it show through
		 * getContents().
		 */
		public void setContents(List<Contents> contents) {
			this.contents = contents;
		}

		/**
		 * One part of the council's text.
		 */
		public static class Contents implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * All four fields start null, so a part built without a key leaves that getter null.
			 */
			private String status;
			private String title;
			private String content;
			private String img_url;

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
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

			public String getImg_url() {
				return img_url;
			}

			public void setImg_url(String img_url) {
				this.img_url = img_url;
			}
		}
	}
}
