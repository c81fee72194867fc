/*
 * One shared instance keeps the intent and request code given to withIntentAndRequestCode, which
 * must be called first; startActivity then points that intent at the target class and starts it
 * for a result, scaling up from the shared view's bounds.
 */
package com.tv66.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.tv66.tv.ac.BaseActivity;

/**
 * Starts a screen for a result from a view of the current one: the new screen grows out of that
 * view.
 */
public class KShareViewActivityManager {
	/**
	 * Created on first use and never reset, so the stored intent carries over to later callers.
	 */
	private static KShareViewActivityManager instance;
	private Intent intent;
	private int requestCode;

	public static KShareViewActivityManager getInstance(BaseActivity activity) {
		if (instance == null) {
			instance = new KShareViewActivityManager();
		}
		return instance;
	}

	public KShareViewActivityManager withIntentAndRequestCode(Intent intent, int requestCode) {
		this.intent = intent;
		this.requestCode = requestCode;
		return this;
	}

	/**
	 * @param fromLayout the layout the shared view belongs to
	 * @param toLayout   the layout of the started screen
	 * @param sharedView the view the new screen grows out of
	 */
	public void startActivity(Activity from, Class<?> to, int fromLayout, int toLayout, View sharedView) {
		// setClass changes the stored intent itself; a null intent throws here.
		intent.setClass(from, to);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, 0, 0, sharedView.getWidth(), sharedView.getHeight());
		ActivityCompat.startActivityForResult(from, intent, requestCode, options.toBundle());
	}
}
