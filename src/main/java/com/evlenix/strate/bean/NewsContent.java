package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One article of the older API, built by JsonTool.parseNewsContent from the keys newsid,
 * longtitle, shorttitle, source, time, pubdate, image, synopsis, commentnum and content.
 */
public class NewsContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newsid;
	private String longtitle;
	private String shorttitle;
	private String source;
	private String time;
	private String pubdate;
	private String image;
	private String synopsis;
	private String commentnum;
	/**
	 * The body: each item is a paragraph, a picture title or a picture address.
	 */
	private ArrayList<String> contents;

	public NewsContent() {
	}

	public NewsContent(String newsid, String longtitle, String shorttitle, String source,
			String time, String pubdate, String image, String synopsis, String commentnum,
			ArrayList<String> contents) {
		this.newsid = newsid;
		this.longtitle = longtitle;
		this.shorttitle = shorttitle;
		this.source = source;
		this.time = time;
		this.pubdate = pubdate;
		this.image = image;
		this.synopsis = synopsis;
		this.commentnum = commentnum;
		this.contents = contents;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getLongtitle() {
		return longtitle;
	}

	public void setLongtitle(String longtitle) {
		this.longtitle = longtitle;
	}

	public String getShorttitle() {
		return shorttitle;
	}

	public void setShorttitle(String shorttitle) {
		this.shorttitle = shorttitle;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public ArrayList<String> getContents() {
		return contents;
	}

	public void setContents(ArrayList<String> contents) {
		this.contents = contents;
	}
}
