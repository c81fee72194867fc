/*
 * A ViewPager subclass that only passes both standard constructors through to the superclass and
 * adds no behaviour of its own.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AllowScollerViewPager extends ViewPager{
	public AllowScollerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AllowScollerViewPager(Context context) {
		super(context);
	}
}
