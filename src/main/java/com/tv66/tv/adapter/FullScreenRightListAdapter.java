/*
 * Renders a list of video segments, each row showing a time point and a title. The item's
 * isSelected flag alone decides the highlight, which switches the time background and the title
 * colour. To move the highlight, callers change the flags and notify the adapter.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.index.VedioDataBean;

public class FullScreenRightListAdapter extends SpBaseAdapter<VedioDataBean> {

	public FullScreenRightListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		// Both colours are resolved once here, so binding does not look up resources for every
		// row.
		selectColor = baseActivity.getResources().getColor(R.color.imbar_light_purple_text_color);
		unSelectColor = baseActivity.getResources().getColor(R.color.imbar_grey_text_color);
	}

	private int selectColor;
	private int unSelectColor;

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.full_screen_right_list_item, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final VedioDataBean itemData) {
		TextView textview = (TextView) SPViewHodler.get(convertView, R.id.textview);
		TextView time_textview = (TextView) SPViewHodler.get(convertView, R.id.time_textview);

		// Both branches set the background and the colour, so a recycled row never keeps a stale
		// highlight.
		if (itemData.isSelected()) {
			time_textview.setBackgroundResource(R.drawable.full_screen_list_time_text_bg_sel);
			textview.setTextColor(selectColor);
		} else {
			time_textview.setBackgroundResource(R.drawable.full_screen_list_time_text_bg_nor);
			textview.setTextColor(unSelectColor);
		}
		time_textview.setText(itemData.getTime_point());

		textview.setText(itemData.getTitle());
	}

}
