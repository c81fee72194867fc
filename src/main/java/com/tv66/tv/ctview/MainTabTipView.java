/*
 * A TextView badge that shows a positive count on a round background, and turns blank and
 * transparent when the count is zero or less.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tv66.tv.R;

public class MainTabTipView extends TextView {
	private int count = 0;

	public MainTabTipView(Context context) {
		super(context);
	}
	public MainTabTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		// No redraw is requested here; the new count is shown the next time the view draws.
		this.count = count;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (getVisibility() == View.VISIBLE) {
			if (count <= 0) {
				setText("");
				setBackgroundResource(R.color.transpant);
			} else {
				setText(count + "");
				setBackgroundResource(R.drawable.maintab_tip_cir_bg);
			}
		}
		super.onDraw(canvas);
	}
}
