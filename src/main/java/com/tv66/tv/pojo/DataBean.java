/*
 * Wraps a list of video or match entries in the field list; nothing initializes it, so it is null
 * until set.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VideoMatchDataBean;

import java.io.Serializable;
import java.util.List;

public class DataBean implements Serializable {

    private static final long serialVersionUID = 1L;

	private List<VideoMatchDataBean> list;

	public List<VideoMatchDataBean> getList() {
		return list;
	}

	public void setList(List<VideoMatchDataBean> list) {
		this.list = list;
	}
}
