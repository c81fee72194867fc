package com.seldetix.pikerview.sex;

public interface SexSelectedListener {
	void onSexSelected(SexEnum sex, Object obj);
}
