/*
 * Plain holder of four string fields, read and written through getters and setters with no checks
 * or conversion, so isnew stays text and is never parsed into a boolean here.
 */
package com.evlenix.strate.bean;

public class Checkisnew {
   private String isnew;
   private String newinfo;
   private String chamberid;
   private String issue;


   public String getIsnew() {
		return isnew;
	}
	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
	public String getNewinfo() {
		return newinfo;
	}
	public void setNewinfo(String newinfo) {
		this.newinfo = newinfo;
	}
	public String getChamberid() {
		return chamberid;
	}
	public void setChamberid(String chamberid) {
		this.chamberid = chamberid;
	}
	public String getIssue() {
		return issue;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}

}
