/*
 * Shows match results, one row per match with its title, hour, both scores and both teams' names
 * and logos, and opens the match detail screen when a row is tapped. bindData treats index 0 of
 * the score and team lists as the home side and index 1 as the guest side.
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
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.pojo.MatchDetailBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

/**
 * 赛事列表比分项
 */
public class MatchDeatilListAdapter extends SpBaseAdapter<MatchDetailBean>
		implements AdapterView.OnItemClickListener {

	public MatchDeatilListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the feed adapters, the list position is used directly as the item index, so
		// position 2 opens item 2. The match id is passed under "tag_MATCH_RACE_ID".
		MatchDetailBean item = getItem(position);
		Intent intent = new Intent(baseActivity,
				MatchDetailActivity.class);
		intent.putExtra("tag_MATCH_RACE_ID",item.getId());
        baseActivity.startActivity(intent);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A missing or non-ViewGroup convertView is replaced by a fresh inflate; others are reused
		// as they are.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.match_detail_item, parent,
					false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			MatchDetailBean matchDetailBean) {

		TextView match_title = SPViewHodler.get(convertView, R.id.match_title);// 赛事名字
		TextView main_team_score = SPViewHodler.get(convertView,
				R.id.main_team_score);// 主队比分
		TextView guest_team_score = SPViewHodler.get(convertView,
				R.id.guest_team_score);// 客队比分
		TextView match_time_text = SPViewHodler.get(convertView,
				R.id.match_time_text);
		ImageView main_team_logo = SPViewHodler.get(convertView,
				R.id.main_team_logo);// 主队标识
		TextView main_team_name = SPViewHodler.get(convertView,
				R.id.main_team_name);// 主队名字
		ImageView guest_team_logo = SPViewHodler.get(convertView,
				R.id.guest_team_logo);
		TextView guest_team_name = SPViewHodler.get(convertView,
				R.id.guest_team_name);

		// 赛事名字
		match_title.setText(matchDetailBean.getTitle());
		// 主队比分
		main_team_score.setText(""
				+ String.valueOf(matchDetailBean.getScore().get(0)));
		// 客队比分
		guest_team_score.setText(""
				+ String.valueOf(matchDetailBean.getScore().get(1)));

		// Prefixes the hour text, e.g. "20:00" is shown as "TIME: 20:00".
		match_time_text.setText("TIME: " + matchDetailBean.getMatch_hour());
		// 设置主队名字
		main_team_name
				.setText(matchDetailBean.getTeam().get(0).getName());
		// 设置主队标识
		if (StringUtils.isBlank(matchDetailBean.getTeam().get(0)
				.getLogo())) {
			main_team_logo.setImageResource(R.drawable.vedio_default);
		} else {
			ImageDisplayTools.displayImageNoLoadImage(matchDetailBean
					.getTeam().get(0).getLogo(), main_team_logo);
		}
		// 设置客队名字
		guest_team_name
				.setText(matchDetailBean.getTeam().get(1).getName());
		// 客队标识
		if (StringUtils.isBlank(matchDetailBean.getTeam().get(1)
				.getLogo())) {
			guest_team_logo.setImageResource(R.drawable.vedio_default);
		} else {
			ImageDisplayTools.displayImageNoLoadImage(matchDetailBean
					.getTeam().get(1).getLogo(), guest_team_logo);
		}
	}
}
