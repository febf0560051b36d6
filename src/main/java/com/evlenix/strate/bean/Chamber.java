package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One council of the older lists (JsonTool.parseChamberData: keys chamberid, issue, time, pubdate,
 * title, sectitle, source, commentnum and content, the last a list whose items are cut to text or
 * image addresses), or one comment on it (JsonTool.parseChamberComment: keys id, username,
 * comtime, compubdate, content, name, time, pubdate, ucontent and good).
 */
public class Chamber implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chamberid;
	private String issue;
	private String time;
	private String pubdate;
	private String title;
	private String sectitle;
	private String source;
	private String commentnum;
	/**
	 * The council's text: each item is a paragraph or an image address.
	 */
	private ArrayList<String> contents;
	private String id;
	private String username;
	private String comtime;
	private String compubdate;
	private String content;
	private String name;
	private String ucontent;
	private String good;

	public Chamber() {
	}

	/**
	 * A council, as parseChamberData and DBhelper build it.
	 */
	public Chamber(String chamberid, String issue, String time, String pubdate, String title,
			String sectitle, String source, String commentnum, ArrayList<String> contents) {
		this.chamberid = chamberid;
		this.issue = issue;
		this.time = time;
		this.pubdate = pubdate;
		this.title = title;
		this.sectitle = sectitle;
		this.source = source;
		this.commentnum = commentnum;
		this.contents = contents;
	}

	/**
	 * A comment on a council, as parseChamberComment builds it.
	 */
	public Chamber(String id, String username, String comtime, String compubdate, String content,
			String name, String time, String pubdate, String ucontent, String good) {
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
	}

	public String getChamberid() {
		return chamberid;
	}

	public void setChamberid(String chamberid) {
		this.chamberid = chamberid;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSectitle() {
		return sectitle;
	}

	public void setSectitle(String sectitle) {
		this.sectitle = sectitle;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public String getUcontent() {
		return ucontent;
	}

	public void setUcontent(String ucontent) {
		this.ucontent = ucontent;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}
}
