/*
 * A serializable match: id, title, detail, logo and cover strings, an int state, and nested game
 * and race beans.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioGameBean;
import java.io.Serializable;

public class MatchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String detail;
	private String logo;
	private String cover;
	/**
	 * match_state is a plain int; nothing here limits its values.
	 */
	private int match_state;
	private IndexVedioGameBean game;
	private MatchRaceBean race;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getMatch_state() {
		return match_state;
	}

	public void setMatch_state(int match_state) {
		this.match_state = match_state;
	}

	public IndexVedioGameBean getGame() {
		return game;
	}

	public void setGame(IndexVedioGameBean game) {
		this.game = game;
	}

	public MatchRaceBean getRace() {
		return race;
	}

	public void setRace(MatchRaceBean race) {
		this.race = race;
	}

}
