/*
 * A serializable notice: type, title and content strings, a creation time and a user bean in data.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;
import java.io.Serializable;

public class MessageNoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type is a free String; nothing here restricts its values.
	 */
	private String type;
	private String title;
	private String content;
	private long create_time;
	/**
	 * data holds a user bean, not raw text.
	 */
	private IndexVedioUserBean data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public IndexVedioUserBean getData() {
		return data;
	}

	public void setData(IndexVedioUserBean data) {
		this.data = data;
	}

}
