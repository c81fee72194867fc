/*
 * Lets the banner build a fresh holder for each page: createHolder gives the holder, whose
 * createView makes the view before updateUI fills it with that page's item.
 */
package com.tv66.tv.ctview.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the holder of each banner page.
 */
public interface CBViewHolderCreator<H extends CBViewHolderCreator.Holder<?>> {
	H createHolder();

	/** Makes a page's view and shows one item in it. */
	interface Holder<T> {
		View createView(Context context);

		void updateUI(Context context, int position, T data);
	}
}
