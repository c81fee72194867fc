/*
 * Carries every UCenterBean profile field plus a background, a voice string and a zan flag, so one
 * object holds both the profile and these extras.
 */
package com.tv66.tv.pojo;

public class OtherIndexBean extends UCenterBean {

	private static final long serialVersionUID = 1L;

	private String background;
	private String voice;
	/**
	 * Held as an int, not a boolean; it reads 0 until set and no range is checked.
	 */
	private int is_zan;

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

}
