/*
 * Subclasses `TextView` without adding any behavior. Each of its three constructors passes its
 * arguments straight to the matching `TextView` constructor.
 */
package com.tv66.tv.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ImageDisplayTextView extends TextView {

	public ImageDisplayTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageDisplayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageDisplayTextView(Context context) {
		super(context);
	}

}
