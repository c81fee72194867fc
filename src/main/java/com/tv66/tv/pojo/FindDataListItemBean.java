/*
 * A serializable item with a date, a reason and one video, plus three public display flags.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.VedioDataBean;
import java.io.Serializable;

public class FindDataListItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String reason;
	private VedioDataBean video;
	/**
	 * These three fields have no accessors and are read and written directly.
	 */
	public int item_type;
	public boolean item_isfirst;
	public boolean isLastOne;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public VedioDataBean getVideo() {
		return video;
	}

	public void setVideo(VedioDataBean video) {
		this.video = video;
	}

}
