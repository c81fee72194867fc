/*
 * Lets a vertical layout scroll itself between 0 and maxScorll, collapsing or expanding the image
 * area at its top down to a 48dp title band. onMeasure takes that range from the measured
 * image_layout height and stretches the layout so the rest still fills the screen once collapsed.
 * Every touch goes through one GestureDetector, whose onScroll feeds runScroll; because
 * onInterceptTouchEvent returns the detector's answer, a vertical drag that runScroll accepts is
 * taken away from the children. On finger release onTouchEvent snaps to one end and, when
 * collapsing, notifies the UserComplated listener.
 */
package com.tv66.tv.ctview;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * 使用Gesture  处理上下滑动，收起或展开顶部图片区域
 *
 */
public class VedioInfoAndOtherIndexLayout extends LinearLayout {
	/**
	 * Last answer of the gesture detector; onDown clears it at the start of each gesture.
	 */
	private boolean intercept = false;
	/**
	 * Scroll offset in pixels at which the image area is fully collapsed; stays 0 until the first
	 * onMeasure.
	 */
	private int maxScorll = 0;
	private GestureDetector gestureDetector;
	public static final int TITLE_LAYOUT = 48;//48dp
	private View layout_bar, imageLayout;
	private View title_layout;
	private ObjectAnimator downbarAnimator;
	private ObjectAnimator upbarAnimator;
	private ObjectAnimator upAnimator;
	private ObjectAnimator downAnimator;
	private View user_title;
	private ChildScorll childScorll;
	private UserComplated userComplated;
	private ObjectAnimator downtitleAnimator;
	private ObjectAnimator uptitleAnimator;
	/**
	 * Notified each time a release snaps the layout to the collapsed position.
	 */
	public interface UserComplated{
		void complated();
	}

	/**
	 * Supplies the inner scrollable child's own offset, so a downward drag at the collapsed
	 * position goes to that child until it is back at its top.
	 */
	public interface ChildScorll {
		public int getChildScorllY();
	}
	public void setChildScorll(ChildScorll childScorll) {
		this.childScorll = childScorll;
	}

	// 之外  还是要通过gesture去接管
	private GestureDetector.SimpleOnGestureListener gestureListner = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// GestureDetector gives distanceY as previous minus current position, so a negative
			// value is a downward finger move; when collapsed and the child is not at its top,
			// returning false leaves the drag to the child.
			if (childScorll != null) {

				//如果listview  1是到顶  2.是往上滑动的 才进行操作
				if ((getScrollY() == maxScorll) && (distanceY < 0)) {
					if (childScorll.getChildScorllY() != 0) {
						return false;
					}
				}
			}
			//如果滑动  是左右移动
			if(Math.abs(distanceX) > Math.abs(distanceY))
			{
				return false;
			}
			// 如果不是左右移动 就上下移动就行啦！！
			// 不要在往上滑动啦    如果子类消耗继续往上走
			if ((getScrollY() != maxScorll) || (distanceY < 0)) {

				// Reached unless the layout is collapsed and the finger moves up, so a further
				// upward drag at maxScorll is refused.
				return runScroll((int) distanceY);

			}

			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			// Returning false for the down event keeps intercept false, so taps and drags reach
			// the children until onScroll claims one.
			intercept = false;
			return false;
		}

	};

	public VedioInfoAndOtherIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VedioInfoAndOtherIndexLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Moves the layout's own scroll by distanceY, clamped to 0..maxScorll, and reports whether it
	 * moved. Example: scrollY 100, maxScorll 300, distanceY 250 gives 350, clamped to 300. It
	 * returns false, leaving the event uncaptured, when already expanded and dragged down or
	 * collapsed and dragged up.
	 */
	public boolean runScroll(int distanceY) {
		// 如果在最顶部 往上滑   或者在下面了 往下滑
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
			return true;
		}
	}

	/**
	 * 根据图片区域高度计算最大滚动距离，并把自身高度设为可滚动的总高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Child views are looked up once on the first measure; image_layout must be present, since
		// measureChild uses it directly.
		if (imageLayout == null) {
			imageLayout = findViewById(R.id.image_layout);
		}
		if (title_layout == null) {
			title_layout = findViewById(R.id.user_title);
		}
		if (layout_bar == null) {
			layout_bar = findViewById(R.id.layout_bar);
		}
		if (user_title == null) {
			user_title = findViewById(R.id.user_title);
		}

		measureChild(imageLayout, widthMeasureSpec, heightMeasureSpec);

		// Example: if the image area measures 600px and 48dp comes to 144px, maxScorll is 456.
		maxScorll = imageLayout.getMeasuredHeight()
				- ViewUtils.dip2px(getContext(), TITLE_LAYOUT);

		int barHeight = ViewUtils.dip2px(getContext(), TITLE_LAYOUT);
		int otherHeight = ViewUtils.getScreenHeight(getContext()) - barHeight
				- ViewUtils.getStatusBarHeight(getContext());

		// Height is forced to maxScorll plus the screen below the status bar and title band, so
		// after scrolling by maxScorll the remaining content exactly fills that space.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				maxScorll + otherHeight, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the detector reports a handled scroll, intercepting sends the rest of the gesture
		// to onTouchEvent instead of the child.
		intercept = gestureDetector.onTouchEvent(ev);
		return intercept;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {

		intercept = gestureDetector.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Integer halving sets the snap point: with maxScorll 456, scrollY 229 collapses while
			// 228 expands back to 0.
			if (getScrollY() > (maxScorll / 2)) {
				animatorUp();
				// userComplated must be set before any release can land here, since callCom calls
				// it directly.
				callCom();

				// 将标题栏露出来
				user_title.setVisibility(View.VISIBLE);
			} else {
				animatorDown();
				// 将标题栏隐藏或者透明
				user_title.setVisibility(View.GONE);
			}
		}

		return super.onTouchEvent(event);
	}
	
	private void callCom() {
		userComplated.complated();
	}
	
	
	/**
	 * Animates scrollY to maxScorll and moves the title down by the same amount, which cancels the
	 * scroll for the title so it stays visible at the top.
	 */
	public void animatorUp() {
		upAnimator = ObjectAnimator
				.ofInt(this, "scrollY", getScrollY(), maxScorll);
		uptitleAnimator = ObjectAnimator.ofFloat(title_layout, "translationY",
				new float[] { maxScorll });


		upAnimator.setCurrentPlayTime(500);
		uptitleAnimator.setCurrentPlayTime(500);

		uptitleAnimator.start();
		upAnimator.start();
	}
	/**
	 * Reverse of animatorUp: scrolls back to 0 and clears the title's offset.
	 */
	public void animatorDown() {
		downAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), 0);
		downtitleAnimator = ObjectAnimator.ofFloat(title_layout,
				"translationY", new float[] { 0 });

		downtitleAnimator.setCurrentPlayTime(500);
		downAnimator.setCurrentPlayTime(500);

		downAnimator.start();
		downtitleAnimator.start();
	}

	/**
	 * Shared by both constructors so the detector exists before any touch arrives.
	 */
	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListner);
	}
	public void setUserComplated(UserComplated userComplated) {
		this.userComplated=userComplated;
	}
}
