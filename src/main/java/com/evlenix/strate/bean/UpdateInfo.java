/*
 * Holds the result, update and download strings of a version check, set by the three-argument
 * constructor in that order or by setters; values are stored as given, null included.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Older version check, built by JsonTool.parseUpdate from the keys result, update and download.
 */
public class UpdateInfo implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private String result;
	private String update;
	private String download;

	public UpdateInfo() {
	}

	public UpdateInfo(String result, String update, String download) {
		this.result = result;
		this.update = update;
		this.download = download;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}
}
