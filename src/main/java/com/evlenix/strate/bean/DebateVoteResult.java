package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * Reply of an older debate vote, built by JsonTool.parseVote from the keys result and error (kept
 * as info).
 */
public class DebateVoteResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String info;

	public DebateVoteResult() {
	}

	public DebateVoteResult(String result, String info) {
		this.result = result;
		this.info = info;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
