package com.seldetix.pikerview.num;

public interface NumberSelectedListener {
	void onNumberSelected(int number, Object obj);
}
