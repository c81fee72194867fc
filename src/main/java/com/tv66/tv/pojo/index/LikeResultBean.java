/*
 * Holds only a like total; an int that reads 0 until set.
 */
package com.tv66.tv.pojo.index;

import java.io.Serializable;

public class LikeResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
