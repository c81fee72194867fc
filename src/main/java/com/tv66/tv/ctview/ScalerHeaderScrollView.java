/*
 * Makes a header view stretch inside a ScrollView. At the top of the scroll, pulling down widens
 * the scaleView's layout width by the drag amount, up to twice its original width, and pushing up
 * shrinks it back. While the header is wider than its original width, dispatchTouchEvent keeps
 * events from the ScrollView, and release or cancel snaps the width back. The original size is
 * captured on the first scroll, and the view behaves as a plain ScrollView until setScaleView is
 * called.
 */
package com.tv66.tv.ctview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScalerHeaderScrollView extends ScrollView {

	private View scaleView;
	private GestureDetector gestureDetector;
	/**
	 * -1 means the original size is not yet captured; initLoaclData replaces it on the first
	 * onScroll.
	 */
	private int scaleViewWidth = -1;
	private int scaleViewHeight = -1;

	public ScalerHeaderScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ScalerHeaderScrollView(Context context) {
		super(context);
		init(context);

	}

	public ScalerHeaderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		if (scaleView == null) {
			return super.dispatchTouchEvent(ev);
		}

		gestureDetector.onTouchEvent(ev);
		ViewGroup.LayoutParams params = scaleView.getLayoutParams();
		// While the header is stretched, events skip super so the content does not scroll, and the
		// method reports them handled.
		if (scaleViewWidth != -1 && params.width > scaleViewWidth) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				ViewGroup.LayoutParams sLayouttParams = scaleView
						.getLayoutParams();
				sLayouttParams.width = scaleViewWidth;
				scaleView.setLayoutParams(sLayouttParams);
				break;
			}
		} else {
			result = super.dispatchTouchEvent(ev);
		}

		return result;
	}

	private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@SuppressLint("NewApi") @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			boolean result = false;
			if (null != scaleView) {
				if (scaleViewWidth == -1) {
					initLoaclData();
				}
				if (getScrollY() == 0) {

					// 先获得该对象的布局参数.
					ViewGroup.LayoutParams sLayouttParams = scaleView
							.getLayoutParams();
					if (distanceY < 0) {
						// A downward pull gives a negative distanceY, so subtracting it widens the
						// header. An original width of 720 and a pull of 50 gives 770, capped at
						// 1440.
						sLayouttParams.width -= distanceY;
						if (sLayouttParams.width > (scaleViewWidth * 2)) {
							sLayouttParams.width = (scaleViewWidth * 2);
						}
						scaleView.setLayoutParams(sLayouttParams);
					} else {
						// An upward drag only shrinks a stretched header, and the width never goes
						// below the original.
						if (sLayouttParams.width > scaleViewWidth) {
							result = true;
							sLayouttParams.width -= distanceY;
							if (sLayouttParams.width < scaleViewWidth) {
								sLayouttParams.width = scaleViewWidth;
							}
							scaleView.setLayoutParams(sLayouttParams);
						}
					}
				}
			}
			return result;
		}

	};

	private void initLoaclData() {
		scaleViewWidth = scaleView.getWidth();
		ViewGroup.LayoutParams sLayouttParams = scaleView.getLayoutParams();
		sLayouttParams.width = scaleViewWidth;
		scaleViewHeight = scaleView.getHeight();
		// The height is pinned to its measured value so the header keeps its original height.
		sLayouttParams.height = scaleViewHeight;
		scaleView.setLayoutParams(sLayouttParams);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, simpleOnGestureListener);
	}

	public void setScaleView(View scaleView) {
		this.scaleView = scaleView;
	}

}
