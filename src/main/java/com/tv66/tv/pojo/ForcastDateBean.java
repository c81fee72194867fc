/*
 * A serializable date string paired with its list of forecast details.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

public class ForcastDateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private List<ForcastDetailBean> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<ForcastDetailBean> getList() {
		return list;
	}

	public void setList(List<ForcastDetailBean> list) {
		this.list = list;
	}

}
