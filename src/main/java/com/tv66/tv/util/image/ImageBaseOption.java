/*
 * Builds Universal Image Loader display options, with a new object on every call. All four share
 * memory and disk caching and EXIF orientation. The first three also use RGB_565 (two bytes per
 * pixel) and integer-factor downsampling (IN_SAMPLE_INT). They differ in placeholders: a fixed
 * default drawable, a caller-chosen resource, or none.
 */
package com.tv66.tv.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tv66.tv.R;

/**
 * imageLoader 显示图片的配置属性
 */
public class ImageBaseOption {

	/**
	 * 配置显示图片的各种属性
	 * @return 
	 */
	public static DisplayImageOptions getDisplayImageOptions(){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.vedio_default);
		builder.showImageForEmptyUri(R.drawable.vedio_default);
		builder.showImageOnFail(R.drawable.vedio_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return builder.build();
	}
	
	/**
	 * 根据资源ID显示默认图片
	 * @param resId
	 * @return 
	 */
	public static DisplayImageOptions getLoadingOpByResId(int resId){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// The same resId is used while loading, for an empty URI and on failure.
		builder.showImageOnLoading(resId);
		builder.showImageForEmptyUri(resId);
		builder.showImageOnFail(resId);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return builder.build();
	}
	/**
	 * 配置不显示默认图片的各种配置
	 * @return 
	 */
	public static DisplayImageOptions getDisplayImageOptionsNoLoadImage(){
		// With no placeholder set, the target view shows whatever it held until the image arrives.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		return builder.build();
	}
	
	/**
	 * Sets neither bitmap config nor scale type, so the library defaults apply. The displayer
	 * rounds corners with a radius of 20 pixels.
	 */
	public static DisplayImageOptions getDisplayImageOptionsNoLoadImageRound(){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.displayer(new RoundedBitmapDisplayer(20));
		return builder.build();
	}
}
