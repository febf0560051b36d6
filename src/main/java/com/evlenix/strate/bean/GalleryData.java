/*
 * Holds a council's background text as three strings, title, date and content, set through the
 * three-argument constructor or through the no-argument constructor and setters; nothing is
 * checked, so any field may be null.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Background text of a council, shown by ChamberContent.
 */
public class GalleryData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String date;
	private String content;

	public GalleryData() {
	}

	public GalleryData(String title, String date, String content) {
		this.title = title;
		this.date = date;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
