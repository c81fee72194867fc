/*
 * Serializable holder that pairs one month label with the list of MatchDateBean entries under it;
 * it only stores what its setters are given.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class MonthDayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String monthStr;
	/**
	 * Null until setMatchDateBeans runs; the setter keeps the caller's list itself, not a copy.
	 */
	private List<MatchDateBean> matchDateBeans;

	public String getMonthStr() {
		return monthStr;
	}

	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}

	public List<MatchDateBean> getMatchDateBeans() {
		return matchDateBeans;
	}

	public void setMatchDateBeans(List<MatchDateBean> matchDateBeans) {
		this.matchDateBeans = matchDateBeans;
	}

}
