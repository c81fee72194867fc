/*
 * OtherTradeFragment treats code 200 as success and shows info otherwise. On success it parses
 * data again with Json.StringToObj.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

/**
 * Answer envelope of every API call; data keeps the raw JSON text of the answer's data.
 */
public class ImbarJsonResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String info;
	private String data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
