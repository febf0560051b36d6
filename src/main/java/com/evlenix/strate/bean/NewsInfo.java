package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a channel's news list: data.lists is one page of items, data.focus the pictures on top.
 */
public class NewsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private NewsData data;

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

	public NewsData getData() {
		return data;
	}

	public void setData(NewsData data) {
		this.data = data;
	}

	/**
	 * The "data" object of a news list.
	 */
	public static class NewsData implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Lists> lists = new ArrayList<Lists>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Focus> focus = new ArrayList<Focus>();
		private String num;

		public List<Lists> getLists() {
			return lists;
		}

		public void setLists(List<Lists> lists) {
			this.lists = lists;
		}

		public List<Focus> getFocus() {
			return focus;
		}

		public void setFocus(List<Focus> focus) {
			this.focus = focus;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		/**
		 * One item of a news list.
		 */
		public static class Lists implements Serializable {

			private static final long serialVersionUID = 1L;

			private String newsid;
			private String title;
			private String subhead;
			private String img_large;
			private String gmdate;
			/**
			 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
			 */
			private String lasttime;
			private String usernum;
			private String catename;
			/**
			 * Kind of item: "1" article, "2" gallery; other values pick other row layouts.
			 */
			private String flag;
			private String picnum;
			private String htmlurl;
			/**
			 * Starts as an empty list, so the getter is non-null unless the setter is given null.
			 */
			private List<Pics> pics = new ArrayList<Pics>();

			public String getNewsid() {
				return newsid;
			}

			public void setNewsid(String newsid) {
				this.newsid = newsid;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getSubhead() {
				return subhead;
			}

			public void setSubhead(String subhead) {
				this.subhead = subhead;
			}

			public String getImg_large() {
				return img_large;
			}

			public void setImg_large(String img_large) {
				this.img_large = img_large;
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

			public String getUsernum() {
				return usernum;
			}

			public void setUsernum(String usernum) {
				this.usernum = usernum;
			}

			public String getCatename() {
				return catename;
			}

			public void setCatename(String catename) {
				this.catename = catename;
			}

			public String getFlag() {
				return flag;
			}

			public void setFlag(String flag) {
				this.flag = flag;
			}

			public String getPicnum() {
				return picnum;
			}

			public void setPicnum(String picnum) {
				this.picnum = picnum;
			}

			public String getHtmlurl() {
				return htmlurl;
			}

			public void setHtmlurl(String htmlurl) {
				this.htmlurl = htmlurl;
			}

			public List<Pics> getPics() {
				return pics;
			}

			public void setPics(List<Pics> pics) {
				this.pics = pics;
			}

			/**
			 * One picture of a list item (a gallery shows three).
			 */
			public static class Pics implements Serializable {

				private static final long serialVersionUID = 1L;

				private String pic_url;

				public String getPic_url() {
					return pic_url;
				}

				public void setPic_url(String pic_url) {
					this.pic_url = pic_url;
				}
			}
		}

		/**
		 * One focus picture.
		 */
		public static class Focus implements Serializable {

			private static final long serialVersionUID = 1L;

			private String newsid;
			private String title;
			private String img_large;
			private String flag;
			private String htmlurl;

			public String getNewsid() {
				return newsid;
			}

			public void setNewsid(String newsid) {
				this.newsid = newsid;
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

			public String getFlag() {
				return flag;
			}

			public void setFlag(String flag) {
				this.flag = flag;
			}

			public String getHtmlurl() {
				return htmlurl;
			}

			public void setHtmlurl(String htmlurl) {
				this.htmlurl = htmlurl;
			}
		}
	}
}
