/*
 * A serializable holder for one avatar string with plain accessors.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class AvatarBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
