/*
 * Shows games in a grid with a picture, name, follower count and a follow or unfollow button, and
 * opens VedioListActivity with the tapped game encoded as JSON. Following posts straight to the
 * scribe endpoint. Unfollowing first fetches the game list and goes ahead only if at least two
 * games are followed. scirbe disables the button while its request runs. On code 200 it flips
 * is_scribe, plays a rotation, then restyles the button and redraws the grid, and broadcasts a
 * game_change intent. An item whose isLoginScribe is 1 fires a follow during bind.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.VedioListActivity;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.anim.AnimatorTools;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GameGridAdapter extends SpBaseAdapter<GameBean> implements AdapterView.OnItemClickListener {

	/**
	 * Text colour of the "follow" button, which has a blue background.
	 */
	private int scirbeColor;

	/**
	 * Text colour of the "unfollow" button.
	 */
	private int unsSirbeColor;

	public GameGridAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		scirbeColor = baseActivity.getResources().getColor(R.color.white);
		unsSirbeColor = baseActivity.getResources().getColor(R.color.blue_main);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(baseActivity, VedioListActivity.class);
		// The whole game goes across as a JSON string under TAG_GAME_BEAN.
		intent.putExtra("TAG_GAME_BEAN", Json.ObjToString(getItem(position)));
		baseActivity.startActivity(intent);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.game_item, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final GameBean itemData) {
		Log.i("TAG", "position-->" + position);
		final Button follow_game_button = (Button) SPViewHodler.get(convertView, R.id.follow_game_button);
		TextView game_name = (TextView) SPViewHodler.get(convertView, R.id.game_name);
		TextView follow_number = (TextView) SPViewHodler.get(convertView, R.id.follow_number);
		ImageView game_image = (ImageView) SPViewHodler.get(convertView, R.id.game_image);
		ImageDisplayTools.displayImageNoLoadImage(itemData.getPic(), game_image);

		game_name.setText(itemData.getName());
		follow_number.setText("关注:" + itemData.getScribe());

		// An isLoginScribe of 1 marks a pending follow. is_scribe is set first so this bind
		// already draws the followed state, the request uses the current user's token, and
		// clearing the flag keeps later binds from sending it again.
		if (itemData.getIsLoginScribe() == 1) {
			itemData.setIs_scribe(1);
			scirbe(follow_game_button, "http://www.videoportal.example/Api/Scribe/scribe",
					baseActivity.getUser_2().getAppToken(), itemData);
			itemData.setIsLoginScribe(0);
		}

		// The click listener is replaced on each bind to match the drawn state: followed items go
		// through requestData, the rest straight to scirbe.
		if (itemData.getIs_scribe() == 1) {
			follow_game_button.setTextColor(unsSirbeColor);
			follow_game_button.setText("取消关注");
			follow_game_button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
			follow_game_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login is checked at click time, and a logged-out user is sent to the login
					// screen.
					if (baseActivity.isLogin()) {
						requestData(follow_game_button, itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}

				}

			});
		} else {
			follow_game_button.setText("关注游戏");
			follow_game_button.setTextColor(scirbeColor);
			follow_game_button.setBackgroundResource(R.drawable.shape_button_blue);

			follow_game_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (baseActivity.isLogin()) {
						scirbe(follow_game_button, "http://www.videoportal.example/Api/Scribe/scribe",
								baseActivity.getUser_2().getAppToken(), itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}

				}

			});
		}

	}

	/**
	 * Posts a follow or unfollow for one game; the url decides the direction and the outcome is
	 * applied to this button and bean.
	 */
	public void scirbe(final Button button, final String url, String appToken, final GameBean gameBean) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", gameBean.getId());
		params.put("appToken", appToken);
		HttpUtil.newIntance().post(baseActivity, url, params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {
				baseActivity.hiddenProgressBar();
				ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
				if (resp == null) {
					baseActivity.showToast("请求失败，请重试");
				} else {
					if (resp.getCode() == 200) {
						// The direction comes from exact string equality with the scribe endpoint;
						// any other url is handled as an unfollow.
						if (StringUtils.equals(url, "http://www.videoportal.example/Api/Scribe/scribe")) {

							AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater() {
								@Override
								public void onAnimationEnd(Animator arg0) {
									super.onAnimationEnd(arg0);
									button.setTextColor(unsSirbeColor);
									button.setText("取消关注");
									button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
									// After restyling, notifyDataSetChanged rebinds every cell
									// from is_scribe, which has already been updated.
									ViewHelper.setRotationX(button, 90);
									notifyDataSetChanged();
								}
							};

							AnimatorTools.playXroate(button, listenerAdpater, 300, null);

							// is_scribe changes at once, before the animation ends, so the rebind
							// when the animation finishes sees the new state.
							gameBean.setIs_scribe(1);

						} else {
							AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater() {
								@Override
								public void onAnimationEnd(Animator arg0) {
									super.onAnimationEnd(arg0);
									button.setText("关注游戏");
									button.setTextColor(scirbeColor);
									button.setBackgroundResource(R.drawable.shape_button_blue);
									ViewHelper.setRotationX(button, 90);
									notifyDataSetChanged();
								}
							};
							AnimatorTools.playXroate(button, listenerAdpater, 300, null);
							gameBean.setIs_scribe(0);
						}

						// Sent after a successful call in either direction, with
						// TAG_AT_MESSAGE_SHOW set to false.
						Intent intent = new Intent("com.tv66.tv.ac.game_change");
						intent.putExtra("TAG_AT_MESSAGE_SHOW", false);
						baseActivity.sendBroadcast(intent);
					} else {
						baseActivity.showToast(resp.getInfo());
					}
					// The button is enabled again after any parsed reply, whether it succeeded or
					// not.
					button.setEnabled(true);
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				baseActivity.showToast("请求失败，请重试");
				button.setEnabled(true);
				baseActivity.hiddenProgressBar();
			}
		});

		// The button is disabled right after the post starts, so further taps do nothing while the
		// request is pending.
		button.setEnabled(false);
	}

	/**
	 * Fetches the full game list, using the token when logged in, so the number of followed games
	 * can be counted before an unfollow.
	 */
	private void requestData(final Button follow_game_button, final GameBean itemData) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (baseActivity.isLogin()) {
			params.put("appToken", baseActivity.getUser_2().getAppToken());
		}

		HttpUtil.newIntance().post(baseActivity, "http://www.videoportal.example/Api/Cate/games", params,
				new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String content) {

				baseActivity.hiddenProgressBar();
				List<GameBean> gameBeans = Json.StringToList(content, GameBean.class);
				if (gameBeans == null) {
					// An unparseable reply counts as an empty list, so the count is 0 and the
					// unfollow is refused.
					gameBeans = new ArrayList<GameBean>(0);
				}

				// Example: with two followed games num is 2 and the unfollow goes ahead, leaving
				// one; with one followed game num is 1, and only the toast is shown.
				int num = 0;
				for (int i = 0; i < gameBeans.size(); i++) {
					if (gameBeans.get(i).getIs_scribe() == 1) {
						num++;
					}
				}
				// unsubscribing must leave at least one followed game
				if (num < 2) {
					baseActivity.showToast("请至少关注一个游戏！");
				} else {
					scirbe(follow_game_button, "http://www.videoportal.example/Api/Scribe/unscribe",
							baseActivity.getUser_2().getAppToken(), itemData);
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				baseActivity.hiddenProgressBar();

			}
		});

	}

}
