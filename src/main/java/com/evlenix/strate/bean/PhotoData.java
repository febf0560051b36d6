package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One gallery of the older gallery lists, built by JsonTool.parseGalleryData from the keys picid,
 * title, picurl, pictime and wapurl, and kept in the collect table of strate.db.DBhelper.
 */
public class PhotoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picid;
	private String title;
	private String picurl;
	private String pictime;
	private String wapurl;

	public PhotoData() {
	}

	public PhotoData(String picid, String title, String picurl, String pictime, String wapurl) {
		this.picid = picid;
		this.title = title;
		this.picurl = picurl;
		this.pictime = pictime;
		this.wapurl = wapurl;
	}

	public String getPicid() {
		return picid;
	}

	public void setPicid(String picid) {
		this.picid = picid;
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

	public String getPictime() {
		return pictime;
	}

	public void setPictime(String pictime) {
		this.pictime = pictime;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
}
