/*
 * Draws the water as one closed path each frame, and keeps scheduling redraws only while the level
 * is strictly between 0 and 100, shifting the wave's phase each time.
 */
package com.tv66.tv.util.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as water that fills the view from the bottom to the level's percent, its
 * surface a moving wave.
 */
public class DynamicWaveView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wave = new Path();
	private double levelNumber;
	private float phase;

	public DynamicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
	}

	/** @param levelNumber the percent done, 0 to 100 */
	public void setLevelNumber(double levelNumber) {
		this.levelNumber = levelNumber;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// Y of the surface from the top: with h = 200 and level 25, 200 × (1 - 0.25) = 150.
		float surface = (float) (h * (1 - levelNumber / 100));
		float amplitude = levelNumber > 0 && levelNumber < 100 ? h / 20f : 0;
		wave.reset();
		wave.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			// One full sine period spans the width, sampled every 4 px; max(w, 1) avoids dividing
			// by zero while the width is still 0.
			wave.lineTo(x, surface + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase));
		}
		wave.lineTo(w, h);
		wave.close();
		canvas.drawPath(wave, paint);
		phase += 0.15f;
		if (amplitude > 0) {
			postInvalidateOnAnimation();
		}
	}
}
