/*
 * Holds two int flags for an item, liked and favourited, which the constructor starts at 0; the
 * accessors box and unbox them as Integer.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class ActionBean implements Serializable{


	private static final long serialVersionUID = 1L;
	
	public ActionBean(){
		is_zan = 0;
		is_favour=0;
	}

	private int is_zan ;//是否赞
	private int is_favour ;//是否收藏
	
	public Integer getIs_zan() {
		return is_zan;
	}
	public void setIs_zan(Integer is_zan) {
		this.is_zan = is_zan;
	}
	public Integer getIs_favour() {
		return is_favour;
	}
	public void setIs_favour(Integer is_favour) {
		this.is_favour = is_favour;
	}

	
	
}
