package com.seldetix.pikerview.sex;

/** The two sexes, with the word the server keeps for each. */
public enum SexEnum {
	MALE("男"), FEMALE("女");

	private final String sex;

	SexEnum(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	/** The sex of the server's word; anything else counts as male. */
	public static SexEnum getSexEnum(String sex) {
		return FEMALE.sex.equals(sex) ? FEMALE : MALE;
	}
}
