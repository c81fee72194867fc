/*
 * Fills each match_item row with a MatchBean's logo, game picture, title, detail and, when a race
 * is attached, its date, hour and two competitors, and opens MatchDetailListActivity when a row is
 * tapped. The base adapter gets a row from getConvertView and then fills it with bindData. Images,
 * visibility and date colours are set in both branches of each check, so a recycled row does not
 * keep the previous item's look. onItemClick sends the tapped bean to the next screen as a JSON
 * string.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailListActivity;
import com.tv66.tv.pojo.MatchBean;
import com.tv66.tv.pojo.MatchRaceBean;
import com.tv66.tv.util.DateTimeTool;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class MatchListAdapter extends SpBaseAdapter<MatchBean> implements
		AdapterView.OnItemClickListener {

	public MatchListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is shifted by one for the list header
		Intent intent = new Intent(baseActivity, MatchDetailListActivity.class);
		// The receiving screen has to read the bean back under this exact "TagMacthBean" key.
		intent.putExtra("TagMacthBean",
				Json.ObjToString(getItem(position - 1)));
		baseActivity.startActivity(intent);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A ViewGroup handed back for recycling is reused as it is. Otherwise a fresh match_item
		// is inflated without attaching it, and the list attaches it itself.
		if (convertView != null && convertView instanceof ViewGroup) {
			return convertView;
		} else {
			return inflater.inflate(R.layout.match_item, parent, false);
		}
	}

	@Override
	public void bindData(int position, View convertView, MatchBean matchBean) {
		ImageView match_image = SPViewHodler.get(convertView, R.id.match_image);

		ImageView game_image = SPViewHodler
				.get(convertView, R.id.game_image);

		TextView match_title = SPViewHodler.get(convertView,
				R.id.match_title);

		TextView match_detail = SPViewHodler.get(convertView,
				R.id.match_detail);
		View line2 = SPViewHodler.get(convertView, R.id.line2);
		View match_info_layout = SPViewHodler.get(convertView,
				R.id.match_info_layout);
		ImageView tag_image_view = SPViewHodler.get(convertView,
				R.id.tag_image_view);
		// A blank logo falls back to the default drawable, so the recycled row does not keep its
		// earlier picture.
		if (StringUtils.isNotBlank(matchBean.getLogo())) {
			ImageDisplayTools.displayImageNoLoadImage(
					matchBean.getLogo(), match_image);
		} else {
			match_image.setImageResource(R.drawable.vedio_default);
		}

		// getGame() is null-checked before its picture is read, and both a missing game and a
		// blank picture fall back to the default drawable.
		if (matchBean.getGame() != null
				&& StringUtils.isNotBlank(matchBean.getGame().getPic())) {
			ImageDisplayTools.displayImageNoLoadImage(
					matchBean.getGame().getPic(), game_image);
		} else {
			game_image.setImageResource(R.drawable.vedio_default);
		}
		TextView match_date = SPViewHodler.get(
				convertView, R.id.match_date);
		TextView match_time = SPViewHodler.get(
				convertView, R.id.match_time);

		TextView team1 = SPViewHodler.get(convertView,
				R.id.team1);
		TextView team2 = SPViewHodler.get(convertView,
				R.id.team2);
		match_title.setText(matchBean.getTitle());

		match_detail.setText(matchBean.getDetail());
		MatchRaceBean race = matchBean.getRace();
		// INVISIBLE rather than GONE keeps the space of the hidden divider and info block, so rows
		// with and without a race have the same height.
		if (race == null) {
			line2.setVisibility(View.INVISIBLE);
			match_info_layout.setVisibility(View.INVISIBLE);
		} else {
			line2.setVisibility(View.VISIBLE);
			match_info_layout.setVisibility(View.VISIBLE);
			// match_time holds seconds and is scaled to milliseconds before formatting. The long
			// literal keeps the product in long range, so 1500000000 becomes 1500000000000 rather
			// than wrapping.
			match_date.setText(
					DateTimeTool.longTimeToMMDD(race.getMatch_time() * 1000L));
			match_time.setText(race.getMatch_hour());
			// The team names are filled only when there are exactly two competitors. Any other
			// count blanks both names.
			if (race.getCompetitor().size() == 2) {
				team1.setText(race.getCompetitor().get(0));
				team2.setText(race.getCompetitor().get(1));
			} else {
				team1.setText("");
				team2.setText("");
			}
		}

		// State 1 shows trailer_icon and state 2 shows live_icon, each on a coloured date
		// background with white text. Any other value hides the tag and goes back to a white
		// background with grey (99,99,99) text.
		if (matchBean.getMatch_state() == 1) {
			tag_image_view.setVisibility(View.VISIBLE);
			tag_image_view.setImageResource(R.drawable.trailer_icon);
			match_date.setBackgroundResource(R.color.ff358cf8);
			match_date.setTextColor(Color.WHITE);
		} else if (matchBean.getMatch_state() == 2) {
			tag_image_view.setVisibility(View.VISIBLE);
			tag_image_view.setImageResource(R.drawable.live_icon);
			match_date.setBackgroundResource(R.color.ff2e1e);
			match_date.setTextColor(Color.WHITE);
		} else {
			tag_image_view.setVisibility(View.INVISIBLE);
			match_date.setBackgroundResource(R.color.white);
			match_date.setTextColor(Color.argb(255, 99, 99, 99));
		}
	}

}
