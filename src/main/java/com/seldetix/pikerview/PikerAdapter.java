package com.seldetix.pikerview;

/** The items a PikerView shows: their number and the text of each. */
public interface PikerAdapter {
	int getItemsCount();

	String getItem(int index);
}
