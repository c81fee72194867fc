/*
 * Drives a slide-in menu panel. The second child is sized to 75% of the width, and horizontal
 * drags move it left through translationX. currentDistance tracks the shift, kept between 0 and
 * the menu width. The gesture listener claims a drag only after its first move proves mostly
 * horizontal; it then sets interceptTouchEvent, which onInterceptTouchEvent returns for later
 * events. dispatchTouchEvent sees each event first. On release or cancel, it settles a half-open
 * menu to fully open or closed with a 300 ms animation, and while that runs, drags and
 * setMenuOpened calls are ignored.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class OverridRightMenu extends LinearLayout {
	// 菜单宽度占总宽度的比例
	private static float RightSize = 0.75f;

	// 屏幕宽度
	private float hScollWidth = 0;
	// 右侧菜单宽度
	private float rMenuWidth = 0;
	// 动画中
	private boolean animating = false;
	// 是否开启
	private boolean menuOpened = false;
	// 是否正在滑动
	private boolean moveing = false;

	/**
	 * How far the menu is shifted left, in px: 0 when closed, rMenuWidth when open.
	 */
	private float currentDistance = 0;

	private GestureDetector gestureDetector;

	private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Resets the per-gesture flags, so a blocked or claimed gesture affects only itself.
			interceptTouchEvent = false;
			notAllowShowRight = false;
			return interceptTouchEvent;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (notAllowShowRight||animating) {
				return false;
			}
			// Only the first move of a gesture is tested. A mostly vertical start blocks the menu
			// for the rest of the gesture.
			if(!moveing&&Math.abs(distanceX)<Math.abs(distanceY)){
				notAllowShowRight = true;
				return false;
			}
			interceptTouchEvent = true;
			moveing = true;

			// distanceX is positive when the finger moves left, so a leftward swipe opens the
			// menu. With a 1080px width, the value is held between 0 and 810.
			currentDistance += distanceX;
			if (currentDistance < 0) {
				currentDistance = 0;
			} else if (currentDistance > rMenuWidth) {
				currentDistance = rMenuWidth;
			}
			ViewHelper.setTranslationX(mMenuViewGroup, -currentDistance);
			// The return value is not used for interception; the interceptTouchEvent flag does
			// that.
			return false;
		}
	};
	private boolean interceptTouchEvent = false;

	private boolean notAllowShowRight  = false;

	// contetn 内容部分
	private ViewGroup mContentViewGroup;
	// menu viewGroup
	private ViewGroup mMenuViewGroup;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		hScollWidth = MeasureSpec.getSize(widthMeasureSpec);

		// For example, 1080 × 0.75 = 810.
		rMenuWidth = (int) (hScollWidth * RightSize);

		// Expects the content at index 0 and the menu at index 1, both ViewGroups, or the casts
		// fail.
		mContentViewGroup = (ViewGroup) getChildAt(0);
		mMenuViewGroup = (ViewGroup) getChildAt(1);

		mMenuViewGroup.getLayoutParams().width = (int) rMenuWidth;
		mContentViewGroup.getLayoutParams().width = (int) hScollWidth;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public boolean isMenuOpened() {
		return menuOpened;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptTouchEvent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With rMenuWidth 810, a distance of 405 or more opens the menu and anything less
			// closes it. A drag that ends exactly at 0 or 810 just records the state.
			if (currentDistance > 0 && currentDistance < rMenuWidth) {
				if (currentDistance >= (rMenuWidth / 2)) {
					setMenuOpened(true, true);
				} else {
					setMenuOpened(false, true);
				}
			} else if (moveing) {
				menuOpened = currentDistance >= rMenuWidth;
			}
			moveing = false;
			break;

		default:
			break;
		}
		// The detector is fed after the settle logic, then the event dispatches normally.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public OverridRightMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OverridRightMenu(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, simpleOnGestureListener);
	}

	public void setMenuOpened(boolean menuOpened, boolean showAnimator) {
		// A request made while an animation runs is dropped, and menuOpened keeps its old value.
		if(animating){
			return;
		}
		this.menuOpened = menuOpened;
		if (showAnimator) {
			if (menuOpened) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(
						mMenuViewGroup, "translationX",
						new float[] { -rMenuWidth });
				animator.setDuration(300);
				animator.addListener(listener);
				animator.setInterpolator(new DecelerateInterpolator());
				animator.start();
				// currentDistance jumps to the target at once, not while the animation runs.
				currentDistance = rMenuWidth;
			} else {
				ObjectAnimator animator = ObjectAnimator.ofFloat(
						mMenuViewGroup, "translationX", new float[] { 0 });
				animator.setDuration(300);
				animator.setInterpolator(new DecelerateInterpolator());
				animator.addListener(listener);
				animator.start();
				currentDistance = 0;
			}
		} else {
			if (menuOpened) {
				ViewHelper.setTranslationX(mMenuViewGroup, -rMenuWidth);
				currentDistance = (float) rMenuWidth;
			} else {
				ViewHelper.setTranslationX(mMenuViewGroup, 0.0f);
				currentDistance = (float) 0;
			}

		}

	}

	/**
	 * Sets animating when an animation starts and clears it when one ends; onScroll and
	 * setMenuOpened both check it.
	 */
	private Animator.AnimatorListener listener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {
			animating = true;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}
	};


}
