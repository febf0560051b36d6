package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of the start-picture call read by JieRi: data.status "0" goes straight on, "1" shows the
 * picture at data.picurl.
 */
public class qidongyemian implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private Data data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The "data" object.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String status;
		private String picurl;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}
	}
}
