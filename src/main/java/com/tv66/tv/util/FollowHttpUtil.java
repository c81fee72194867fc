/*
 * Sends follow and unfollow requests for a nickname and updates a list view when they succeed.
 * Each call posts the nickname and appToken through HttpUtil, and the reply is parsed into
 * ImbarJsonResp. A null parse result, a failed request or a non-200 code shows a toast. On code
 * 200 the button plays an X-axis rotation, and when it ends the subclass's checkOtherFollowItem
 * runs with 1 or 0 and the adapter refreshes. Both calls share the activity and adapter given to
 * the constructor.
 */
package com.tv66.tv.util;

import android.widget.Button;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.adapter.SpBaseAdapter;
import com.tv66.tv.anim.AnimatorListenAdpater;
import com.tv66.tv.anim.AnimatorTools;
import com.tv66.tv.pojo.ImbarJsonResp;
import com.tv66.tv.util.exception.SPException;
import com.tv66.tv.util.http.HttpUtil;
import com.tv66.tv.util.http.ImJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class FollowHttpUtil<T> {

	/**
	 * Supplies the request context and shows the toasts for every failure.
	 */
	private BaseActivity baseActivity;
	/**
	 * Passed to checkOtherFollowItem and redrawn after each successful change.
	 */
	private SpBaseAdapter<T> adapter;

	public FollowHttpUtil(BaseActivity ba, SpBaseAdapter<T> spBaseAdapter) {
		this.baseActivity = ba;
		this.adapter = spBaseAdapter;
	}

	/**
	 * The button is disabled once the post is started and enabled again on every reply path, so
	 * repeated taps can't start a second follow while one is pending.
	 */
	public void followUser(final Button button, final String nikeName, final String appToken, final T itemData) {
		Map<String, Object> params = new HashMap<>();
		params.put("nickname", nikeName);
		params.put("appToken", appToken);
		HttpUtil.newIntance().post(baseActivity,
				"https://www.tvsite.example/Api/Follow/follow", params,
				new ImJsonReqHandler(params) {
					@Override
					public void ReqYes(Object reqObject, String object) {
						// StringToObj returns null instead of throwing when the reply isn't valid
						// JSON for ImbarJsonResp, which leads to the toast branch.
						ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
						if (resp == null) {
							baseActivity.showToast("关注失败，请重试");
							button.setEnabled(true);
						} else {
							// Only 200 counts as success; any other code shows the server's info
							// text as the toast.
							if (resp.getCode() == 200) {
								AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										// Runs when the 300 ms rotation finishes. It leaves the
										// button turned 90° about X, then passes 1 so the subclass
										// can mark entries for this nickname as followed before
										// the list redraws.
										ViewHelper.setRotationX(button, 90);
										checkOtherFollowItem(adapter, nikeName, 1);
										adapter.notifyDataSetChanged();
									}
								};
								AnimatorTools.playXroate(button, listenerAdpater, 300, null);
							} else {
								baseActivity.showToast(resp.getInfo());
							}
							// Enabled as soon as the reply is handled, not when the animation
							// ends.
							button.setEnabled(true);
						}
					}

					@Override
					public void ReqNo(Object reqObject,
									  SPException slException) {
						baseActivity.showToast("关注失败，请重试");
						button.setEnabled(true);
					}
				});
		button.setEnabled(false);
	}

	/**
	 * Same flow as followUser against the unfollow endpoint with its own toast text, passing 0 to
	 * checkOtherFollowItem on success.
	 */
	public void unFollowUser(final Button button, final String nikeName, final String appToken, final T itemData) {
		Map<String, Object> params = new HashMap<>();
		params.put("nickname", nikeName);
		params.put("appToken", appToken);
		HttpUtil.newIntance().post(baseActivity, "https://www.tvsite.example/Api/Follow/unfollow", params, new ImJsonReqHandler(params) {

			@Override
			public void ReqYes(Object reqObject, String object) {
				ImbarJsonResp resp = Json.StringToObj(object, ImbarJsonResp.class);
				if (resp == null) {
					baseActivity.showToast("取消关注失败，请重试");
				} else {
					if (resp.getCode() == 200) {
						AnimatorListenAdpater listenerAdpater = new AnimatorListenAdpater() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								ViewHelper.setRotationX(button, 90);
								// 0 marks the nickname as no longer followed before the adapter
								// redraws.
								checkOtherFollowItem(adapter, nikeName, 0);
								adapter.notifyDataSetChanged();
							}
						};
						AnimatorTools.playXroate(button, listenerAdpater, 300, null);
					} else {
						baseActivity.showToast(resp.getInfo());
					}
					button.setEnabled(true);
				}
			}

			@Override
			public void ReqNo(Object reqObject, SPException slException) {
				baseActivity.showToast("取消关注失败，请重试");
				button.setEnabled(true);
			}
		});
	}

	/**
	 * 更新列表中同一用户的关注状态
	 *
	 * @param adapter
	 * @param nikeName
	 * @param val
	 *            1 关注 0 取消关注
	 */
	protected abstract void checkOtherFollowItem(SpBaseAdapter<T> adapter, String nikeName, int val);
}
