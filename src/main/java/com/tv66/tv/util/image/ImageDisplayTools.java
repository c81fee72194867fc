/*
 * Hands a URL and target view to the shared ImageLoader, which must be initialised first; the
 * three methods differ only in the display options they pass.
 */
package com.tv66.tv.util.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * imageLoader 显示网络图片，配置见 ImageBaseOption
 */
public class ImageDisplayTools {

	/**
	 * 加载中、空地址和失败时显示默认图片
	 */
	public static void displayImage(String url, ImageView imageView) {
		// The call returns before the image arrives; the loader fills the view later.
		ImageLoader.getInstance().displayImage(url, imageView, ImageBaseOption.getDisplayImageOptions());
	}

	/**
	 * 加载中、空地址和失败时显示 resId
	 */
	public static void displayImage(String url, ImageView imageView, int resId) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageBaseOption.getLoadingOpByResId(resId));
	}

	/**
	 * 不显示默认图片，ImageView 保留原来的图片
	 */
	public static void displayImageNoLoadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageBaseOption.getDisplayImageOptionsNoLoadImage());
	}
}
