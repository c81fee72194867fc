/*
 * A serializable match entry with id, title, an hour string, a score list and a team list.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class MatchDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String match_hour;
	/**
	 * The score and team lists are independent here; nothing ties their sizes or order.
	 */
	private List<Integer> score;
	private List<RaceTeamBean> team;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMatch_hour() {
		return match_hour;
	}

	public void setMatch_hour(String match_hour) {
		this.match_hour = match_hour;
	}

	public List<Integer> getScore() {
		return score;
	}

	public void setScore(List<Integer> score) {
		this.score = score;
	}

	public List<RaceTeamBean> getTeam() {
		return team;
	}

	public void setTeam(List<RaceTeamBean> team) {
		this.team = team;
	}

}
