/*
 * Extends IndexVedioUserBean with profile details (gender, age, stars, address, interest,
 * description, games, experience rate, registration time), so a profile object also carries the
 * base nickname, avatar, level, follow flag and counters. OtherIndexBean builds on it in turn.
 */
package com.tv66.tv.pojo;

import com.tv66.tv.pojo.index.IndexVedioUserBean;
import java.util.List;

public class UCenterBean extends IndexVedioUserBean {

	private static final long serialVersionUID = 1L;

	private String gender;
	/**
	 * Primitive int: it reads 0 when unset, which cannot be told apart from an age of 0.
	 */
	private int age;
	/**
	 * Kept as text, not a number.
	 */
	private String stars;
	private String address;
	private String interest;
	private String desc;
	/**
	 * Null until set; the setter stores the given list itself.
	 */
	private List<String> game;
	private int exp_rate;
	/**
	 * A long, so values past the int range still fit.
	 */
	private long reg_time;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<String> getGame() {
		return game;
	}

	public void setGame(List<String> game) {
		this.game = game;
	}

	public int getExp_rate() {
		return exp_rate;
	}

	public void setExp_rate(int exp_rate) {
		this.exp_rate = exp_rate;
	}

	public long getReg_time() {
		return reg_time;
	}

	public void setReg_time(long reg_time) {
		this.reg_time = reg_time;
	}

}
