/*
 * Serializable list of TitleBean entries with a count. Both setters store their argument as given,
 * and the defaults are 0 and an empty list that is never null.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.TitleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VedioColumnListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int count = 0;
	private List<TitleBean> lists = new ArrayList<TitleBean>(0);

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<TitleBean> getLists() {
		return lists;
	}

	public void setLists(List<TitleBean> lists) {
		this.lists = lists;
	}

}
