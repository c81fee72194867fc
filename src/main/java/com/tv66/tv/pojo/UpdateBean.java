/*
 * Holds an update check result: an internal version number, a force flag, a download URL and an
 * MD5 string.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class UpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so versions compare numerically rather than as text.
	 */
	private int internal_version;
	private int force_update;
	private String url;
	/**
	 * MD5Tools.MD5 returns 32 lower-case hex digits, or an empty string when reading fails.
	 */
	private String md5;

	public int getInternal_version() {
		return internal_version;
	}

	public void setInternal_version(int internal_version) {
		this.internal_version = internal_version;
	}

	public int getForce_update() {
		return force_update;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
