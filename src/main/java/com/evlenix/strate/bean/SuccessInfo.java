package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of the calls that only report success or failure (comments, praise, profile edits and the
 * like): {"result":"1","error":""}. Filled by FastJsonTools.
 */
public class SuccessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;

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
}
