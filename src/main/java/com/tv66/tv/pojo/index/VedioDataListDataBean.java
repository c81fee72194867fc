/*
 * Extends IndexVedioItemBean with its own title and thumb strings.
 */
package com.tv66.tv.pojo.index;

public class VedioDataListDataBean extends IndexVedioItemBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Separate from the title inside data; setting one leaves the other unchanged.
	 */
	private String title;
	private String thumb;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
