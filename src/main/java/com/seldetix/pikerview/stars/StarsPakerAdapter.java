package com.seldetix.pikerview.stars;

import com.seldetix.pikerview.PikerAdapter;

/** The signs in StarsEnum order, so an item's index is its sign's ordinal. */
public class StarsPakerAdapter implements PikerAdapter {

	public StarsEnum getValue(int index) {
		return StarsEnum.values()[index];
	}

	@Override
	public int getItemsCount() {
		return StarsEnum.values().length;
	}

	@Override
	public String getItem(int index) {
		return getValue(index).toString();
	}
}
