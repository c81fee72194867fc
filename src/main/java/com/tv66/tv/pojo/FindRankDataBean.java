/*
 * Holds video or match entries in a field named lists, not list as in DataBean; it is null until
 * its setter runs.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VideoMatchDataBean;

import java.io.Serializable;
import java.util.List;

public class FindRankDataBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<VideoMatchDataBean> lists ;

	public List<VideoMatchDataBean> getLists() {
		return lists;
	}

	public void setLists(List<VideoMatchDataBean> lists) {
		this.lists = lists;
	}
}
