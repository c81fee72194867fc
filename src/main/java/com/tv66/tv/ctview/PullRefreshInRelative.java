/*
 * Plain RelativeLayout subclass that adds no behavior and defines only the Context constructor.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.widget.RelativeLayout;

public class PullRefreshInRelative extends RelativeLayout {

	public PullRefreshInRelative(Context context) {
		super(context);
	}


}
