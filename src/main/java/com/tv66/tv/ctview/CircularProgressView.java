package com.tv66.tv.ctview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinner: a three-quarter ring that turns round once a second after startAnimation().
 */
public class CircularProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ValueAnimator animator;
	private float angle;

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void startAnimation() {
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0, 360);
			animator.setDuration(1000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					angle = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
		}
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(oval, angle, 270, false, paint);
	}
}
