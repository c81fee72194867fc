/*
 * Shows a full-width menu at the bottom of the activity and turns the tapped row into one listener
 * call. show stores the request tag, the wanted size and the picture kind in fields, and onClick
 * reads them back after closing the menu, so each click answers the latest show. Camera and
 * gallery pass the request and size through unchanged, the default row picks one of the two
 * restore calls from the kind, and cancel only closes.
 */
package com.tv66.tv.ctview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tv66.tv.R;

/**
 * Bottom menu for a new picture: take one with the camera, pick one from the gallery, go back to
 * the default picture, or cancel. The choice goes to the listener with the request it was shown for.
 */
public class SelectImagePopWindow extends PopupWindow implements View.OnClickListener {

	public interface SelectImagePopWindowListener {
		void takePhoto(String requestFor, int picWidth, int picHeight);

		void selectPhoto(String requestFor, int picWidth, int picHeight);

		/** Restores the default background picture. */
		void backInitPicture();

		/** Restores the default head picture. */
		void backInitBgPictrue();
	}

	public static final int TYPE_HEADER = 0;
	private Activity activity;
	private SelectImagePopWindowListener listener;
	private String requestFor;
	/**
	 * Set by show and read by onClick; they keep the values of the last show until the next one.
	 */
	private int picWidth, picHeight, type;

	public SelectImagePopWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.pop_select_image,
				(ViewGroup) activity.getWindow().getDecorView(), false);
		rootView.findViewById(R.id.select_image_camera).setOnClickListener(this);
		rootView.findViewById(R.id.select_image_gallery).setOnClickListener(this);
		rootView.findViewById(R.id.select_image_default).setOnClickListener(this);
		rootView.findViewById(R.id.select_image_cancel).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the focusable flag below, taps outside the menu and the back key close it.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
	}

	public void setSelectImagePopWindowListener(SelectImagePopWindowListener listener) {
		this.listener = listener;
	}

	/**
	 * @param type TYPE_HEADER for the head picture, any other value for the background picture
	 */
	public void show(String requestFor, int picWidth, int picHeight, int type) {
		this.requestFor = requestFor;
		this.picWidth = picWidth;
		this.picHeight = picHeight;
		this.type = type;
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// The menu closes before the listener runs, whichever row was tapped; the cancel row has
		// no case, so closing is all that happens for it. A listener must be set before any other
		// row is tapped.
		dismiss();
		switch (v.getId()) {
		case R.id.select_image_camera:
			listener.takePhoto(requestFor, picWidth, picHeight);
			break;
		case R.id.select_image_gallery:
			listener.selectPhoto(requestFor, picWidth, picHeight);
			break;
		case R.id.select_image_default:
			// Example: after show(..., TYPE_HEADER) the default row calls backInitBgPictrue; after
			// any other type it calls backInitPicture.
			if (type == TYPE_HEADER) {
				listener.backInitBgPictrue();
			} else {
				listener.backInitPicture();
			}
			break;
		}
	}
}
