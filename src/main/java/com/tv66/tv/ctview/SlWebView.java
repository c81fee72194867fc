/*
 * A WebView subclass that adds no behaviour of its own; each of its three constructors only
 * forwards its arguments to the matching WebView constructor.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SlWebView extends WebView {

	public SlWebView(Context context) {
		super(context);
	}
 
	public SlWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SlWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
