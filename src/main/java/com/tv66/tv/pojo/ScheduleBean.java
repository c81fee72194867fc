/*
 * Selectable item with an id, a title and a choose flag.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class ScheduleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	/**
	 * Boolean with getter isChoose, as bean naming requires; false until setChoose(true).
	 */
	private boolean choose;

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

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

}
