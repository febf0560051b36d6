package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the home (hot news) list: data.lists is one page of items, data.num the count of new
 * items since the last refresh.
 */
public class home implements Serializable {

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
	 * The "data" object of the home list.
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
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Option> option = new ArrayList<Option>();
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

		public List<Option> getOption() {
			return option;
		}

		public void setOption(List<Option> option) {
			this.option = option;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		/**
		 * One item of the home list: the fields of a channel list item.
		 */
		public static class Lists extends NewsInfo.NewsData.Lists {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One focus picture, as in a channel list.
		 */
		public static class Focus extends NewsInfo.NewsData.Focus {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One item of the recommended strip (NewsAdapter2).
		 */
		public static class Option implements Serializable {

			private static final long serialVersionUID = 1L;

			private String newsid;
			private String title;
			private String img_large;
			private String usernum;
			private String flag;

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

			public String getUsernum() {
				return usernum;
			}

			public void setUsernum(String usernum) {
				this.usernum = usernum;
			}

			public String getFlag() {
				return flag;
			}

			public void setFlag(String flag) {
				this.flag = flag;
			}
		}
	}
}
