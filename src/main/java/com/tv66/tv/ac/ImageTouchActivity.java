/*
 * Full-screen pager for browsing images, used only when the intent action is Action_View_Image.
 * The intent's data URI is parsed into a start index and a list of image URLs, and the URI is kept
 * in the saved state so a recreated activity parses the same one. initPager builds the adapter and
 * the position label, and onItemChange updates that label whenever the page changes.
 */
package com.tv66.tv.ac;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tv66.tv.R;
import com.tv66.tv.adapter.TouchImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ImageTouchActivity extends BaseActivity implements BasePagerAdapter.OnItemChangeListener {


	/**
	 * @Fields SCHEME 协议
	 */
	public static final String SCHEME = "longyuan";
	/**
	 * @Fields Action_View_Image 查看图片
	 */
	public static final String Action_View_Image = ImageTouchActivity.class.getPackage().getName() + ".viewimage";
	private GalleryViewPager image_viewpager;
	private int currentIndex = 0;
	private List<String> imagesUrl;
	private TextView tag_image;
	private TouchImagePagerAdapter adapter;
	private Uri data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_imagetouch);
		setHiddenActionBar(true);
		String action = getIntent().getAction();
		if (action != null && action.equals(Action_View_Image)) {
			imagesUrl = new ArrayList<String>();
			// A restored, non-empty bundle takes precedence over the intent data, so recreation
			// reuses the saved URI.
			if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
				data = (Uri) savedInstanceState.getParcelable("data");
			} else {
				data = getIntent().getData();
			}
			// scheme-specific part holds the start index, fragment holds a JSON array of image urls
			currentIndex = Integer.valueOf(data.getSchemeSpecificPart());
			JSONArray josnArray = JSONArray.parseArray(data.getFragment());
			// Entries in the array that are not strings are skipped silently.
			for (Object object : josnArray) {
				if (object instanceof String) {
					imagesUrl.add((String) object);
				}
			}
			initPager();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("data", data);
	}

	@Override
	public void onItemChange(int currentPosition) {
		// The label is one-based: position 0 of 5 images shows "1/5".
		tag_image.setText((currentPosition + 1) + "/" + adapter.getCount());
	}

	private void initPager() {
		if (imagesUrl != null && !imagesUrl.isEmpty()) {
			adapter = new TouchImagePagerAdapter(this,imagesUrl);
			adapter.setOnItemChangeListener(this);
			image_viewpager = (GalleryViewPager) findViewById(R.id.viewer);
			tag_image = (TextView) findViewById(R.id.tag_image);
			// Keeps up to three pages on each side of the current one loaded, so nearby swipes
			// need no reload.
			image_viewpager.setOffscreenPageLimit(3);
			image_viewpager.setAdapter(adapter);
			// An out-of-range start falls back to the first image: index 7 with 5 images opens at
			// index 0.
			if (currentIndex > adapter.getCount() - 1) {
				currentIndex = 0;
			}
			image_viewpager.setCurrentItem(currentIndex);
		} else {
			tag_image = (TextView) findViewById(R.id.tag_image);
			tag_image.setText("0/0");
		}
	}

	public void close(View view) {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through close, which only finishes the activity.
		close(null);
	}
}
