/*
 * Lists followed users or fans, each with an avatar, certification badge, nickname, fan count,
 * level and a follow button. isOther decides which flag sets the button state: is_follow for
 * another user's list, cancelFollow for the signed-in user's own list. Button taps go through a
 * FollowHttpUtil built with this adapter. Its checkOtherFollowItem override updates the matching
 * items in whatever adapter it is given.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.FollowBean;
import com.tv66.tv.util.FollowHttpUtil;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

/**
 * 关注和粉丝的列表
 * 
 * 
 */
public class FollowListAdapter extends SpBaseAdapter<FollowBean> {

	/**
	 * Text colours are read once from resources: white for the blue follow button and blue_main
	 * for the outlined unfollow button.
	 */
	private int guanzhuTextColor;
	private int unGuanzhuTextColor;
	private boolean isOther;// 是否是他人的关注信息
	private FollowHttpUtil<FollowBean> followHttpUtil;

	public FollowListAdapter(BaseActivity baseActivity, boolean isOther) {
		super(baseActivity);
		this.isOther = isOther;
		guanzhuTextColor = baseActivity.getResources().getColor(R.color.white);
		unGuanzhuTextColor = baseActivity.getResources().getColor(R.color.blue_main);
		// 关注或取消关注后 处理其他列表页的item的状态
		followHttpUtil = new FollowHttpUtil<FollowBean>(baseActivity, this) {
			// Each item whose nickname equals the given one gets is_follow set to the new value
			// and cancelFollow flipped rather than set. StringUtils.equals counts two null
			// nicknames as equal.
			@Override
			protected void checkOtherFollowItem(SpBaseAdapter<FollowBean> listAdapter, String nikeName, int currenFollow) {
				// 处理其他列表页的item的状态
				for (FollowBean bean : listAdapter.getItems()) {
					if (StringUtils.equals(bean.getNickname(), nikeName)) {
						bean.setIs_follow(currenFollow);// 设置是否关注
						bean.setCancelFollow(!bean.isCancelFollow());
					}
				}

			}
		};
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup viewGroup) {
		// A recycled view that is not a ViewGroup is replaced by a fresh follow_item layout.
		if (convertView == null || !(convertView instanceof ViewGroup))
			convertView = inflater.inflate(R.layout.follow_item, viewGroup, false);
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final FollowBean itemData) {
		final Button follow_button = SPViewHodler.get(convertView, R.id.follow_button);
		// 粉丝头像
		final ImageView fensi_imageview = SPViewHodler.get(convertView, R.id.fensi_imageview);
		// Listeners are set again on each bind so a recycled row opens the profile of its current
		// item; a blank nickname makes the tap do nothing.
		fensi_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNotBlank(itemData.getNickname())) {
					Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
					intent.putExtra("TAG_USER_NICK_NAME", itemData.getNickname());
					baseActivity.startActivity(intent);
				}
			}
		});
		// 认证标识
		ImageView fensi_gametag = SPViewHodler.get(convertView, R.id.fensi_gametag);
		View follows_number_layout = SPViewHodler.get(convertView, R.id.follows_number_layout);
		// The stats area opens the same profile as the avatar.
		follows_number_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNotBlank(itemData.getNickname())) {
					Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
					intent.putExtra("TAG_USER_NICK_NAME", itemData.getNickname());
					baseActivity.startActivity(intent);
				}
			}
		});

		// 昵称
		TextView fans_nikename = SPViewHodler.get(convertView, R.id.fans_nikename);
		// 粉丝数
		TextView fans_number = SPViewHodler.get(convertView, R.id.fans_number);
		// 等级
		TextView fans_level = SPViewHodler.get(convertView, R.id.fans_level);

		if (StringUtils.isNotBlank(itemData.getAvatar())) {
			ImageDisplayTools.displayImageNoLoadImage(itemData.getAvatar(), fensi_imageview);
		} else {
			fensi_imageview.setImageResource(R.drawable.no_head_big);
		}

		// 认证标识处理
		if (itemData.getAuth() == null || StringUtils.isBlank(itemData.getAuth().getPic())) {
			// Clearing the image before hiding it keeps a recycled row from showing the previous
			// badge.
			fensi_gametag.setImageResource(0);
			fensi_gametag.setVisibility(View.GONE);
		} else {
			ImageDisplayTools.displayImageNoLoadImage(itemData.getAuth().getPic(), fensi_gametag);
			fensi_gametag.setVisibility(View.VISIBLE);
		}
		fans_nikename.setText(itemData.getNickname());

		// Fan count and level come straight from the bean with fixed prefixes; for example, level
		// 3 shows "Lv.3".
		fans_number.setText("粉丝数:" + itemData.getStatis().getFans());
		fans_level.setText("Lv." + itemData.getLevel());

		// 如果是“他人信息”的关注列表页，则判断是否关注
		if (isOther && itemData.getIs_follow() == 1 || !isOther && !itemData.isCancelFollow()) {
			// The test above groups as (isOther and is_follow is 1) or (not isOther and
			// cancelFollow is false). For example, in one's own list an item with cancelFollow
			// false shows this unfollow state.
			follow_button.setText("取消关注");
			follow_button.setTextColor(unGuanzhuTextColor);
			follow_button.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
			follow_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A signed-out user is sent to login instead; otherwise the button, nickname,
					// app token and item are handed to unFollowUser.
					if (baseActivity.isLogin()) {
						followHttpUtil.unFollowUser(follow_button, itemData.getNickname(), baseActivity.getUser_2().getAppToken(), itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}
				}
			});
		} else {
			follow_button.setText("关注");
			follow_button.setTextColor(guanzhuTextColor);
			follow_button.setBackgroundResource(R.drawable.shape_button_blue);
			follow_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same login check as the unfollow button, calling followUser instead.
					if (baseActivity.isLogin()) {
						followHttpUtil.followUser(follow_button, itemData.getNickname(), baseActivity.getUser_2().getAppToken(), itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}
				}
			});
		}
	}
}
