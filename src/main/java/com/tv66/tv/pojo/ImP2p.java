/*
 * A serializable private message: text, a mine flag and a send time.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class ImP2p implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * mine is an int, not a boolean.
	 */
	private int mine;
	private long send_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMine() {
		return mine;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	public long getSend_time() {
		return send_time;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

}
