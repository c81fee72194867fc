/*
 * A serializable group of videos labelled with a tag and a key string.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;
import java.io.Serializable;
import java.util.List;

public class FindChoicenessBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tag;
	private String key;
	/**
	 * The list may be null when it was never set, because no default is given.
	 */
	private List<VedioDataBean> lists;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<VedioDataBean> getLists() {
		return lists;
	}

	public void setLists(List<VedioDataBean> lists) {
		this.lists = lists;
	}

}
