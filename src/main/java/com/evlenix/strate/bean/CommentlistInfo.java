package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a comment list (articles, galleries, councils, debates): data is one page of comments.
 */
public class CommentlistInfo implements Serializable {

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
	 * One comment.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String commentid;
		private String username;
		private String avatar;
		private String content;
		private String pubdate;
		private String wapurl;
		private String agreenum;
		private String opposenum;
		/**
		 * Paging cursor: the last item's lasttime is sent back to fetch the next page.
		 */
		private String lasttime;
		/**
		 * "1" once the user praised it on this screen; starts as "0".
		 */
		private String isagree = "0";
		/**
		 * "1" once the user opposed it on this screen; starts as "0".
		 */
		private String isoppose = "0";
		/**
		 * "1" while the row's action panel is open; starts as "0".
		 */
		private String kuang = "0";
		/**
		 * Font size the screen gives the row, as an integer string.
		 */
		private String size;
		/**
		 * Name of the praise icon the screen shows for the row.
		 */
		private String zhichi_img;
		/**
		 * The comment this one answers. It starts as an empty Quote, whose commentid is null, so
		 * getQuote() is never null for a reply without a quote.
		 */
		private Quote quote = new Quote();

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

		public String getWapurl() {
			return wapurl;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}

		public String getAgreenum() {
			return agreenum;
		}

		public void setAgreenum(String agreenum) {
			this.agreenum = agreenum;
		}

		public String getOpposenum() {
			return opposenum;
		}

		public void setOpposenum(String opposenum) {
			this.opposenum = opposenum;
		}

		public String getLasttime() {
			return lasttime;
		}

		public void setLasttime(String lasttime) {
			this.lasttime = lasttime;
		}

		public String getIsagree() {
			return isagree;
		}

		public void setIsagree(String isagree) {
			this.isagree = isagree;
		}

		public String getIsoppose() {
			return isoppose;
		}

		public void setIsoppose(String isoppose) {
			this.isoppose = isoppose;
		}

		public String getKuang() {
			return kuang;
		}

		public void setKuang(String kuang) {
			this.kuang = kuang;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getZhichi_img() {
			return zhichi_img;
		}

		public void setZhichi_img(String zhichi_img) {
			this.zhichi_img = zhichi_img;
		}

		public Quote getQuote() {
			return quote;
		}

		public void setQuote(Quote quote) {
			this.quote = quote;
		}

		/**
		 * A quoted comment: the "quote" object of the reply.
		 */
		public static class Quote implements Serializable {

			private static final long serialVersionUID = 1L;

			private String commentid;
			private String username;
			private String content;
			private String pubdate;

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
}
