/*
 * A serializable holder for one picture string.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class IconBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
