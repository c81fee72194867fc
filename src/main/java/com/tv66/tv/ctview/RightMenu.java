/*
 * Reveals a right-side menu by horizontal scrolling. The single LinearLayout child holds a content
 * group sized to the full width and a menu group sized to 40% of it, so scrolling right by the
 * menu width shows the menu. On finger-up the view snaps open or closed depending on which half
 * the offset is in. openMenu and closeMenu do the same from code, with mIsOpen tracking the state.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class RightMenu extends HorizontalScrollView {
	//菜单宽度占总宽度的比例
	private static float RightSize = 0.4f;

	//屏幕宽度
	private int hScollWidth = 0;
	/**
	 * For example, 1080 × 0.4 = 432.
	 */
	private int rMenuWidth = 0;

	//contetn 内容部分
	private ViewGroup mContentViewGroup;
	//menu viewGroup
	private ViewGroup mMenuViewGroup;
	private LinearLayout mWapper;
	private boolean mIsOnce = true;
	private boolean mIsOpen; //右侧内容展开

	public RightMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RightMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RightMenu(Context context) {
		super(context);
	}

	/**
	 * 布局变化时回到起始位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(changed){
		scrollTo(0,0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		switch (ev.getAction()){
			// The up event is handled here without reaching super, and the menu snaps by offset.
			// With a 432px menu, an offset of 216 or more opens it.
			case MotionEvent.ACTION_UP:
				int scrollX = getScrollX();
				if(scrollX >= rMenuWidth/2){
					this.smoothScrollTo(rMenuWidth,0);
					mIsOpen = true;
				} else {
					this.smoothScrollTo(0,0);
					mIsOpen = false;
				}

				break;
			default:
				result = super.onTouchEvent(ev);
				break;
		}

		return result;
	}

	/**
	 * 打开菜单
	 */
	public void openMenu(){
		if(mIsOpen) return;
		this.smoothScrollTo(rMenuWidth,0);
		mIsOpen = true;
	}
	/**
	 * 关闭菜单
	 */
	public void closeMenu(){
		if(!mIsOpen) return;
		this.smoothScrollTo(0,0);
		mIsOpen = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes are set only on the first measure, so later width changes do not resize the
		// children.
		if(mIsOnce){ // 只执行一次

			hScollWidth = MeasureSpec.getSize(widthMeasureSpec);

			rMenuWidth = (int) (hScollWidth * RightSize);

			mWapper = (LinearLayout) getChildAt(0);
			mContentViewGroup = (ViewGroup) mWapper.getChildAt(0);
			mMenuViewGroup = (ViewGroup) mWapper.getChildAt(1);

			mMenuViewGroup.getLayoutParams().width = rMenuWidth;
			mContentViewGroup.getLayoutParams().width = hScollWidth;

			mIsOnce = false;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
