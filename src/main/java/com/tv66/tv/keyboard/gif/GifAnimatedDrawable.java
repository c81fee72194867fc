/*
 * Wraps one decoded bitmap as a looping AnimationDrawable with a single 100 ms frame, so it draws
 * as a still image.
 */
package com.tv66.tv.keyboard.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/**
 * A face GIF as an AnimationDrawable; it holds the frame that BitmapFactory decodes (the first).
 */
public class GifAnimatedDrawable extends AnimationDrawable {

	public GifAnimatedDrawable(Resources res, Bitmap frame) {
		addFrame(new BitmapDrawable(res, frame), 100);
		setOneShot(false);
	}
}
