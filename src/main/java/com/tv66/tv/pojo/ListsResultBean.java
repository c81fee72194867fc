/*
 * Pairs a count with lists, which is a String here rather than a list; the constructor starts them
 * at 0 and an empty string.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class ListsResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ListsResultBean() {
		count = 0;
		lists = "";
	}

	public String getLists() {
		return lists;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLists(String lists) {
		this.lists = lists;
	}

	private String lists;
	private int count;

}
