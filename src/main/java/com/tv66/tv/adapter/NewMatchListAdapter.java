/*
 * Renders race detail rows inside a date section. Each row shows a game logo, hour, title, a
 * CirclePieView fed from a two-value score, two team names and logos, and a block of highlight
 * entries. bindData rebuilds the highlight block on every bind by inflating one child per
 * RaceWonderfulBean. A highlight tap opens MatchDetailActivity with that race id and video id;
 * tapping the row itself opens the same screen with the group id instead. NewMatchListDateAdapter
 * creates one of these per date row and refills its items.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ctview.CirclePieView;
import com.tv66.tv.pojo.RaceDetailBean;
import com.tv66.tv.pojo.RaceTeamBean;
import com.tv66.tv.pojo.RaceWonderfulBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewMatchListAdapter extends SpBaseAdapter<RaceDetailBean> implements
		AdapterView.OnItemClickListener {

	/**
	 * Built from the activity in the constructor and used both for new rows and for each highlight
	 * child.
	 */
	private LayoutInflater inflater;

	public NewMatchListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		inflater = LayoutInflater.from(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView != null && convertView instanceof ViewGroup) {
			return convertView;
		} else {
			return inflater.inflate(R.layout.new_match_list_data, parent, false);
		}
	}

	@Override
	public void bindData(int position, View convertView,
			RaceDetailBean reacDetailBean) {
		ImageView game_logo = SPViewHodler.get(convertView, R.id.game_logo);
		if (StringUtils.isNotBlank(reacDetailBean.getGame().getLogo())) {
			ImageDisplayTools.displayImage(
					reacDetailBean.getGame().getLogo(), game_logo);
		} else {
			game_logo.setImageResource(R.drawable.vedio_default);
		}

		TextView time_text = SPViewHodler.get(convertView, R.id.time_text);
		time_text.setText(reacDetailBean.getRace_hour());

		TextView match_title = SPViewHodler.get(convertView, R.id.match_title);
		match_title.setText(reacDetailBean.getTitle());

		CirclePieView spv = (CirclePieView) SPViewHodler.get(convertView,
				R.id.cpv);
		List<Integer> score = reacDetailBean.getScore();
		// A score of exactly two values feeds the pie. Anything else, including null, draws 0 and
		// 0 with the same other arguments.
		if (score != null && score.size() == 2) {
			spv.setScore(score.get(0), score.get(1), true, 1);
		} else {
			spv.setScore(0, 0, true, 1);
		}

		TextView left_team_name = SPViewHodler.get(convertView,
				R.id.left_team_name);
		TextView right_team_name = SPViewHodler.get(convertView,
				R.id.right_team_name);

		ImageView left_team_image = SPViewHodler.get(convertView,
				R.id.left_team_image);
		ImageView rignt_team_image = SPViewHodler.get(convertView,
				R.id.rignt_team_image);
		List<RaceTeamBean> teams = reacDetailBean.getTeam();
		if (teams != null && teams.size() == 2) {
			RaceTeamBean leftTeam = teams.get(0);
			RaceTeamBean rightTeam = teams.get(1);
			// short names may carry a "$"-separated suffix; only the first part is shown
			String[] left = leftTeam.getShortName().split("[$]");
			String[] right = rightTeam.getShortName().split("[$]");
			// For "ABC$xyz" the split yields ["ABC", "xyz"] and "ABC" is shown. A name with no "$"
			// comes back whole as element 0.
			left_team_name.setText(left[0]);
			right_team_name.setText(right[0]);
			if (StringUtils.isNotBlank(leftTeam.getLogo())) {
				ImageDisplayTools.displayImage(
						leftTeam.getLogo(), left_team_image);
			} else {
				left_team_image.setImageResource(R.drawable.vedio_default);
			}
			if (StringUtils.isNotBlank(rightTeam.getLogo())) {
				ImageDisplayTools.displayImage(
						rightTeam.getLogo(), rignt_team_image);
			} else {
				rignt_team_image.setImageResource(R.drawable.vedio_default);
			}
		}

		ViewGroup wonderful_layout = SPViewHodler.get(convertView,
				R.id.wonderful_layout);
		View wonderful_line = SPViewHodler.get(convertView, R.id.wonderful_line);
		// Children from the row's previous item are cleared first. Without this, recycled rows
		// would pile up highlights from earlier items.
		wonderful_layout.removeAllViews();
		List<RaceWonderfulBean> list = reacDetailBean.getList();
		if (list != null && !list.isEmpty()) {
			wonderful_layout.setVisibility(View.VISIBLE);
			wonderful_line.setVisibility(View.VISIBLE);
			// Each highlight gets its own inflated view. Its listener captures that loop's bean,
			// so every entry opens its own race and video.
			for (final RaceWonderfulBean raceWonderfulBean : list) {
				View view = inflater.inflate(
						R.layout.new_match_list_wonderful_layout,
						wonderful_layout, false);
				TextView wonderful_des = (TextView) view
						.findViewById(R.id.wonderful_des);
				TextView right_text = (TextView) view
						.findViewById(R.id.right_text);
				wonderful_des.setText(raceWonderfulBean.getTitle());
				right_text.setText(raceWonderfulBean.getRound());
				wonderful_layout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(baseActivity,
								MatchDetailActivity.class);
						intent.putExtra("tag_MATCH_RACE_ID", raceWonderfulBean.getId());// 赛程ID
						intent.putExtra("tag_CurrentVedioId", raceWonderfulBean.getVideo_id());// 当前播放视频ID
						baseActivity.startActivity(intent);
					}
				});
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(baseActivity, MatchDetailActivity.class);
		// The row tap sends the group id, while a highlight tap sends a race id and a video id.
		// The position is used without an offset.
		intent.putExtra("tag_MATCH_GROUP_ID", getItem(position).getId());// 赛事组ID
		baseActivity.startActivity(intent);
	}
}
