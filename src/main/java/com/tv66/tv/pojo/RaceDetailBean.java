/*
 * Adds a list of integer scores and a list of RaceWonderfulBean clips to everything
 * ForcastDetailBean holds.
 */
package com.tv66.tv.pojo;

import java.util.List;

public class RaceDetailBean extends ForcastDetailBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integers, so elements may be null, and nothing here fixes the list length.
	 */
	private List<Integer> score;
	private List<RaceWonderfulBean> list;

	public List<Integer> getScore() {
		return score;
	}

	public void setScore(List<Integer> score) {
		this.score = score;
	}

	public List<RaceWonderfulBean> getList() {
		return list;
	}

	public void setList(List<RaceWonderfulBean> list) {
		this.list = list;
	}

}
