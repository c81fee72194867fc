/*
 * Draws a two-colour score pie inside a grey ring, with both scores written over a white centre
 * disc. setScore turns the scores into left and right angles and marks the view initialised.
 * onDraw paints the ring, the slices and the text from those angles, the size saved in onMeasure
 * and the progress counter currentC. Each onDraw adds E_C to currentC and posts another invalidate
 * until it reaches 360, so an animated score builds up over 36 frames.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirclePieView extends View {

	private Paint textPaint, leftPaint, rightPaint, textBgPaint, bgPaint;
	private int leftColor = Color.rgb(52, 159, 249);
	private int rightColor = Color.rgb(255, 172, 50);
	private int textBgColor = Color.rgb(255, 255, 255);
	private int bgColor = Color.rgb(204, 204, 204);
	private int leftScore = 0, rightScore = 0;
	private RectF drawRect = new RectF();
	private int mWidth = 0, mHeight = 0;
	// 背景环的宽度
	private int circleWidth = 3;
	private int leftCircle = 180, rightCircle = 180;
	/**
	 * Progress in degrees, from 0 to 360; starting at 360 means a score set without animation is
	 * drawn complete on the first frame.
	 */
	private int currentC = 360;
	private boolean initedScrore = false;
	// 动画是否停止
	private boolean stopped = true;
	public final static int E_C = 10;

	// 动画的类型，(0 : 正常扇形显示充，1：扇形向中心缩进)
	public int animationType = 1;

	public CirclePieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CirclePieView(Context context) {
		super(context);
		init(context);
	}

	public CirclePieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setFakeBoldText(true);
		leftPaint = new Paint();
		leftPaint.setAntiAlias(true);
		leftPaint.setColor(leftColor);
		rightPaint = new Paint();
		rightPaint.setAntiAlias(true);
		rightPaint.setColor(rightColor);
		textBgPaint = new Paint();
		textBgPaint.setAntiAlias(true);
		textBgPaint.setColor(textBgColor);
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(bgColor);
		circleWidth = CirclePieView.dip2px(context, circleWidth);
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density 2
	 * gives 6.5, which is stored as 6.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void setInitedScrore(boolean initedScrore) {
		this.initedScrore = initedScrore;
		invalidate();
	}

	/**
	 * 设置比分
	 * 
	 * @param leftScore
	 *            蓝色比分
	 * @param rightScore
	 *            橙色比分
	 * @param needAnimation
	 *            是否需要动画
	 * @param animationType
	 *            动画类型(0 : 正常扇形显示充，1 ： 扇形向中心缩进)
	 */
	public void setScore(int leftScore, int rightScore, boolean needAnimation, int animationType) {
		this.leftScore = leftScore;
		this.rightScore = rightScore;
		this.animationType = animationType;

		// With no points on either side the circle is split evenly, so the division below never
		// divides by zero.
		if (leftScore == 0 && rightScore == 0) {
			leftCircle = 180;
		} else {
			// The left angle is the left share of 360, truncated and then rounded down to an even
			// number so that the halves used by the inward animation divide exactly; for example,
			// scores 1 and 6 give 51.4, which becomes 51 and then 50, leaving 310 for the right.
			leftCircle = (int) (((float) leftScore / (float) (leftScore + rightScore)) * 360);
			leftCircle = leftCircle % 2 == 0 ? leftCircle : leftCircle - 1;
		}
		rightCircle = 360 - leftCircle;
		if (needAnimation) {
			// Resetting to 0 and clearing stopped starts the frame loop in onDraw, which ends by
			// posting one final frame.
			currentC = 0;
			stopped = false;
		}
		setInitedScrore(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(mWidth / 2, mHeight / 2, (mWidth - 2) / 2, bgPaint);
		if (initedScrore) {
			drawRect.set(0, 0, mWidth, mHeight);
			// 计算右边要显示的扇形的度数
			int currentRightCircle = rightCircle * currentC / 360;
			if (animationType == 0) {
				// 正常 动画类型
				canvas.drawArc(drawRect, 180 - leftCircle / 2, currentC, true, leftPaint);
				// The right slice appears only once the unswept remainder is no larger than its
				// scaled angle; with rightCircle 90 it first shows at currentC 290, where the
				// remainder is 70 and the scaled angle is 72.
				if (360 - currentC <= currentRightCircle) {
					canvas.drawArc(drawRect, 0 - rightCircle / 2, currentRightCircle, true, rightPaint);
				}
			} else {
				// 扇形缩进动画类型
				canvas.drawArc(drawRect, 180, leftCircle / 2 * currentC / 360, true, leftPaint);
				canvas.drawArc(drawRect, 180, -leftCircle / 2 * currentC / 360, true, leftPaint);
				canvas.drawArc(drawRect, 0, rightCircle / 2 * currentC / 360, true, rightPaint);
				canvas.drawArc(drawRect, 0, -rightCircle / 2 * currentC / 360, true, rightPaint);
			}

		}
		canvas.drawCircle(mWidth / 2, mHeight / 2, (mWidth - circleWidth * 2) / 2, textBgPaint);
		if (initedScrore) {
			drawText(canvas);
		}

		currentC += E_C;
		if (currentC < 360) {
			postInvalidate();
		} else {
			if (currentC > 360) {
				currentC = 360;
			}
			if (!stopped) {
				postInvalidate();
				stopped = true;
			}
		}
	}

	private void drawText(Canvas canvas) {
		int allTextWidth = mWidth - circleWidth * 2;
		// Integer maths makes the text grow with progress up to a quarter of the inner width; for
		// example, an inner width of 200 at currentC 180 gives size 25.
		float textSize = (allTextWidth / 4) * currentC / 360;
		textPaint.setTextSize(textSize);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// (top - bottom) / 2 + bottom is the midpoint of the glyph box, so subtracting it from the
		// view centre centres the text vertically.
		float textBaseLine = mHeight / 2 - ((fontMetrics.top - fontMetrics.bottom) / 2 + fontMetrics.bottom);
		String mindleString = ":";
		float mindleTextWidth = textPaint.measureText(mindleString);
		float midleTextleft = (allTextWidth - mindleTextWidth) / 2 + circleWidth;
		canvas.drawText(mindleString, midleTextleft, textBaseLine, textPaint);

		String leftString = getLeftString();
		float leftTextWidth = textPaint.measureText(leftString);
		float leftTextLeft = (midleTextleft - leftTextWidth) / 2 + (circleWidth / 2);
		canvas.drawText(leftString, leftTextLeft, textBaseLine, textPaint);

		String rightString = getRightString();
		float rightTextWidth = textPaint.measureText(rightString);
		float rightTextLeft = (midleTextleft + mindleTextWidth + (allTextWidth
				- (midleTextleft + mindleTextWidth) - rightTextWidth) / 2)
				+ (circleWidth / 2);
		canvas.drawText(rightString, rightTextLeft, textBaseLine, textPaint);

	}

	private String getLeftString() {
		return leftScore + "";
	}

	private String getRightString() {
		return rightScore + "";
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mHeight = getMeasuredHeight();
		mWidth = getMeasuredWidth();
	}
}
