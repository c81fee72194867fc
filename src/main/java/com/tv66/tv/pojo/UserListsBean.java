/*
 * A listed user: every IndexVedioUserBean field plus a follows count that defaults to 0.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;

public class UserListsBean extends IndexVedioUserBean {

	private static final long serialVersionUID = 1L;

	private int follows;

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

}
