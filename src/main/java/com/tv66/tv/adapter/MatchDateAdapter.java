/*
 * Shows a row of match dates with one highlighted, plus an optional "more dates" entry.
 * setCurrentIndex picks the highlighted row by its date string. bindData colours each date row
 * white if its position equals that index and grey otherwise, while the "more" entry is always
 * grey.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.MatchDateBean;

/**
 * 显示赛事比赛日期
 */
public class MatchDateAdapter extends SpBaseAdapter<MatchDateBean> {

	/**
	 * Text colours for the highlighted and the other rows, resolved once from resources in the
	 * constructor.
	 */
	private int selectedColor;
	private int unSelectedColor;
	/**
	 * Position of the highlighted date row. It starts at 0 and becomes -1 when the last lookup
	 * found no match.
	 */
	private int currentIndex = 0;

	public MatchDateAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		selectedColor = baseActivity.getResources().getColor(R.color.white);// 选中时候文字的颜色
		unSelectedColor = baseActivity.getResources().getColor(
				R.color.imbar_game_grey_bg);
	}

	/**
	 * 获取索引
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 根据日期设置当前选中的索引
	 */
	public void setCurrentIndex(String currentDate) {
		// Linear scan for the first item with an equal date; currentDate must not be null. With
		// dates "05", "06", "07" and currentDate "06", the index becomes 1 and the list redraws.
		for (int i = 0; i < getItems().size(); i++) {
			if (currentDate.equals(getItem(i).getDate())) {
				currentIndex = i;
				this.notifyDataSetChanged();
				return;
			}
		}
		// 没有匹配的日期时，设置为-1
		currentIndex = -1;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater
					.inflate(R.layout.match_date_item, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			MatchDateBean matchDateBean) {

		TextView date_weekday_text = SPViewHodler.get(convertView,
				R.id.date_weekday_text);
		TextView date_time_textview = SPViewHodler.get(convertView,
				R.id.date_time_textview);
		ImageView time_icon = SPViewHodler.get(convertView, R.id.time_icon);

		// The "more" entry hides its weekday and icon and always uses the grey colour, whatever
		// currentIndex is.
		if (matchDateBean.isMoreDate() == true) {
			// 表示点击更多日期
			time_icon.setVisibility(View.INVISIBLE);
			date_weekday_text.setVisibility(View.GONE);
			date_time_textview.setText("更多...");
			date_time_textview.setTextColor(unSelectedColor);
			date_weekday_text.setTextColor(unSelectedColor);
		} else {
			// 赛事item
			time_icon.setVisibility(View.VISIBLE);
			date_weekday_text.setVisibility(View.VISIBLE);
			if (currentIndex == position) {
				date_time_textview.setTextColor(selectedColor);
				date_weekday_text.setTextColor(selectedColor);
			} else {
				date_time_textview.setTextColor(unSelectedColor);
				date_weekday_text.setTextColor(unSelectedColor);
			}
			// 设置赛事的时间 几号
			date_time_textview.setText(matchDateBean.getDate());
			// 设置在一周的第几天 比如 周六 周日
			date_weekday_text.setText(matchDateBean.getStr_text());
		}
	}
}
