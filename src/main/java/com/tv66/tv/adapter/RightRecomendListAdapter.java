/*
 * Shows a list of schedules, one title per row, with a check or uncheck image chosen from each
 * ScheduleBean's isChoose flag.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.ScheduleBean;

public class RightRecomendListAdapter extends SpBaseAdapter<ScheduleBean> {
	public RightRecomendListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a ViewGroup; otherwise the row layout is
		// inflated.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.right_recomend_lit_item,
					parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			ScheduleBean matchDetailBean) {
		TextView title_text = (TextView) SPViewHodler.get(convertView,
				R.id.title_text);
		title_text.setText(matchDetailBean.getTitle());
		ImageView iv_choose = (ImageView) SPViewHodler.get(convertView,
				R.id.iv_choose);
		// The image is set in both branches, so a recycled row never keeps the previous row's
		// check state.
		if (matchDetailBean.isChoose()) {
			iv_choose.setImageResource(R.drawable.check);
		} else {
			iv_choose.setImageResource(R.drawable.uncheck);
		}

	}

}
