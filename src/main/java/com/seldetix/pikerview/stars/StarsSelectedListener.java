package com.seldetix.pikerview.stars;

public interface StarsSelectedListener {
	void onStarSelected(StarsEnum stars, Object obj);
}
