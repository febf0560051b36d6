package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One picture of an older gallery, built by JsonTool.parsePhotoNews from the keys img and info.
 */
public class PhotoNews implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	private String info;

	public PhotoNews() {
	}

	public PhotoNews(String img, String info) {
		this.img = img;
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
