package com.seldetix.pikerview.num;

import com.seldetix.pikerview.PikerAdapter;

/** The whole numbers from min to max, as picker items. */
public class NumericPikerAdapter implements PikerAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericPikerAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
