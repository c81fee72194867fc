/*
 * One clip entry of a race, with its own id, a separate video id, a title and a round label.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class RaceWonderfulBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Distinct from id; both default to 0 until set.
	 */
	private int video_id;
	private String title;
	private String round;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

}
