/*
 * Pairs a ZXing decode Result with a Bitmap. Both are set through the two-argument constructor or
 * the setters, and both stay null after the no-argument constructor.
 */
package com.tv66.tv.zxing;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public class ZxingResult {

	private Result result;

	private Bitmap resultBitmap;

	public ZxingResult(Result result, Bitmap resultBitmap) {
		this.result = result;
		this.resultBitmap = resultBitmap;
	}

	public ZxingResult() {
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Bitmap getResultBitmap() {
		return resultBitmap;
	}

	public void setResultBitmap(Bitmap resultBitmap) {
		this.resultBitmap = resultBitmap;
	}
}
