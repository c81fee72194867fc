/*
 * Extends IndexVedioGameBean with a background string and three int subscription fields.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioGameBean;

public class GameBean extends IndexVedioGameBean {

	private static final long serialVersionUID = 1L;

	private String background;
	private int scribe;
	/**
	 * is_scribe and isLoginScribe are ints rather than booleans, so callers compare numbers.
	 */
	private int is_scribe;
	private int isLoginScribe;

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public int getScribe() {
		return scribe;
	}

	public void setScribe(int scribe) {
		this.scribe = scribe;
	}

	public int getIs_scribe() {
		return is_scribe;
	}

	public void setIs_scribe(int is_scribe) {
		this.is_scribe = is_scribe;
	}

	public int getIsLoginScribe() {
		return isLoginScribe;
	}

	public void setIsLoginScribe(int isLoginScribe) {
		this.isLoginScribe = isLoginScribe;
	}

}
