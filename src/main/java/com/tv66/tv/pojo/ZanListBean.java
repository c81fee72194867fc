/*
 * One like entry: who liked (nickname and avatar), when (create_time), and a nested user object.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;
import java.io.Serializable;

public class ZanListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String avatar;
	/**
	 * A long, so large time values fit; no unit conversion happens here.
	 */
	private long create_time;
	/**
	 * Holds a second copy of user data beside the flat nickname and avatar; the two are never
	 * synchronised here.
	 */
	private IndexVedioUserBean user;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public IndexVedioUserBean getUser() {
		return user;
	}

	public void setUser(IndexVedioUserBean user) {
		this.user = user;
	}

}
