/*
 * Every counter is a primitive int defaulting to 0 except zans, so an unset counter reads as 0
 * rather than null.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;

/**
 * Counters of a video (play, comments, zan) or of a user (fans, follows, scribe, zans).
 */
public class IndexVedioStatisBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int play;
	private int comments;
	private int zan;
	private int fans;
	private int follows;
	private int scribe;
	/**
	 * Unlike zan and the other counters this is a String; it is null until set and can't be added
	 * to the ints without parsing.
	 */
	private String zans;

	public int getPlay() {
		return play;
	}

	public void setPlay(int play) {
		this.play = play;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getZan() {
		return zan;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public int getScribe() {
		return scribe;
	}

	public void setScribe(int scribe) {
		this.scribe = scribe;
	}

	public String getZans() {
		return zans;
	}

	public void setZans(String zans) {
		this.zans = zans;
	}

}
