package com.evlenix.strate.bean;

import java.util.ArrayList;

/**
 * One article of the older API, a News with its comment count and body, built by
 * JsonTool.parseNewsContent from the keys newsid, longtitle, shorttitle, source, time, pubdate,
 * image, synopsis, commentnum and content.
 */
public class NewsContent extends News {

	private static final long serialVersionUID = 1L;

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
		super(newsid, longtitle, shorttitle, source, time, pubdate, image, synopsis, null);
		this.commentnum = commentnum;
		this.contents = contents;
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
