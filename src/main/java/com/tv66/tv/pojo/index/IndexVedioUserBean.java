/*
 * Base user shape: nickname, avatar, an auth icon, level, follow flag and a counters object.
 * UCenterBean, UserListsBean and VedioDataBean build on it or hold it.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.IconBean;
import java.io.Serializable;

public class IndexVedioUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String avatar;
	/**
	 * Null until set, as is statis.
	 */
	private IconBean auth;
	private int level;
	/**
	 * An int, not a boolean; it defaults to 0.
	 */
	private int is_follow;
	private IndexVedioStatisBean statis;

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

	public IconBean getAuth() {
		return auth;
	}

	public void setAuth(IconBean auth) {
		this.auth = auth;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public IndexVedioStatisBean getStatis() {
		return statis;
	}

	public void setStatis(IndexVedioStatisBean statis) {
		this.statis = statis;
	}

}
