/*
 * Serializable container for a count and OtherIndexVedioItemBean entries. Each field keeps
 * whatever the setters last stored, and until they run it is 0 and an empty, non-null list.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherIndexVedioListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count = 0;
	private List<OtherIndexVedioItemBean> lists = new ArrayList<OtherIndexVedioItemBean>(0);

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<OtherIndexVedioItemBean> getLists() {
		return lists;
	}

	public void setLists(List<OtherIndexVedioItemBean> lists) {
		this.lists = lists;
	}

}
