/*
 * Holds one comment as plain string fields with getters and setters, without parsing or checking
 * any value. The nine-argument constructor leaves good and bad null, and the eleven-argument one
 * also sets them. The empty constructor leaves every field null for the setters to fill.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One comment of the older API (JsonTool.parseComment, parseDebateComment, parseDebateMinute),
 * from the keys id, username, comtime, compubdate, content, name, time, pubdate, ucontent and, for
 * debates, good and bad.
 */
public class Comment implements Serializable {

	/**
	 * Kept fixed so serialized comments stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String comtime;
	private String compubdate;
	private String content;
	private String name;
	private String time;
	private String pubdate;
	private String ucontent;
	/**
	 * good and bad stay null unless the eleven-argument constructor or their setters set them, so
	 * readers must allow for null.
	 */
	private String good;
	private String bad;

	/**
	 * Every field starts null here.
	 */
	public Comment() {
	}

	/**
	 * All parameters are Strings, so swapped arguments, such as time and pubdate, compile and land
	 * in the wrong fields.
	 */
	public Comment(String id, String username, String comtime, String compubdate, String content,
			String name, String time, String pubdate, String ucontent) {
		this.id = id;
		this.username = username;
		this.comtime = comtime;
		this.compubdate = compubdate;
		this.content = content;
		this.name = name;
		this.time = time;
		this.pubdate = pubdate;
		this.ucontent = ucontent;
	}

	public Comment(String id, String username, String comtime, String compubdate, String content,
			String name, String time, String pubdate, String ucontent, String good, String bad) {
		this.id = id;
		this.username = username;
		this.comtime = comtime;
		this.compubdate = compubdate;
		this.content = content;
		this.name = name;
		this.time = time;
		this.pubdate = pubdate;
		this.ucontent = ucontent;
		this.good = good;
		this.bad = bad;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComtime() {
		return comtime;
	}

	public void setComtime(String comtime) {
		this.comtime = comtime;
	}

	public String getCompubdate() {
		return compubdate;
	}

	public void setCompubdate(String compubdate) {
		this.compubdate = compubdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getUcontent() {
		return ucontent;
	}

	public void setUcontent(String ucontent) {
		this.ucontent = ucontent;
	}

	/**
	 * Text, not a number: a caller that counts must parse it and handle null; for example,
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}
}
