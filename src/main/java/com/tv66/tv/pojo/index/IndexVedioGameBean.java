/*
 * Describes a game attached to a video: numeric id, name, and two separate image strings, pic and
 * logo.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;

public class IndexVedioGameBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * Separate from logo; each setter changes only its own field.
	 */
	private String pic;
	private String logo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
