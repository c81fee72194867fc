/*
 * Wraps one BannerListBean under data, null until set.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;

public class BannerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private BannerListBean data;

	public BannerListBean getData() {
		return data;
	}

	public void setData(BannerListBean data) {
		this.data = data;
	}

}
