/*
 * Makes a header collapse under vertical drags: the whole layout scrolls between 0 and maxScorll,
 * which is the image_layout child's height minus a 48dp title strip. The new_match_title child is
 * translated by the same amount, so it stays fixed at the top. onMeasure finds both children by id
 * and makes the layout tall enough to leave a screen's worth of content once collapsed. The
 * gesture listener decides whether to take a drag, and runScroll applies it. On finger-up the
 * layout snaps fully up or fully down with animators, and only the snap up calls
 * MyCallback.complete. scrollTo fades match_show_button in step with the offset.
 */
package com.tv66.tv.ctview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.util.ViewUtils;

public class NewMatchLayout extends RelativeLayout {
	private GestureDetector gestureDetector;

	public static final int TITLE_LAYOUT_HEIGHT = 48;

	private View new_match_title;
	private View match_show_button;
	private View imageLayout;
	private View tab_button_layout;

	private ImageView tv_tab_buttom_line1;
	private View new_match_title_text_view;

	/**
	 * Holds the gesture detector's latest verdict; onDown resets it at the start of every gesture.
	 */
	private boolean intercept = false;

	/**
	 * Reports the inner scrolling child's offset, so a collapsed layout can leave a downward drag
	 * to that child.
	 */
	private NewMatchChildScorll newMatchChildScorll;

	/**
	 * Recomputed on every measure pass. For example, a 600px image with a 48dp title at density 3
	 * (144px) gives 456.
	 */
	private int maxScorll = 0;

	private MyCallback myCallback;

	private ObjectAnimator upAnimator;
	private ObjectAnimator upTitleAnimator;
	private ObjectAnimator downAnimator;
	private ObjectAnimator downTitleAnimator;
	private ObjectAnimator downShowAnimator;
	
	

	public NewMatchLayout(Context context) {
		super(context);
		init(context);
	}

	public NewMatchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public interface NewMatchChildScorll {
		public int getChildScorllY();
	}

	public void setNewMatchChildScorll(NewMatchChildScorll newMatchChildScorll) {
		this.newMatchChildScorll = newMatchChildScorll;
	}

	private GestureDetector.SimpleOnGestureListener gestureListner = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			intercept = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Distances are the previous position minus the current one, so a negative distanceY
			// means the finger is moving down.
			if (newMatchChildScorll != null
					&& getScrollY() == maxScorll
					&& distanceY < 0
					&& newMatchChildScorll.getChildScorllY() != 0) {
				return false;
			} else {
				// Drags that are mostly horizontal are never taken. A fully collapsed layout takes
				// no drag in either direction, so it leaves that state only through runScroll,
				// animatorDown or forceImageDown.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					return false;
				} else if (getScrollY() == maxScorll) {
					return false;
				}
			}
			// The float distance is truncated to int, and a true result makes
			// onInterceptTouchEvent claim the gesture.
			return runScroll((int) distanceY);
		}
	};

	/**
	 * Returns false at either bound so the caller does not intercept. Otherwise it clamps the
	 * target: at scrollY 400 with maxScorll 456, a distance of 100 gives 500, which is clamped to
	 * 456.
	 */
	public boolean runScroll(int distanceY) {
		if (getScrollY() == 0 && distanceY < 0) {
			return false;
		}

		if (getScrollY() == maxScorll && distanceY > 0) {
			return false;
		}

		int toY = getScrollY() + distanceY;
		if (toY < 0) {
			toY = 0;
		}
		if (toY > maxScorll) {
			toY = maxScorll;
		}
		ViewHelper.setScrollY(this, toY);

		// Shifting the title down by the scroll offset cancels the scroll, so the title holds its
		// place on screen.
		ViewHelper.setTranslationY(new_match_title, toY);

		return true;
	}

	/**
	 * Runs only on the snap up, so setMyCallback must be called before the first release past
	 * halfway.
	 */
	private void doCall() {
		myCallback.complete();
	}

	public interface MyCallback {
		public void complete();
	}

	public void setMyCallback(MyCallback myCallback) {
		this.myCallback = myCallback;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are looked up once and cached; both lookups throw if the expected id is absent.
		if (imageLayout == null) {
			imageLayout = getImageChild();
		}

		if (new_match_title == null) {
			new_match_title = getTitleLayout();
		}

		// The image child is measured first because its height is needed to compute maxScorll
		// before super.onMeasure.
		measureChild(imageLayout, widthMeasureSpec, heightMeasureSpec);

		int titleHeight = ViewUtils.dip2px(getContext(),TITLE_LAYOUT_HEIGHT);
		
		maxScorll = (imageLayout.getMeasuredHeight() - titleHeight);

		int screenHeight = ViewUtils.getScreenHeight(getContext())-ViewUtils.getStatusBarHeight(getContext());

		// The height is forced to maxScorll plus the screen height below the status bar. For
		// example, 456 + (1920 − 72) = 2304.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(maxScorll+screenHeight,
						MeasureSpec.EXACTLY));
	}

	private View getImageChild() {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView.getId() == R.id.image_layout) {
				return childView;
			}
		}
		throw new RuntimeException("没有发现imageLayout");
	}

	/**
	 * Also caches the title's sub-views that the animators and scrollTo use; those fields stay
	 * null until the first measure pass.
	 */
	private View getTitleLayout() {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView.getId() == R.id.new_match_title) {
				new_match_title_text_view = childView
						.findViewById(R.id.new_match_title_text_view);
				match_show_button = childView
						.findViewById(R.id.match_show_button);
				tv_tab_buttom_line1 = (ImageView) childView
						.findViewById(R.id.tv_tab_buttom_line1);
				tab_button_layout = childView
						.findViewById(R.id.tab_button_layout);

				return childView;
			}
		}
		throw new RuntimeException("没有发现new_match_title");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// onDown returns false, so the down event still reaches the children, and interception
		// starts once onScroll returns true.
		intercept = gestureDetector.onTouchEvent(ev);
		return intercept;
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent ev) {
		intercept = gestureDetector.onTouchEvent(ev);
		// With maxScorll 456, the layout snaps up for any scrollY above 228, and a scrollY of 228
		// or less snaps down.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (getScrollY() > maxScorll / 2) {
				this.animatorUp();
				doCall();
				new_match_title.setBackgroundColor(Color.parseColor("#349ff9"));
			} else {
				this.animatorDown();
				new_match_title.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}
		return super.onTouchEvent(ev);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListner);
	}

	public void animatorUp() {
		// Animating "scrollY" goes through scrollTo, so the show button's alpha also follows the
		// animation, and downShowAnimator ends it fully opaque.
		upAnimator = ObjectAnimator.ofInt(this, "scrollY", new int[] {getScrollY(),maxScorll });
		upTitleAnimator = ObjectAnimator.ofFloat(new_match_title, "translationY", new float[]{maxScorll});
		downShowAnimator = ObjectAnimator.ofFloat(match_show_button, "alpha", new float[]{1});
		
		
		upAnimator.setCurrentPlayTime(500);
		downShowAnimator.setCurrentPlayTime(500);
		upTitleAnimator.setCurrentPlayTime(500);
		upAnimator.start();
		downShowAnimator.start();
		upTitleAnimator.start();
	}
	
	public void animatorDown() {
		downAnimator = ObjectAnimator.ofInt(this, "scrollY", new int[] {getScrollY(), 0 });
		downTitleAnimator = ObjectAnimator.ofFloat(new_match_title, "translationY", new float[]{0});
		downAnimator.setCurrentPlayTime(500);
		downTitleAnimator.setCurrentPlayTime(500);
		downAnimator.start();
		downTitleAnimator.start();
	}
	
	/**
	 * Does nothing unless the layout is fully collapsed, and unlike the release path it leaves the
	 * title background unchanged.
	 */
	public void forceImageDown(){
		if(getScrollY()==maxScorll){
			ObjectAnimator forceImageDownA = ObjectAnimator.ofInt(this, "scrollY", new int[] {getScrollY(), 0 });
			ObjectAnimator forceTitleDownA = ObjectAnimator.ofFloat(new_match_title, "translationY", new float[]{0});
			forceImageDownA.setCurrentPlayTime(800);
			forceTitleDownA.setCurrentPlayTime(800);
			forceImageDownA.start();
			forceTitleDownA.start();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if(match_show_button != null){
			// The alpha is the collapsed fraction: 0 when expanded and 1 when collapsed. For
			// example, 228/456 = 0.5.
			ViewHelper.setAlpha(match_show_button, y/(float)maxScorll);
		}
		super.scrollTo(x, y);
	}

}
