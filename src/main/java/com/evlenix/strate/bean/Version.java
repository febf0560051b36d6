package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of the version check (Tool.url_check_version): result, error and data.status, where status
 * "0" means up to date, "1" offers the update (data.updateinfo) and "2" downloads data.downloadurl
 * in the background.
 */
public class Version implements Serializable {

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
	 * The "data" object of the version check.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * "0" up to date, "1" ask the user, "2" download at once.
		 */
		private String status;
		private String version;
		private String updateinfo;
		private String downloadurl;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getUpdateinfo() {
			return updateinfo;
		}

		public void setUpdateinfo(String updateinfo) {
			this.updateinfo = updateinfo;
		}

		public String getDownloadurl() {
			return downloadurl;
		}

		public void setDownloadurl(String downloadurl) {
			this.downloadurl = downloadurl;
		}
	}
}
