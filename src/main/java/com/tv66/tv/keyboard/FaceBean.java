/*
 * Holds one emoji cell's data for the face keyboard: its name, its asset file, an animated GIF
 * drawable and a static first-frame drawable used for display. When `delImage` is true, the bean
 * stands for the delete key rather than a face.
 */
package com.tv66.tv.keyboard;

import android.graphics.drawable.Drawable;

import com.tv66.tv.keyboard.gif.GifAnimatedDrawable;

import java.io.Serializable;

public class FaceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String faceName;
	private String assetFileName;
	private GifAnimatedDrawable gifAnimatedDrawable;
	private Drawable firstFrame;
	/**
	 * Defaults to false; `FaceViewPager` sets it on the bean it appends to the end of each page.
	 */
	private boolean delImage = false;

	public boolean isDelImage() {
		return delImage;
	}

	public void setDelImage(boolean delImage) {
		this.delImage = delImage;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public String getAssetFileName() {
		return assetFileName;
	}

	public void setAssetFileName(String assetFileName) {
		this.assetFileName = assetFileName;
	}

	public GifAnimatedDrawable getGifAnimatedDrawable() {
		return gifAnimatedDrawable;
	}

	public void setGifAnimatedDrawable(
			GifAnimatedDrawable gifAnimatedDrawable) {
		this.gifAnimatedDrawable = gifAnimatedDrawable;
	}

	public Drawable getFirstFrame() {
		return firstFrame;
	}

	public void setFirstFrame(Drawable firstFrame) {
		this.firstFrame = firstFrame;
	}

}
