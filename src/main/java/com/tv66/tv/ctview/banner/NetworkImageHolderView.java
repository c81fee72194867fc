/*
 * Creates a centre-cropped ImageView and hands the item's address to ImageDisplayTools to load
 * into it; updateUI fills the view made by this holder's last createView call.
 */
package com.tv66.tv.ctview.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tv66.tv.util.image.ImageDisplayTools;

/**
 * A banner page that shows the image at an address.
 */
public class NetworkImageHolderView implements CBViewHolderCreator.Holder<String> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void updateUI(Context context, int position, String data) {
		ImageDisplayTools.displayImage(data, imageView);
	}
}
