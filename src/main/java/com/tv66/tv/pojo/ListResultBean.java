/*
 * A serializable total count plus a list kept as a String, which callers must parse themselves.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class ListResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * total is separate from the list and is not checked against it.
	 */
	private int total;
	private String list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

}
