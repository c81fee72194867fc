/*
 * Serializable holder for banner items plus a separate count. It starts at 0 with an empty list,
 * so getLists stays non-null unless setLists is given null.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count = 0;
	private List<BannerListItemBean> lists = new ArrayList<BannerListItemBean>(0);

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<BannerListItemBean> getLists() {
		return lists;
	}

	public void setLists(List<BannerListItemBean> lists) {
		this.lists = lists;
	}

}
