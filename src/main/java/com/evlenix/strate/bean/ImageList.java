package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the gallery list (MilitaryPhotoFragment): data is one page of galleries.
 */
public class ImageList implements Serializable {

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
	 * One gallery in the list.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String picid;
		private String title;
		private String img_large;
		private String picnum;
		private String commentnum;
		private String gmdate;
		/**
		 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
		 */
		private String lasttime;

		public String getPicid() {
			return picid;
		}

		public void setPicid(String picid) {
			this.picid = picid;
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

		public String getPicnum() {
			return picnum;
		}

		public void setPicnum(String picnum) {
			this.picnum = picnum;
		}

		public String getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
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
	}
}
