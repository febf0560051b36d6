package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one article (NewsContentActivity, HuoDongContentActivity, DemoLocalActivity).
 */
public class ContentInfo implements Serializable {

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
	 * The "data" object of an article.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String newsid;
		private String title;
		private String catename;
		private String source;
		private String pubdate;
		private String summary;
		private String img_large;
		/**
		 * Count of comments as text; "0" hides the badge.
		 */
		private String commentnum;
		private String wapurl;
		private String h5url;
		private String shareurl;
		/**
		 * Address of the article's video, empty when it has none.
		 */
		private String flash_url;
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Contents> contents = new ArrayList<Contents>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Hotcomment> hotcomment = new ArrayList<Hotcomment>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<About> about = new ArrayList<About>();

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

		public String getCatename() {
			return catename;
		}

		public void setCatename(String catename) {
			this.catename = catename;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getPubdate() {
			return pubdate;
		}

		public void setPubdate(String pubdate) {
			this.pubdate = pubdate;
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

		public String getFlash_url() {
			return flash_url;
		}

		public void setFlash_url(String flash_url) {
			this.flash_url = flash_url;
		}

		public List<Contents> getContents() {
			return contents;
		}

		public void setContents(List<Contents> contents) {
			this.contents = contents;
		}

		public List<Hotcomment> getHotcomment() {
			return hotcomment;
		}

		public void setHotcomment(List<Hotcomment> hotcomment) {
			this.hotcomment = hotcomment;
		}

		public List<About> getAbout() {
			return about;
		}

		public void setAbout(List<About> about) {
			this.about = about;
		}

		/**
		 * One part of the body: text in content, or a picture in img_url with its img_title. size and
		 * text_color are the display settings the screen gives it.
		 */
		public static class Contents implements Serializable {

			private static final long serialVersionUID = 1L;

			private String content;
			private String img_url;
			private String img_title;
			/**
			 * Font size, as text.
			 */
			private String size;
			/**
			 * Text colour as an ARGB int; 0 until the screen sets it.
			 */
			private int text_color;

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

			public String getImg_title() {
				return img_title;
			}

			public void setImg_title(String img_title) {
				this.img_title = img_title;
			}

			public String getSize() {
				return size;
			}

			public void setSize(String size) {
				this.size = size;
			}

			public int getText_color() {
				return text_color;
			}

			public void setText_color(int text_color) {
				this.text_color = text_color;
			}
		}

		/**
		 * One hot comment shown under the article.
		 */
		public static class Hotcomment implements Serializable {

			private static final long serialVersionUID = 1L;

			private String commentid;
			private String username;
			private String avatar;
			private String content;
			private String pubdate;
			private String agreenum;
			/**
			 * "1" once the user praised it on this screen; starts as "0".
			 */
			private String isagree = "0";
			/**
			 * "1" while the row's action panel is open; starts as "0".
			 */
			private String kuang = "0";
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

			public String getAgreenum() {
				return agreenum;
			}

			public void setAgreenum(String agreenum) {
				this.agreenum = agreenum;
			}

			public String getIsagree() {
				return isagree;
			}

			public void setIsagree(String isagree) {
				this.isagree = isagree;
			}

			public String getKuang() {
				return kuang;
			}

			public void setKuang(String kuang) {
				this.kuang = kuang;
			}

			public CommentlistInfo.Data.Quote getQuote() {
				return quote;
			}

			public void setQuote(CommentlistInfo.Data.Quote quote) {
				this.quote = quote;
			}
		}

		/**
		 * One related article.
		 */
		public static class About implements Serializable {

			private static final long serialVersionUID = 1L;

			private String newsid;
			private String title;
			private String img_large;
			private String gmdate;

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

			public String getGmdate() {
				return gmdate;
			}

			public void setGmdate(String gmdate) {
				this.gmdate = gmdate;
			}
		}
	}
}
