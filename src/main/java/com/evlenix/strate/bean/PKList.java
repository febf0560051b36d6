package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the debate list (SildingMenuPK).
 */
public class PKList implements Serializable {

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
	private List<PKListResult> data = new ArrayList<PKListResult>();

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

	public List<PKListResult> getData() {
		return data;
	}

	public void setData(List<PKListResult> data) {
		this.data = data;
	}

	/**
	 * One debate in the list.
	 */
	public static class PKListResult implements Serializable {

		private static final long serialVersionUID = 1L;

		private String pkid;
		private String title;
		private String issue;
		private String img_large;
		private String usernum;
		/**
		 * "1" when the user collected it; "0" when not sent.
		 */
		private String iscollect = "0";
		/**
		 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
		 */
		private String lasttime;

		public String getPkid() {
			return pkid;
		}

		public void setPkid(String pkid) {
			this.pkid = pkid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIssue() {
			return issue;
		}

		public void setIssue(String issue) {
			this.issue = issue;
		}

		public String getImg_large() {
			return img_large;
		}

		public void setImg_large(String img_large) {
			this.img_large = img_large;
		}

		public String getUsernum() {
			return usernum;
		}

		public void setUsernum(String usernum) {
			this.usernum = usernum;
		}

		public String getIscollect() {
			return iscollect;
		}

		public void setIscollect(String iscollect) {
			this.iscollect = iscollect;
		}

		public String getLasttime() {
			return lasttime;
		}

		public void setLasttime(String lasttime) {
			this.lasttime = lasttime;
		}
	}
}
