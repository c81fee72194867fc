/*
 * A serializable comment: ids, author nickname and avatar, text, a numeric and a formatted time,
 * and the author as a user bean. startTime and textColor are also plain fields here, set through
 * their setters like the rest.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;
import java.io.Serializable;

/**
 * A comment; startTime and textColor place it as a danmaku.
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int video_id;
	private String nickname;
	private String avatar;
	private String content;
	/**
	 * create_time and format_time are separate fields, and nothing here derives one from the
	 * other.
	 */
	private long create_time;
	private String format_time;
	/**
	 * The author also appears as a user bean, besides the flat nickname and avatar fields.
	 */
	private IndexVedioUserBean user;
	private long startTime;
	private int textColor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getFormat_time() {
		return format_time;
	}

	public void setFormat_time(String format_time) {
		this.format_time = format_time;
	}

	public IndexVedioUserBean getUser() {
		return user;
	}

	public void setUser(IndexVedioUserBean user) {
		this.user = user;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
