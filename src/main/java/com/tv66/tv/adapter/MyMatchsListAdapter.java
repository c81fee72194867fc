/*
 * Lists race forecasts in forcast_list_item rows, each with a game logo, hour, title, two teams
 * and a subscribe button. bindData draws the button from the bean's is_scribe flag through
 * setScribe and wires its click to raceScribe. raceScribe posts either to the subscribe endpoint
 * or to the unsubscribe endpoint and shows a progress bar tied to that request. On a 200 reply it
 * flips is_scribe on the same bean and redraws the button. Because the bean itself changes, the
 * new state survives row recycling and later binds.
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

public class MyMatchsListAdapter extends SpBaseAdapter<ForcastDetailBean> {

	/**
	 * Built from the activity in the constructor and used by getConvertView to inflate new rows.
	 */
	private LayoutInflater inflater;
	/**
	 * Handle of the latest subscribe or unsubscribe request, passed to the progress bar. Each
	 * click overwrites it.
	 */
	private RequestHandle requestHandle;

	public MyMatchsListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		inflater = LayoutInflater.from(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView != null && convertView instanceof ViewGroup) {
			return convertView;
		} else {
			return inflater.inflate(R.layout.forcast_list_item, parent, false);
		}
	}

	@Override
	public void bindData(int position, View convertView,
			final ForcastDetailBean itemData) {
		final TextView forcast_button = SPViewHodler.get(convertView,
				R.id.forcast_button);
		// The button's text and selected state come from this item, so a recycled row never shows
		// another item's subscription.
		setScribe(itemData, forcast_button);
		ImageView game_logo = SPViewHodler.get(convertView, R.id.game_logo);
		if (StringUtils.isNotBlank(itemData.getGame().getLogo())) {
			ImageDisplayTools.displayImage(
					itemData.getGame().getLogo(), game_logo);
		} else {
			game_logo.setImageResource(R.drawable.vedio_default);
		}

		TextView time_text = SPViewHodler.get(convertView, R.id.time_text);
		time_text.setText(itemData.getRace_hour());

		TextView match_title = SPViewHodler.get(convertView, R.id.match_title);
		match_title.setText(itemData.getTitle());

		TextView left_team_name = SPViewHodler.get(convertView,
				R.id.left_team_name);
		TextView right_team_name = SPViewHodler.get(convertView,
				R.id.right_team_name);

		ImageView left_team_image = SPViewHodler.get(convertView,
				R.id.left_team_image);
		ImageView rignt_team_image = SPViewHodler.get(convertView,
				R.id.rignt_team_image);
		List<RaceTeamBean> teams = itemData.getTeam();
		// Team names and logos are filled only for exactly two teams. Any other count leaves these
		// views as they were.
		if (teams != null && teams.size() == 2) {
			RaceTeamBean leftTeam = teams.get(0);
			RaceTeamBean rightTeam = teams.get(1);
			left_team_name.setText(leftTeam.getShortName());
			right_team_name.setText(rightTeam.getShortName());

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
		// A new listener is set on every bind and replaces the previous item's one, so a click
		// always acts on the bean now shown in the row.
		forcast_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				raceScribe(itemData, forcast_button);
			}
		});
	}

	private void setScribe(final ForcastDetailBean itemData,
			final TextView forcast_button) {
		// Any non-zero is_scribe is treated as subscribed and marks the button selected.
		if (itemData.getIs_scribe() == 0) {// 0未订阅 1已订阅
			forcast_button.setText("订阅");
			forcast_button.setSelected(false);
		} else {
			forcast_button.setText("已订阅");
			forcast_button.setSelected(true);
		}
	}

	public void raceScribe(final ForcastDetailBean itemData,
			final TextView forcast_button) {
		String url;
		String tip;
		// The current flag picks the action: 0 subscribes and any other value unsubscribes, each
		// with its own progress text.
		if (itemData.getIs_scribe() == 0) {
			url = "https://www.videoapp.example/Api/Race/scribe";
			tip = "订阅...";
		} else {
			url = "https://www.videoapp.example/Api/Race/unscribe";
			tip = "取消订阅...";
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The request is sent only for a logged-in user and carries the app token and the forecast
		// id. Otherwise the login screen opens and nothing is posted.
		if (baseActivity.isLogin()) {
			params.put("appToken", baseActivity.getUser_2().getAppToken());
			params.put("id", itemData.getId());
			requestHandle = HttpUtil.newIntance().post(baseActivity, url,
					params, new ImJsonReqHandler(params) {
						@Override
						public void ReqYes(Object reqObject, String content) {
							baseActivity.hiddenProgressBar();
							ImbarJsonResp resp = Json.StringToObj(content,
									ImbarJsonResp.class);
							// A reply that cannot be parsed leaves the flag unchanged and asks the
							// user to retry.
							if (resp == null) {
								baseActivity.showToast("请求失败，请重试");
							} else {
								// Only code 200 flips the flag (0 becomes 1, anything else becomes
								// 0) and redraws the button. The server's info text is toasted for
								// every parsed reply, success or not.
								if (resp.getCode() == 200) {
									itemData.setIs_scribe(
									itemData.getIs_scribe() == 0 ? 1 : 0);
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
			// The progress bar is shown after post returns, so it can be given the request handle.
			baseActivity.showProgressBar(tip, requestHandle, 0);
		} else {
			baseActivity.startLoginActivity(false);
		}
	}
}
