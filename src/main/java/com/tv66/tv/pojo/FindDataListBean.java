/*
 * A serializable holder for a list of find-page items.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class FindDataListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<FindDataListItemBean> items;

	public List<FindDataListItemBean> getItems() {
		return items;
	}

	public void setItems(List<FindDataListItemBean> items) {
		this.items = items;
	}

}
