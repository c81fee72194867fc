/*
 * Holds a login result: nickname, app token, avatar, background and referral, all strings stored
 * exactly as set.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class UserLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	/**
	 * A String with no validation here; null until set.
	 */
	private String appToken;
	private String avatar;
	private String background;
	/**
	 * Null until set; nothing here reads or derives it.
	 */
	private String referral;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getReferral() {
		return referral;
	}

	public void setReferral(String referral) {
		this.referral = referral;
	}

}
