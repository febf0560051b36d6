package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the council list (CouncilFragment).
 */
public class ConferenceList implements Serializable {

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
	private List<Data> data = new ArrayList<Data>();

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

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * One council in the list.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String conferenceid;
		private String issue;
		private String title;
		private String img_large;
		private String usernum;
		/**
		 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
		 */
		private String lasttime;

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

		public String getLasttime() {
			return lasttime;
		}

		public void setLasttime(String lasttime) {
			this.lasttime = lasttime;
		}
	}
}
