/*
 * Holds one debate as plain strings, set either all at once through the fourteen-argument
 * constructor or through the no-argument constructor and setters. Nothing is checked or derived
 * inside the class: counts stay text, and votes is a separate field that setAgreevote and
 * setOpposevote leave alone, so code that changes a count must also set votes itself. Being
 * Serializable, a Debate can be written and read back with Java serialization.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;

/**
 * One debate of the older debate list, built by JsonTool.parseDebate from the keys issue, title,
 * imgurl, pubdate, agreevote, opposevote, debateid, synopsis, square, opposition, time, commentnum
 * and wapurl; votes is agreevote plus opposevote, worked out by the parser.
 */
public class Debate implements Serializable {

	/**
	 * Fixed at 1 so that serialized Debates still read back after fields are added; a field
	 * missing from older data comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String issue;
	private String title;
	private String imgurl;
	private String pubdate;
	private String agreevote;
	private String opposevote;
	/**
	 * Total of the two vote counts, as text.
	 */
	private String votes;
	private String debateid;
	private String synopsis;
	private String square;
	private String opposition;
	private String time;
	private String commentnum;
	private String wapurl;

	public Debate() {
	}

	/**
	 * Every parameter is a String, so arguments given in the wrong order still compile; votes sits
	 * between opposevote and debateid.
	 */
	public Debate(String issue, String title, String imgurl, String pubdate, String agreevote,
			String opposevote, String votes, String debateid, String synopsis, String square,
			String opposition, String time, String commentnum, String wapurl) {
		this.issue = issue;
		this.title = title;
		this.imgurl = imgurl;
		this.pubdate = pubdate;
		this.agreevote = agreevote;
		this.opposevote = opposevote;
		// Stored as given; nothing here checks that it equals agreevote plus opposevote.
		this.votes = votes;
		this.debateid = debateid;
		this.synopsis = synopsis;
		this.square = square;
		this.opposition = opposition;
		this.time = time;
		this.commentnum = commentnum;
		this.wapurl = wapurl;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getAgreevote() {
		return agreevote;
	}

	/**
	 * Changes only agreevote; votes keeps its old total until setVotes is called.
	 */
	public void setAgreevote(String agreevote) {
		this.agreevote = agreevote;
	}

	public String getOpposevote() {
		return opposevote;
	}

	public void setOpposevote(String opposevote) {
		this.opposevote = opposevote;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getDebateid() {
		return debateid;
	}

	public void setDebateid(String debateid) {
		this.debateid = debateid;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public String getOpposition() {
		return opposition;
	}

	public void setOpposition(String opposition) {
		this.opposition = opposition;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
}
