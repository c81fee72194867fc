/*
 * Lists search-history entries, showing each SearchEntity's name. A tap on a row's select area
 * reports that row's position to an optional SelectTextListener.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.entity.SearchEntity;

public class SearchListAdapter extends SpBaseAdapter<SearchEntity> {

	/**
	 * Null when the one-argument constructor is used; in that case taps on the select area are
	 * ignored.
	 */
	private SelectTextListener listener;

	public SearchListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	public SearchListAdapter(BaseActivity baseActivity,
			SelectTextListener listener) {
		super(baseActivity);
		this.listener = listener;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// Any non-null recycled view is reused as is, with no type check.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_history_item,
					parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(final int position, View convertView,
			SearchEntity itemData) {
		TextView device_desc = (TextView) SPViewHodler.get(convertView,
				R.id.content_text);
		device_desc.setText(itemData.getSearchName());
		LinearLayout select_image_view = (LinearLayout) SPViewHodler.get(
				convertView, R.id.select_image_view);
		select_image_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound, so the listener receives the
				// index of the item shown at that time.
				if (listener != null) {
					listener.onTextSelect(position);
				}
			}
		});
	}

	public interface SelectTextListener {
		void onTextSelect(int position);
	}
}
