/*
 * One index list row: an int type next to the VedioDataBean payload.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;

public class IndexVedioItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0; nothing in this class checks it against data.
	 */
	private int type;
	private VedioDataBean data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public VedioDataBean getData() {
		return data;
	}

	public void setData(VedioDataBean data) {
		this.data = data;
	}

}
