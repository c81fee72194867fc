/*
 * Lists forecast days, each row holding a date header above a non-scrolling nested list of that
 * day's races drawn by ForcastListAdapter. The adapter registers itself as the scroll listener of
 * the pull-to-refresh list. On each scroll it moves the date header of the top day row down by the
 * distance the row has scrolled off screen, so the date stays pinned at the top until the row
 * leaves. bindData clears that offset on every rebind.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ctview.NoScrollListView;
import com.tv66.tv.pojo.ForcastDateBean;

public class ForcastListDateAdapter extends SpBaseAdapter<ForcastDateBean> implements AbsListView.OnScrollListener {

	public ForcastListDateAdapter(BaseActivity baseActivity, PullToRefreshListView pullToRefreshListView) {
		super(baseActivity);
		pullToRefreshListView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// If child 0 is not a day row (its id is not container_view), child 1 is checked instead.
		View firstView = view.getChildAt(0);
		if (firstView != null && firstView.getId() == R.id.container_view) {
			View header_date = firstView.findViewById(R.id.date_text);
			// Example: a row whose top is at -40 px gets its date moved down by 40 px, which keeps
			// the date at the list's top edge.
			ViewHelper.setTranslationY(header_date, -firstView.getTop());
		} else {
			firstView = view.getChildAt(1);
			if (firstView != null && firstView.getId() == R.id.container_view) {
				View header_date = firstView.findViewById(R.id.date_text);
				ViewHelper.setTranslationY(header_date, -firstView.getTop());
			}

		}
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.new_match_list_date_data, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, ForcastDateBean itemData) {
		TextView date_text = (TextView) SPViewHodler.get(convertView, R.id.date_text);
		date_text.setText(itemData.getDate());
		// A null or empty race list leaves the nested adapter unchanged.
		if (itemData.getList() != null && !itemData.getList().isEmpty()) {
			NoScrollListView list_view = (NoScrollListView) SPViewHodler.get(convertView, R.id.list_view);
			ForcastListAdapter adapter = (ForcastListAdapter) list_view.getAdapter();
			// The nested adapter is created once per row view and reused whenever that view is
			// recycled.
			if (adapter == null) {
				adapter = new ForcastListAdapter(baseActivity);
				list_view.setAdapter(adapter);
			}
			adapter.getItems().clear();
			adapter.getItems().addAll(itemData.getList());
			adapter.notifyDataSetChanged();
		}
		// The offset is reset because a recycled row may still carry a translation from earlier
		// scrolling.
		ViewHelper.setTranslationY(date_text, 0);
	}

}
