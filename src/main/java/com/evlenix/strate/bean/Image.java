package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one gallery (ImageDetailsActivity): its pictures (data.contents) and related galleries
 * (data.hotpic).
 */
public class Image implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private Data data;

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

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The "data" object of a gallery.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String picid;
		private String title;
		private String summary;
		private String img_large;
		private String wapurl;
		private String commentnum;
		/**
		 * Stored as the num column of a collected gallery.
		 */
		private String num;
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Contents> contents = new ArrayList<Contents>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Hotpic> hotpic = new ArrayList<Hotpic>();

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

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getImg_large() {
			return img_large;
		}

		public void setImg_large(String img_large) {
			this.img_large = img_large;
		}

		public String getWapurl() {
			return wapurl;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}

		public String getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public List<Contents> getContents() {
			return contents;
		}

		public void setContents(List<Contents> contents) {
			this.contents = contents;
		}

		public List<Hotpic> getHotpic() {
			return hotpic;
		}

		public void setHotpic(List<Hotpic> hotpic) {
			this.hotpic = hotpic;
		}

		/**
		 * One picture of the gallery.
		 */
		public static class Contents implements Serializable {

			private static final long serialVersionUID = 1L;

			private String img_url;
			private String img_title;
			private String img_summary;

			public String getImg_url() {
				return img_url;
			}

			public void setImg_url(String img_url) {
				this.img_url = img_url;
			}

			public String getImg_title() {
				return img_title;
			}

			public void setImg_title(String img_title) {
				this.img_title = img_title;
			}

			public String getImg_summary() {
				return img_summary;
			}

			public void setImg_summary(String img_summary) {
				this.img_summary = img_summary;
			}
		}

		/**
		 * A related gallery.
		 */
		public static class Hotpic implements Serializable {

			private static final long serialVersionUID = 1L;

			private String picid;
			private String title;
			private String img_large;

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
		}
	}
}
