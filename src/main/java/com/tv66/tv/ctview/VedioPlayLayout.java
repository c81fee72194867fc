/*
 * Collapses or expands the area above a video page by scrolling the layout itself between 0 and
 * maxScorll, while the new_vedio_title bar is translated by the same amount so it keeps its place
 * on screen. onMeasure derives maxScorll from linear_parent's height and fixes the layout's
 * height. A GestureDetector turns vertical drags into runScroll calls, and onInterceptTouchEvent
 * takes a gesture from the children once the detector reports it handled. On release the layout
 * snaps to one end, swapping which of the title bar and function_layout is shown and calling
 * VedioCallback when it collapses; forceImageDown lets outside code expand it again from the
 * collapsed state.
 */
package com.tv66.tv.ctview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.util.ViewUtils;

/**
 * 使用Gesture  处理上下滑动，收起或展开顶部区域
 *
 */
public class VedioPlayLayout extends LinearLayout {
	/**
	 * Last answer of the gesture detector; reset in onDown.
	 */
	private boolean intercept = false;
	/**
	 * Collapsed scroll offset in pixels; 0 until onMeasure runs.
	 */
	private int maxScorll = 0;
	private GestureDetector gestureDetector;
	public static final int TITLE_LAYOUT_HEIGHT = 48;//48dp
	private View imagelayout;
	private View new_vedio_title;
	private ObjectAnimator upTitleAnimator;
	private ObjectAnimator downTitleAnimator;
	private ObjectAnimator upAnimator;
	private ObjectAnimator downAnimator;
	private NewVedioChildScorll newVedioChildScorll;
	private VedioCallback myCallback;

	private ObjectAnimator upShowAnimator;
	private ObjectAnimator downShowAnimator;
	private View new_vedio_title_textView;
	private View vedio_return_btn;
	private View function_view;
	private View vedio_show_btn;
	private View linear_parent;
	private ObjectAnimator downFunctionAnimator;

	/**
	 * Called each time a release snaps the layout to the collapsed position.
	 */
	public interface VedioCallback {
		void complete();
	}

	/**
	 * Reports the inner scrollable child's offset so a downward drag at the collapsed position
	 * goes to the child until it reaches its top.
	 */
	public interface NewVedioChildScorll {
		public int getChildScorllY();
	}


	public void setNewVedioChildScorll(NewVedioChildScorll newVedioChildScorll) {
		this.newVedioChildScorll = newVedioChildScorll;
	}

	// 之外  还是要通过gesture去接管
	private GestureDetector.SimpleOnGestureListener gestureListner = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			//滑动到底啦  注意  这儿是往上滑动的条件
			if (newVedioChildScorll != null) {
				// distanceY is previous minus current position, so negative means the finger moves
				// down.
				if ((getScrollY() == maxScorll) && (distanceY < 0)) {
					if (newVedioChildScorll.getChildScorllY() != 0) {
						return false;
					}
				}
			}

			//如果滑动  是左右移动
			if(Math.abs(distanceX) > Math.abs(distanceY))
			{
				// Mostly horizontal drags stay with the children.
				return false;
			}

			// 如果不是左右移动 就上下移动就行啦！！
			if (getScrollY() != maxScorll || distanceY < 0) {

				// Skipped only when collapsed and the finger keeps moving up, so the layout never
				// scrolls past maxScorll.
				return runScroll((int) distanceY);

			}

			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			// Returning false for the down event keeps intercept false, so the children see the
			// gesture until a scroll is claimed.
			intercept = false;
			return false;
		}

	};

	public VedioPlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VedioPlayLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Clamps the new scroll to 0..maxScorll and translates new_vedio_title down by the same
	 * amount, cancelling the scroll for that bar. Example: scrollY 40, distanceY -60 gives -20,
	 * clamped to 0. Returns false without moving when already at the end the drag pushes toward.
	 */
	public boolean runScroll(int distanceY) {
		// 如果在最顶部 往上滑   或者在下面了 往下滑 需要将事件向下传递
		if (((getScrollY() == 0) && (distanceY < 0))
				|| ((getScrollY() == maxScorll) && (distanceY > 0))) {
			return false;

		} else {
			int toY = getScrollY() + distanceY;
			// 防止边界出界
			if (toY < 0) {
				toY = 0;
			}
			if (toY > maxScorll) {
				toY = maxScorll;
			}
			ViewHelper.setScrollY(this, toY);
			ViewHelper.setTranslationY(new_vedio_title, toY);
			return true;
		}
	}

	/**
	 * 根据顶部区域高度计算最大滚动距离，并把自身高度设为可滚动的总高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (imagelayout == null) {
			imagelayout = findViewById(R.id.image_layout);
		}

		// The three title-related views are looked up together, keyed on new_vedio_title only.
		if (new_vedio_title == null) {
			vedio_show_btn = findViewById(R.id.vedio_show_button);
			new_vedio_title = findViewById(R.id.new_vedio_title);
			new_vedio_title_textView = findViewById(R.id.new_vedio_title_text_view);
		}

		if (function_view == null) {
			function_view = findViewById(R.id.function_layout);
		}

		if (linear_parent == null) {
			linear_parent = findViewById(R.id.linear_parent);
		}
		if (vedio_return_btn == null) {
			vedio_return_btn = findViewById(R.id.vedio_return_button);
		}

		// linear_parent must be present; its measured height defines the collapsible part.
		measureChild(linear_parent, widthMeasureSpec, heightMeasureSpec);

		int barHeight = ViewUtils.dip2px(getContext(), TITLE_LAYOUT_HEIGHT);

		// Example: linear_parent at 700px with 48dp as 144px gives maxScorll 556.
		maxScorll = linear_parent.getMeasuredHeight() - barHeight;

		// The 48dp bar is not subtracted here, so the measured height is maxScorll plus the whole
		// screen below the status bar.
		int otherHeight = ViewUtils.getScreenHeight(getContext())
				- ViewUtils.getStatusBarHeight(getContext());

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				maxScorll + otherHeight, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A handled scroll makes this return true, and later moves of that gesture then arrive at
		// onTouchEvent.
		intercept = gestureDetector.onTouchEvent(ev);
		return intercept;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {

		intercept = gestureDetector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 判断当前位置  是否在合适的位置
			// 如果合适  判断是要 动画到0还是maxScroller的位置上
			if (getScrollY() > (maxScorll / 2)) {
				animatorUp();
				// myCallback must be set through setVedioCallback before a release can reach this
				// branch, since doCall calls it directly.
				doCall();
				// 将标题栏露出来
				new_vedio_title.setVisibility(View.VISIBLE);
				function_view.setVisibility(View.GONE);
				// Solid colour while collapsed; the other branch resets it to fully transparent.
				new_vedio_title.setBackgroundColor(Color.parseColor("#349ff9"));
			} else {
				animatorDown();
				// 将标题栏隐藏
				new_vedio_title.setVisibility(View.GONE);
				function_view.setVisibility(View.VISIBLE);
				new_vedio_title.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}

		return super.onTouchEvent(event);
	}

	private void doCall() {
		myCallback.complete();
	}

	public void setVedioCallback(VedioCallback myCallback) {
		this.myCallback = myCallback;
	}

	/**
	 * Scrolls to maxScorll, offsets the title by the same distance and fades vedio_show_btn in;
	 * function_view's alpha is left alone here because the release handler hides it.
	 */
	public void animatorUp() {
		upAnimator = ObjectAnimator
				.ofInt(this, "scrollY", getScrollY(), maxScorll);
		upAnimator.setCurrentPlayTime(500);
		upTitleAnimator = ObjectAnimator.ofFloat(new_vedio_title,
				"translationY", new float[] { maxScorll });

		upShowAnimator = ObjectAnimator.ofFloat(vedio_show_btn, "alpha",
				new float[] { 1f });
		upShowAnimator.setCurrentPlayTime(500);
		upTitleAnimator.setCurrentPlayTime(500);
		upAnimator.start();
		upShowAnimator.start();
		upTitleAnimator.start();

	}

	/**
	 * Scrolls back to 0, clears the title offset, fades vedio_show_btn out and fades function_view
	 * in.
	 */
	public void animatorDown() {
		downAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), 0);
		downTitleAnimator = ObjectAnimator.ofFloat(new_vedio_title,
				"translationY", new float[] { 0 });
		downShowAnimator = ObjectAnimator.ofFloat(vedio_show_btn, "alpha",
				new float[] { 0f });
		downFunctionAnimator = ObjectAnimator.ofFloat(function_view, "alpha",
				new float[] { 1f });

		downFunctionAnimator.setCurrentPlayTime(500);
		downShowAnimator.setCurrentPlayTime(500);
		downAnimator.setCurrentPlayTime(500);
		downTitleAnimator.setCurrentPlayTime(500);

		downAnimator.start();
		downFunctionAnimator.start();
		downTitleAnimator.start();
		downShowAnimator.start();
	}

	/**
	 * Acts only when fully collapsed: it sets the show and return buttons' alpha at once and makes
	 * function_layout visible and opaque before animating the scroll and title offset back to 0.
	 * Unlike a release it neither hides the title bar nor calls myCallback.
	 */
	public void forceImageDown() {
		if (getScrollY() == maxScorll) {

			ObjectAnimator forceImageDownA = ObjectAnimator.ofInt(this,
					"scrollY", getScrollY(), 0);
			ObjectAnimator forceTitleDownA = ObjectAnimator.ofFloat(
					new_vedio_title, "translationY", new float[] { 0 });
			vedio_show_btn.setAlpha(0f);
			vedio_return_btn.setAlpha(1f);

			function_view.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(function_view, 1f);

			forceImageDownA.setCurrentPlayTime(800);
			forceTitleDownA.setCurrentPlayTime(800);
			forceImageDownA.start();
			forceTitleDownA.start();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);

	}

	/**
	 * Shared by both constructors so the detector exists before the first touch.
	 */
	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListner);
	}

}
