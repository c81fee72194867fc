/*
 * One activity entry: a string type, a memo, a creation time, the video data, and an optional
 * OtherIndexBean profile.
 */
package com.tv66.tv.pojo.index;

import com.tv66.tv.pojo.OtherIndexBean;
import java.io.Serializable;

public class OtherIndexVedioItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String here, whereas IndexVedioItemBean and VedioDataBean hold type as an int.
	 */
	private String type;
	private String memo;
	private long create_time;
	private VedioDataBean data;
	/**
	 * Null unless set; nothing here fills it from data.
	 */
	private OtherIndexBean otherIndexBean;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public VedioDataBean getData() {
		return data;
	}

	public void setData(VedioDataBean data) {
		this.data = data;
	}

	public OtherIndexBean getOtherIndexBean() {
		return otherIndexBean;
	}

	public void setOtherIndexBean(OtherIndexBean otherIndexBean) {
		this.otherIndexBean = otherIndexBean;
	}

}
