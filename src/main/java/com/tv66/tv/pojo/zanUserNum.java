/*
 * Holds a like total as a String, unlike the int total in LikeResultBean.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class zanUserNum implements Serializable {

	private static final long serialVersionUID = 1L;

	private String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
