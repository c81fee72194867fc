package com.seldetix.pikerview.sex;

import com.seldetix.pikerview.PikerAdapter;

public class SexPikerAdapter implements PikerAdapter {

	public int getIndex(SexEnum sex) {
		return sex.ordinal();
	}

	public SexEnum getValue(int index) {
		return SexEnum.values()[index];
	}

	@Override
	public int getItemsCount() {
		return SexEnum.values().length;
	}

	@Override
	public String getItem(int index) {
		return getValue(index).getSex();
	}
}
