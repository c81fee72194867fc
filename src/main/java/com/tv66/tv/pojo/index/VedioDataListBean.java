/*
 * Serializable wrapper for a count and a list of VedioDataListDataBean items. The setters replace
 * the fields directly, and the defaults are 0 and an empty list.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VedioDataListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count = 0;
	private List<VedioDataListDataBean> lists = new ArrayList<VedioDataListDataBean>(0);

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<VedioDataListDataBean> getLists() {
		return lists;
	}

	public void setLists(List<VedioDataListDataBean> lists) {
		this.lists = lists;
	}

}
