/*
 * Serializable page of FindDataListBean entries with a count. The count is stored on its own and
 * is not tied to the list's size; both start at 0 and an empty list.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.FindDataListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindInfoListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count = 0;
	private List<FindDataListBean> lists = new ArrayList<FindDataListBean>(0);

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<FindDataListBean> getLists() {
		return lists;
	}

	public void setLists(List<FindDataListBean> lists) {
		this.lists = lists;
	}

}
