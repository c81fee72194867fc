/*
 * Sizes an ImageView's height from its width at widthScale:heightScale, which is 16:9 unless XML
 * attributes give other values. When fullScreen is set, it instead measures to the exact screen
 * width and height.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tv66.tv.R;
import com.tv66.tv.util.ViewUtils;

public class ScaleImageView extends ImageView {

	private Context context;

	private static final int DEFAULT_WIDTH_SCALE = 16;
	private static final int DEFAULT_HEIGHT_SCALE = 9;

	private int widthScale = DEFAULT_WIDTH_SCALE;
	private int heightScale = DEFAULT_HEIGHT_SCALE;

	private boolean fullScreen = false;

	public ScaleImageView(Context context) {
		super(context);
		init(context, null, -1);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (fullScreen) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(
					ViewUtils.getScreenWidth(context), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(
							ViewUtils.getScreenHeight(context), MeasureSpec.EXACTLY));

		} else {
			int width = MeasureSpec.getSize(widthMeasureSpec);

			// Float division avoids integer truncation of the ratio. For example, 1080 × 9/16 =
			// 607.5, which becomes 607, and the parent's height mode is kept.
			int height = (int) ((float) width * (heightScale / (float) widthScale));
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.getMode(heightMeasureSpec)));
		}
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * invalidate only redraws, so the new size applies on the next measure pass.
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		this.invalidate();
	}

	public void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		if (attrs != null) {
			final TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.ScaleImageView, defStyle, 0);
			// Indices 0 and 1 of the ScaleImageView styleable are read, with the same defaults as
			// the constants.
			widthScale = array.getInt(0, 16);
			heightScale = array.getInt(1, 9);

			array.recycle();
		}
	}

}
