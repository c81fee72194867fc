package com.tv66.tv.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

/**
 * One page per image address; each page shows its image whole, loaded from the address.
 */
public class TouchImagePagerAdapter extends BasePagerAdapter {

	public TouchImagePagerAdapter(Context context, List<String> urls) {
		super(context, urls);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageDisplayTools.displayImage(mResources.get(position), imageView);
		return imageView;
	}
}
