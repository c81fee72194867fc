/*
 * Shows each MatchBean in a new_match1_item grid cell with its logo, game picture and title.
 * Tapping a cell opens NewMatchListActivity with the bean passed as JSON. getConvertView reuses or
 * inflates the cell and bindData fills it.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.NewMatchListActivity;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class NewMatchGridAdapter extends SpBaseAdapter<MatchBean> implements
		AdapterView.OnItemClickListener{

	public NewMatchGridAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(baseActivity, NewMatchListActivity.class);
		// The position is used directly, with no header offset, unlike the list adapters.
		intent.putExtra("TagMacthBean", Json.ObjToString(getItem(position)));
		baseActivity.startActivity(intent);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView != null && convertView instanceof ViewGroup) {
			return convertView;
		} else {
			return inflater.inflate(R.layout.new_match1_item, parent, false);
		}
	}

	@Override
	public void bindData(int position, View convertView, MatchBean matchBean) {
		ImageView match_image = SPViewHodler.get(convertView, R.id.match_image);

		ImageView game_image = (ImageView) SPViewHodler.get(
				convertView, R.id.game_image);

		TextView match_title = SPViewHodler.get(convertView,
				R.id.match_title);
		// A blank logo, or a missing game or blank game picture, falls back to the default
		// drawable, so a recycled cell does not keep the previous image.
		if (StringUtils.isNotBlank(matchBean.getLogo())) {
			ImageDisplayTools.displayImageNoLoadImage(
					matchBean.getLogo(), match_image);
		} else {
			match_image.setImageResource(R.drawable.vedio_default);
		}
		if (matchBean.getGame()!=null && StringUtils.isNotBlank(matchBean.getGame().getPic())) {
			ImageDisplayTools.displayImageNoLoadImage(
					matchBean.getGame().getPic(), game_image);
		} else {
			game_image.setImageResource(R.drawable.vedio_default);
		}
		match_title.setText(matchBean.getTitle());
	}
}
