/*
 * Fills match list rows with a game logo, start hour, title, a score drawn by a CirclePieView, and
 * both teams' short names and logos. bindData falls back to defaults whenever a logo is blank or a
 * list is not exactly two long, so every view is set on each bind.
 */
package com.tv66.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ctview.CirclePieView;
import com.tv66.tv.pojo.RaceDetailBean;
import com.tv66.tv.pojo.RaceTeamBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MatchDetailFooterListAdapter extends
		SpBaseAdapter<RaceDetailBean> {
	/**
	 * Its own inflater, built from the activity in the constructor and used by getConvertView for
	 * new rows.
	 */
	private LayoutInflater inflater;

	public MatchDetailFooterListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		inflater = LayoutInflater.from(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.new_match_list_data,
					parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			RaceDetailBean reacDetailBean) {
		// 赛事logo
		ImageView game_logo = SPViewHodler.get(convertView, R.id.game_logo);
		// The game bean must not be null. A blank game logo shows the default drawable.
		if (StringUtils.isNotBlank(reacDetailBean.getGame().getLogo())) {
			ImageDisplayTools.displayImage(reacDetailBean.getGame().getLogo(),
					game_logo);
		} else {
			game_logo.setImageResource(R.drawable.vedio_default);
		}

		// 赛事开赛的时间
		TextView time_text = SPViewHodler.get(convertView, R.id.time_text);
		time_text.setText(reacDetailBean.getRace_hour());

		// 赛事标题
		TextView match_title = SPViewHodler.get(convertView, R.id.match_title);
		match_title.setText(reacDetailBean.getTitle());

		// 比分
		CirclePieView spv = SPViewHodler.get(convertView, R.id.cpv);
		List<Integer> score = reacDetailBean.getScore();
		// A score list of exactly two entries is passed as home and guest. A null list or any
		// other length passes 0 and 0, e.g. a list holding only 3 gives 0 and 0.
		if (score != null && score.size() == 2) {
			spv.setScore(score.get(0), score.get(1), true, 1);
		} else {
			spv.setScore(0, 0, true, 1);
		}

		// 主队名称队名
		TextView left_team_name = SPViewHodler.get(convertView,
				R.id.left_team_name);
		TextView right_team_name = SPViewHodler.get(convertView,
				R.id.right_team_name);
		ImageView left_team_image = SPViewHodler.get(convertView,
				R.id.left_team_image);
		ImageView rignt_team_image = SPViewHodler.get(convertView,
				R.id.rignt_team_image);

		List<RaceTeamBean> teams = reacDetailBean.getTeam();
		// With anything other than exactly two teams, names are cleared and logos show the default
		// image, so a recycled view does not keep the previous race's teams.
		if (teams != null && teams.size() == 2) {
			RaceTeamBean leftTeam = teams.get(0);
			RaceTeamBean rightTeam = teams.get(1);
			// Keeps only the text before the first '$', e.g. "ABC$Alpha Team" shows "ABC", and a
			// name without '$' is shown whole. The short name must not be null.
			left_team_name.setText(leftTeam.getShortName().split("[$]")[0]);
			right_team_name.setText(rightTeam.getShortName().split("[$]")[0]);
			//主队标识
			if(StringUtils.isNotBlank(leftTeam.getLogo())){
				ImageDisplayTools.displayImage(leftTeam.getLogo(), left_team_image);
			}else{
				left_team_image.setImageResource(R.drawable.vedio_default);
			}
			
			//客队标识
			if(StringUtils.isNotBlank(rightTeam.getLogo())){
				ImageDisplayTools.displayImage(rightTeam.getLogo(), rignt_team_image);
			}else{
				rignt_team_image.setImageResource(R.drawable.vedio_default);
			}
		} else {
			left_team_name.setText("");
			right_team_name.setText("");
			left_team_image.setImageResource(R.drawable.vedio_default);
			rignt_team_image.setImageResource(R.drawable.vedio_default);
		}
	}
}
