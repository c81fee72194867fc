/*
 * Binds one forecast race per row (game logo, start hour, title, two team names and logos) and
 * lets the user subscribe or unsubscribe to that race. bindData draws the button from the item's
 * is_scribe value through setScribe and then wires its click to raceScribe. raceScribe picks the
 * endpoint from that same value and posts the user's token with the race id. On a code 200 reply
 * it flips is_scribe in place and redraws the button, so the item object holds the subscription
 * state for the row. A user who is not logged in is sent to the login screen and no request is
 * made.
 */
package com.tv66.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.pojo.ForcastDetailBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.pojo.RaceTeamBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ForcastListAdapter extends SpBaseAdapter<ForcastDetailBean> {

	/**
	 * The inflater is built here from the activity, and getConvertView relies on it being set
	 * before any row is created.
	 */
	public ForcastListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		inflater = LayoutInflater.from(baseActivity);
	}

	private LayoutInflater inflater;
	/**
	 * Holds the most recent subscribe request so it can be handed to the progress bar; each click
	 * overwrites it.
	 */
	private RequestHandle requestHandle;

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a ViewGroup; otherwise the row layout is
		// inflated fresh.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.forcast_list_item, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final ForcastDetailBean itemData) {
		final TextView forcast_button = (TextView) SPViewHodler.get(convertView, R.id.forcast_button);
		// The button state is set first, so a recycled row never shows the previous item's
		// subscription state.
		setScribe(itemData, forcast_button);

		ImageView game_logo = (ImageView) SPViewHodler.get(convertView, R.id.game_logo);
		// A null, empty or whitespace-only logo falls back to the default drawable, which also
		// replaces any image left by a recycled row.
		if (StringUtils.isNotBlank(itemData.getGame().getLogo())) {
			ImageDisplayTools.displayImage(itemData.getGame().getLogo(), game_logo);
		} else {
			game_logo.setImageResource(R.drawable.vedio_default);
		}

		TextView time_text = (TextView) SPViewHodler.get(convertView, R.id.time_text);
		time_text.setText(itemData.getRace_hour());

		TextView match_title = (TextView) SPViewHodler.get(convertView, R.id.match_title);
		match_title.setText(itemData.getTitle());

		TextView left_team_name = (TextView) SPViewHodler.get(convertView, R.id.left_team_name);
		TextView right_team_name = (TextView) SPViewHodler.get(convertView, R.id.right_team_name);

		ImageView left_team_image = (ImageView) SPViewHodler.get(convertView, R.id.left_team_image);

		ImageView rignt_team_image = (ImageView) SPViewHodler.get(convertView, R.id.rignt_team_image);

		List<RaceTeamBean> teams = itemData.getTeam();

		// Team names and logos are filled only when exactly two teams are present, the first on
		// the left and the second on the right; any other count leaves these views untouched.
		if (teams != null && teams.size() == 2) {
			RaceTeamBean leftTeam = teams.get(0);
			RaceTeamBean rightTeam = teams.get(1);

			left_team_name.setText(leftTeam.getShortName());
			right_team_name.setText(rightTeam.getShortName());

			if (StringUtils.isNotBlank(leftTeam.getLogo())) {
				ImageDisplayTools.displayImage(leftTeam.getLogo(), left_team_image);
			} else {
				left_team_image.setImageResource(R.drawable.vedio_default);
			}

			if (StringUtils.isNotBlank(rightTeam.getLogo())) {
				ImageDisplayTools.displayImage(rightTeam.getLogo(), rignt_team_image);
			} else {
				rignt_team_image.setImageResource(R.drawable.vedio_default);
			}
		}

		// The listener is replaced on every bind, so a recycled button always acts on the item
		// currently shown.
		forcast_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				raceScribe(itemData, forcast_button);
			}
		});

	}

	/**
	 * An is_scribe of 0 shows the "subscribe" label unselected; any other value shows the
	 * "subscribed" label selected.
	 */
	private void setScribe(ForcastDetailBean itemData, final TextView forcast_button) {
		if (itemData.getIs_scribe() == 0) {
			forcast_button.setText("订阅");
			forcast_button.setSelected(false);
		} else {
			forcast_button.setText("已订阅");
			forcast_button.setSelected(true);
		}
	}

	/**
	 * Sends the request that toggles the subscription for one race, and updates the item and
	 * button once the server confirms.
	 */
	public void raceScribe(final ForcastDetailBean itemData, final TextView forcast_button) {
		String url;
		String tip;
		// The current state picks the direction: 0 posts to the scribe endpoint, any other value
		// to the unscribe endpoint, each with its own progress text.
		if (itemData.getIs_scribe() == 0) {
			url = "http://www.videoportal.example/Api/Race/scribe";
			tip = "订阅...";
		} else {
			url = "http://www.videoportal.example/Api/Race/unscribe";
			tip = "取消订阅...";
		}
		final Map<String, Object> params = new HashMap<String, Object>();

		if (baseActivity.isLogin()) {
			params.put("appToken", baseActivity.getUser_2().getAppToken());
			params.put("id", itemData.getId());

			requestHandle = HttpUtil.newIntance().post(baseActivity, url, params, new ImJsonReqHandler(params) {

				@Override
				public void ReqYes(Object reqObject, String content) {
					baseActivity.hiddenProgressBar();
					ImbarJsonResp resp = Json.StringToObj(content, ImbarJsonResp.class);
					// A null result means the reply could not be parsed as ImbarJsonResp, so only
					// a retry toast is shown.
					if (resp == null) {
						baseActivity.showToast("请求失败，请重试");
					} else {
						// Only code 200 flips the state; the server's info message is shown
						// whatever the code.
						if (resp.getCode() == 200) {
							// Toggles 0 to 1 and any other value to 0, then redraws the button
							// from the new value.
							itemData.setIs_scribe(itemData.getIs_scribe() == 0 ? 1 : 0);
							setScribe(itemData, forcast_button);
						}
						baseActivity.showToast(resp.getInfo());
					}
				}

				@Override
				public void ReqNo(Object reqObject, SPException slException) {
					baseActivity.hiddenProgressBar();
					baseActivity.showToast(slException.getMessage());
				}
			});

			// The progress bar is shown after the post starts, because it needs the handle that
			// post returns.
			baseActivity.showProgressBar(tip, requestHandle, 0);
		} else {
			baseActivity.startLoginActivity(false);
		}
	}

}
