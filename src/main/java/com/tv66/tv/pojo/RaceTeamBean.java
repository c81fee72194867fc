/*
 * Describes one team in a race: full name, short name, logo string and a winner flag, each stored
 * as given.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class RaceTeamBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String shortName;
	private String logo;
	/**
	 * An int rather than a boolean; it defaults to 0 and no value range is enforced.
	 */
	private int is_winner;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getIs_winner() {
		return is_winner;
	}

	public void setIs_winner(int is_winner) {
		this.is_winner = is_winner;
	}

}
