/*
 * Both public methods go through decodeFirstFrame, which opens the asset named by the face,
 * decodes it with BitmapFactory and always closes the stream. A GIF decoded this way yields only
 * its first frame. The methods then wrap that frame as an animation drawable or as a plain bitmap
 * drawable.
 */
package com.tv66.tv.keyboard.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tv66.tv.keyboard.FaceBean;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a face GIF from assets; each method returns null when the file is missing or not an
 * image.
 */
public class XqGifTools {

	public static GifAnimatedDrawable getAnimationDrawable(Context context, FaceBean faceBean) {
		Bitmap frame = decodeFirstFrame(context, faceBean);
		return frame == null ? null : new GifAnimatedDrawable(context.getResources(), frame);
	}

	public static Drawable getGifFirstBitmap(Context context, FaceBean faceBean) {
		Bitmap frame = decodeFirstFrame(context, faceBean);
		return frame == null ? null : new BitmapDrawable(context.getResources(), frame);
	}

	private static Bitmap decodeFirstFrame(Context context, FaceBean faceBean) {
		InputStream in = null;
		try {
			in = context.getAssets().open(faceBean.getAssetFileName());
			// A missing asset throws IOException and gives null; data BitmapFactory cannot decode
			// also gives null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
