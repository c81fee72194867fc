/*
 * Groups RaceDetailBean entries under one date; the date stays plain text and is never parsed
 * here.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class RaceDateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	/**
	 * Null until set.
	 */
	private List<RaceDetailBean> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<RaceDetailBean> getList() {
		return list;
	}

	public void setList(List<RaceDetailBean> list) {
		this.list = list;
	}

}
