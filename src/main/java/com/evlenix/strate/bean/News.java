/*
 * Holds one news article as strings, set through one of two constructors or through the
 * no-argument constructor and setters. The nine-argument constructor leaves type null, and the
 * ten-argument one also sets it. NewsContent calls the nine-argument form and passes null for
 * wapurl. No field is checked or derived.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One article of the older news lists, built by JsonTool.parseNewsList and parseNewsFocus from the
 * keys newsid, longtitle, shorttitle, source, time, pubdate, image, synopsis and wapurl; type is
 * the list it was collected from (strate.db.DBhelper).
 */
public class News implements Serializable {

	/**
	 * Fixed at 1 so that serialized News objects still read back after fields are added; the added
	 * fields come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String newsid;
	private String longtitle;
	private String shorttitle;
	private String source;
	private String time;
	private String pubdate;
	private String image;
	private String synopsis;
	private String wapurl;
	/**
	 * Left null by the nine-argument constructor; only the ten-argument constructor or setType
	 * fills it.
	 */
	private String type;

	public News() {
	}

	/**
	 * All parameters are Strings in field order, so swapped arguments compile without complaint;
	 * type is not among them.
	 */
	public News(String newsid, String longtitle, String shorttitle, String source, String time,
			String pubdate, String image, String synopsis, String wapurl) {
		this.newsid = newsid;
		this.longtitle = longtitle;
		this.shorttitle = shorttitle;
		this.source = source;
		this.time = time;
		this.pubdate = pubdate;
		this.image = image;
		this.synopsis = synopsis;
		this.wapurl = wapurl;
	}

	/**
	 * Takes the same arguments as the nine-argument constructor, with type added last.
	 */
	public News(String newsid, String longtitle, String shorttitle, String source, String time,
			String pubdate, String image, String synopsis, String wapurl, String type) {
		this.newsid = newsid;
		this.longtitle = longtitle;
		this.shorttitle = shorttitle;
		this.source = source;
		this.time = time;
		this.pubdate = pubdate;
		this.image = image;
		this.synopsis = synopsis;
		this.wapurl = wapurl;
		this.type = type;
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

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
