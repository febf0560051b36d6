package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One collected item as com.evlenix.db.DBHelper reads it back from its collect table (columns id,
 * flag, title, picurl, ptime, num, issue, info). Not parsed from JSON.
 */
public class Collect implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Kind of item: "1" article, "2" gallery, "3" council, "4" event.
	 */
	private String flag;
	private String title;
	private String picurl;
	private String time;
	private String num;
	private String issue;
	private String info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
