package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One focus picture of the older news home, built by JsonTool.parseNewsFocus from the "hotimg"
 * keys imgid, imgtitle and imgurl.
 */
public class NewsFocus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgid;
	private String imgtitle;
	private String imgurl;

	public NewsFocus() {
	}

	public NewsFocus(String imgid, String imgtitle, String imgurl) {
		this.imgid = imgid;
		this.imgtitle = imgtitle;
		this.imgurl = imgurl;
	}

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImgtitle() {
		return imgtitle;
	}

	public void setImgtitle(String imgtitle) {
		this.imgtitle = imgtitle;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
