package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the list of comments the user wrote.
 */
public class UserReleaseComm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	/**
	 * Starts as an empty list, so the getter is non-null unless the setter is given null.
	 */
	private List<UserReleaseCommResult> data = new ArrayList<UserReleaseCommResult>();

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

	public List<UserReleaseCommResult> getData() {
		return data;
	}

	public void setData(List<UserReleaseCommResult> data) {
		this.data = data;
	}

	/**
	 * One comment the user wrote: the same fields as a reply the user received.
	 */
	public static class UserReleaseCommResult extends UserReceiveComm.UserReceiveCommResult {

		private static final long serialVersionUID = 1L;
	}
}
