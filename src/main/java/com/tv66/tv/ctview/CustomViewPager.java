package com.tv66.tv.ctview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens: a swipeable AllowScollerViewPager.
 */
public class CustomViewPager extends AllowScollerViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
