/*
 * A serializable holder for one image string in the dialog list.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class DialogList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
