/*
 * Holds one photo set as seven plain strings, filled either by the seven-argument constructor or
 * by the empty constructor and setters; nothing is checked or converted, and it is Serializable.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One photo set of the older photo list, built by JsonTool.parsePhoto from the keys id, title,
 * preview, date, time, source and column.
 */
public class Photo implements Serializable {

	/**
	 * Kept fixed so the serialization id does not shift when the class is recompiled; changing it
	 * makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String preview;
	private String date;
	private String time;
	private String source;
	private String column;

	public Photo() {
	}

	public Photo(String id, String title, String preview, String date, String time, String source,
			String column) {
		this.id = id;
		this.title = title;
		this.preview = preview;
		this.date = date;
		this.time = time;
		this.source = source;
		this.column = column;
	}

	/**
	 * The id getter is spelled getid() while its setter is setId(), so callers must use this name
	 * to read it.
	 */
	public String getid() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}
}
