/*
 * A serializable chat entry: message text, a read flag, a send time and the user it belongs to.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;
import java.io.Serializable;

public class ChatUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * is_read is a String, not a boolean, so callers compare it as text.
	 */
	private String is_read;
	private long send_time;
	private IndexVedioUserBean user;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public long getSend_time() {
		return send_time;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

	public IndexVedioUserBean getUser() {
		return user;
	}

	public void setUser(IndexVedioUserBean user) {
		this.user = user;
	}

}
