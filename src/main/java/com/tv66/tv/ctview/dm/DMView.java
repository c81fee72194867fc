/*
 * Redraws every animation frame while a clock is set, placing each comment by how long ago it
 * started on that clock. Comments outside their crossing window are skipped, and each comment's
 * row comes from its index in the list.
 */
package com.tv66.tv.ctview.dm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tv66.tv.pojo.CommentBean;

import java.util.List;

/**
 * The danmaku layer over the video: each comment runs from the right edge to the left one, starting
 * at its start time on the playing video's clock, in one of the rows of the layer.
 */
public class DMView extends View {
	/** Crossing time of one comment, in ms of video time. */
	private static final long DURATION = 8000;

	/** The clock of the playing video. */
	public interface TimeLine {
		long getCurrentTime();
	}

	private List<CommentBean> allDmbeans;
	private TimeLine timeLine;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
	}

	public List<CommentBean> getAllDmbeans() {
		return allDmbeans;
	}

	public void setAllDmbeans(List<CommentBean> allDmbeans) {
		this.allDmbeans = allDmbeans;
		invalidate();
	}

	public void setTimeLine(TimeLine timeLine) {
		this.timeLine = timeLine;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a clock nothing is drawn and no next frame is requested; setTimeLine starts
		// drawing again.
		if (timeLine == null) {
			return;
		}
		if (allDmbeans != null) {
			long now = timeLine.getCurrentTime();
			float lineHeight = paint.getTextSize() * 1.5f;
			// There is at least one row, even when the view is shorter than one line.
			int rows = Math.max(1, (int) (getHeight() / lineHeight));
			for (int i = 0; i < allDmbeans.size(); i++) {
				CommentBean dm = allDmbeans.get(i);
				long elapsed = now - dm.getStartTime();
				if (elapsed < 0 || elapsed > DURATION || dm.getContent() == null) {
					continue;
				}
				float textWidth = paint.measureText(dm.getContent());
				// Slides from x = width at elapsed 0 to x = -textWidth at DURATION; for example,
				// width 1000, text 200 and elapsed 4000 give 1000 - 1200 × 0.5 = 400.
				float x = getWidth() - (getWidth() + textWidth) * elapsed / DURATION;
				// A text colour of 0 is drawn as white.
				paint.setColor(dm.getTextColor() == 0 ? Color.WHITE : dm.getTextColor());
				// The row is the index modulo rows, with the baseline one line height lower per
				// row: with 3 rows, comment 4 goes in row 1 at y = 2 × lineHeight.
				canvas.drawText(dm.getContent(), x, lineHeight * (i % rows + 1), paint);
			}
		}
		postInvalidateOnAnimation();
	}
}
