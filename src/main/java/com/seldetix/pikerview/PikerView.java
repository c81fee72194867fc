package com.seldetix.pikerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel picker: the adapter's items stacked around the centre line, the current one in the
 * middle with the label after it; dragging turns the wheel item by item.
 */
public class PikerView extends View {
	private static final int VISIBLE_ROWS = 2;
	private PikerAdapter adapter;
	private int currentItem;
	private String label;
	private float offset, lastY;
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public PikerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.BLACK);
		labelPaint.setColor(Color.DKGRAY);
		linePaint.setColor(Color.LTGRAY);
		setValueTextSize(18);
		setLabelTextSize(18);
	}

	public void setAdapter(PikerAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		currentItem = Math.max(0, Math.min(index, count - 1));
		offset = 0;
		invalidate();
	}

	public void setValueTextSize(int sp) {
		valuePaint.setTextSize(sp2px(sp));
		invalidate();
	}

	public void setLabelTextSize(int sp) {
		labelPaint.setTextSize(sp2px(sp));
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	private float sp2px(int sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	private float itemHeight() {
		return valuePaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (itemHeight() * (VISIBLE_ROWS * 2 + 1));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float itemH = itemHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f;
		canvas.drawLine(0, cy - itemH / 2, getWidth(), cy - itemH / 2, linePaint);
		canvas.drawLine(0, cy + itemH / 2, getWidth(), cy + itemH / 2, linePaint);
		float baseline = (valuePaint.descent() + valuePaint.ascent()) / 2;
		for (int i = -VISIBLE_ROWS - 1; i <= VISIBLE_ROWS + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			float y = cy + i * itemH + offset;
			valuePaint.setAlpha(Math.max(40, 255 - (int) (Math.abs(y - cy) / itemH * 80)));
			canvas.drawText(adapter.getItem(index), cx, y - baseline, valuePaint);
		}
		if (label != null) {
			String value = adapter.getItemsCount() > 0 ? adapter.getItem(currentItem) : "";
			canvas.drawText(label, cx + valuePaint.measureText(value) / 2 + itemH / 4, cy - baseline, labelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float itemH = itemHeight();
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset > itemH / 2 && currentItem > 0) {
				currentItem--;
				offset -= itemH;
			}
			while (offset < -itemH / 2 && currentItem < adapter.getItemsCount() - 1) {
				currentItem++;
				offset += itemH;
			}
			offset = Math.max(-itemH / 2, Math.min(itemH / 2, offset));
			invalidate();
			break;
		default:
			offset = 0;
			invalidate();
		}
		return true;
	}
}
