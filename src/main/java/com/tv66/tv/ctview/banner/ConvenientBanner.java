/*
 * Hosts a ViewPager and a row of dots in one frame, with the dots at the bottom centre. setPages
 * gives the pager an adapter over the item list, setPageIndicator builds one dot per item, and
 * each page change repaints the dots. startTurning posts a task that moves one page per interval
 * and reposts itself; detaching from the window drops that task, and attaching again restarts it
 * if turning was on.
 */
package com.tv66.tv.ctview.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Pages of items that turn by themselves every few seconds, with a row of dots that marks the
 * page shown.
 */
public class ConvenientBanner<T> extends FrameLayout {
	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private List<T> datas;
	private int[] indicatorIds;
	private long interval;
	private boolean turning;
	/**
	 * Moves to the next page and wraps: with 3 pages, page 2 goes to (2+1)%3 = 0. It reposts
	 * itself even when there are no pages, so turning stops only when its callbacks are removed.
	 */
	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
			}
			postDelayed(this, interval);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markPage(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(final CBViewHolderCreator<? extends CBViewHolderCreator.Holder<T>> creator, List<T> datas) {
		this.datas = datas;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Reads the field, so the count follows the list last passed to setPages.
				return ConvenientBanner.this.datas.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each instantiated page gets a new holder, so every holder keeps only its own
				// view.
				CBViewHolderCreator.Holder<T> holder = creator.createHolder();
				View view = holder.createView(getContext());
				holder.updateUI(getContext(), position, ConvenientBanner.this.datas.get(position));
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		return this;
	}

	/** @param ids the dot drawables: {not shown, shown} */
	public ConvenientBanner<T> setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicator.removeAllViews();
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		// The dot count is taken from the item list at this call, so setPages must come first.
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, pad, pad, pad);
			indicator.addView(dot);
		}
		markPage(viewPager.getCurrentItem());
		return this;
	}

	/**
	 * Does work only once dots exist; before setPageIndicator the row is empty, so page changes
	 * leave it untouched. The dot at position gets ids[1] and every other dot gets ids[0].
	 */
	private void markPage(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}

	public void startTurning(long interval) {
		this.interval = interval;
		turning = true;
		// Clears any pending turn first, so calling this again only changes the interval and never
		// runs two timers.
		removeCallbacks(turnTask);
		postDelayed(turnTask, interval);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (turning) {
			startTurning(interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turnTask);
		super.onDetachedFromWindow();
	}
}
