/*
 * Lists user search results with avatar, badge, nickname, fan count, level and a follow or
 * unfollow button. Tapping the avatar or the fan-count area opens that user's profile by nickname.
 * The button sends a follow or unfollow request through a FollowHttpUtil, which is given this
 * adapter. Its checkOtherFollowItem override copies the new follow state onto every listed item
 * with the same nickname.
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
import com.tv66.tv.pojo.UserListsBean;
import com.tv66.tv.util.FollowHttpUtil;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class UserSeacherAdapter extends SpBaseAdapter<UserListsBean> {

	/**
	 * Text colour of the follow button, white, read once in the constructor; the unfollow button
	 * uses the blue colour below.
	 */
	private int guanzhuTextColor ;
	private int unGuanzhuTextColor ;
	
	private FollowHttpUtil<UserListsBean> followHttpUtil;

	public UserSeacherAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		guanzhuTextColor = baseActivity.getResources().getColor(R.color.white);
		unGuanzhuTextColor = baseActivity.getResources().getColor(R.color.blue_main);
		// Overrides checkOtherFollowItem so that after a follow change every item sharing the
		// nickname gets the same is_follow value. A user listed twice therefore stays consistent.
		// Matching uses StringUtils.equals, so two null nicknames also match.
		followHttpUtil = new FollowHttpUtil<UserListsBean>(baseActivity,this) {

			@Override
			protected void checkOtherFollowItem(
					SpBaseAdapter<UserListsBean> adapter, String nikeName,
					int currenFollow) {
				for(UserListsBean bean:adapter.getItems()){
					if(StringUtils.equals(bean.getNickname(), nikeName)){
						bean.setIs_follow(currenFollow);
					}
				}
			}
			
		};
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a ViewGroup; otherwise the fans item layout is
		// inflated.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.fans_item, parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			final  UserListsBean itemData) {
		ImageView fensi_imageview = (ImageView) SPViewHodler.get(convertView,
				R.id.fensi_imageview);
		// Opens the profile only when the nickname is not blank, since the nickname is the only
		// key passed to the profile screen.
		fensi_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNotBlank(itemData.getNickname())) {
					Intent intent = new Intent(baseActivity,
							OtherIndexActivity.class);
					intent.putExtra("TAG_USER_NICK_NAME",
							itemData.getNickname());
					baseActivity.startActivity(intent);
				}
			}
		});
		ImageView fensi_gametag = (ImageView) SPViewHodler.get(convertView,
				R.id.fensi_gametag);
		View fans_number_layout = SPViewHodler.get(convertView,
				R.id.fans_number_layout);
		// Same navigation as the avatar click, so both areas lead to the same profile.
		fans_number_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNotBlank(itemData.getNickname())) {
					Intent intent = new Intent(baseActivity,
							OtherIndexActivity.class);
					intent.putExtra("TAG_USER_NICK_NAME",
							itemData.getNickname());
					baseActivity.startActivity(intent);
				}
			}
		});

		final TextView fans_nikename = (TextView) SPViewHodler.get(
				convertView, R.id.fans_nikename);
		TextView fans_number = (TextView) SPViewHodler.get(convertView,
				R.id.fans_number);
		TextView fans_level = (TextView) SPViewHodler.get(convertView,
				R.id.fans_level);

		final Button fens_and_follow = (Button) SPViewHodler.get(convertView,
				R.id.fens_and_follow);

		if (StringUtils.isNotBlank(itemData.getAvatar())) {
			ImageDisplayTools.displayImageNoLoadImage(itemData.getAvatar(),
					fensi_imageview);
		} else {
			fensi_imageview.setImageResource(R.drawable.no_head_big);
		}
		if (itemData.getAuth() != null
				&& StringUtils.isNotBlank(itemData.getAuth().getPic())) {
			ImageDisplayTools.displayImageNoLoadImage(itemData.getAuth()
					.getPic(), fensi_gametag);
			fensi_gametag.setVisibility(View.VISIBLE);
		} else {
			// Clears the image and hides the badge, so a recycled row cannot show another user's
			// badge.
			fensi_gametag.setImageResource(0);
			fensi_gametag.setVisibility(View.GONE);
		}

		fans_nikename.setText(itemData.getNickname());
		fans_number.setText("粉丝数:" + itemData.getFollows());
		fans_level.setText("Lv." + itemData.getLevel());
		
		// Only the value 1 counts as followed; any other value shows the follow button. The click
		// listener is replaced in both branches, so a recycled button never keeps the previous
		// row's action.
		if(itemData.getIs_follow()==1){
			fens_and_follow.setText("取消关注");
			fens_and_follow.setTextColor(unGuanzhuTextColor);
			fens_and_follow.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
			fens_and_follow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Needs a logged-in user for the app token; otherwise the login screen opens
					// instead of sending the request.
					if (baseActivity.isLogin()) {
						followHttpUtil.unFollowUser(fens_and_follow, itemData.getNickname(), baseActivity.getUser_2().getAppToken(), itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}
				}
			});
		}else{
			fens_and_follow.setText("加关注");
			fens_and_follow.setTextColor(guanzhuTextColor);
			fens_and_follow.setBackgroundResource(R.drawable.shape_button_blue);
			fens_and_follow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (baseActivity.isLogin()) {
						followHttpUtil.followUser(fens_and_follow, itemData.getNickname(), baseActivity.getUser_2().getAppToken(), itemData);
					} else {
						baseActivity.startLoginActivity(false);
					}
				}
			});
		}
	}
}
