/*
 * Binds ranking rows for streamer videos or matches and turns taps into navigation. bindData fills
 * one recycled row from a VideoMatchDataBean. The item type chooses the head image and
 * certification badge, while the row position alone sets the rank badge and the "No." label.
 * onItemClick subtracts one from the list position to find the item, because list row 0 is not one
 * of this adapter's items, and then opens a video or match page by type.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.index.IndexVedioGameBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VideoMatchDataBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

/**
 * 排行榜
 * 
 * 
 */
public class FindRankListAdapter extends SpBaseAdapter<VideoMatchDataBean> implements AdapterView.OnItemClickListener {
	public FindRankListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup viewGroup) {
		// A recycled view is reused only when it is a ViewGroup; anything else is replaced by a
		// fresh rank_list_item, so the SPViewHodler lookups below always run against that layout.
		if (convertView == null || !(convertView instanceof ViewGroup))
			convertView = inflater.inflate(R.layout.rank_list_item, viewGroup, false);
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final VideoMatchDataBean itemData) {
		TextView tv_user_name = SPViewHodler.get(convertView, R.id.tv_user_name);
		TextView tv_title = SPViewHodler.get(convertView, R.id.tv_title);
		TextView tv_rank = SPViewHodler.get(convertView, R.id.tv_rank);
		ImageView iv_user_head = SPViewHodler.get(convertView, R.id.iv_user_head);
		ImageView img_rank_tag = SPViewHodler.get(convertView, R.id.img_rank_tag);

		// The listener is set again on every bind so that a recycled row opens the profile of the
		// item it now shows, not the item it showed before.
		iv_user_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing user or a blank nickname gives no profile to open, so the tap does nothing.
				if (itemData.getUser() != null && StringUtils.isNotBlank(itemData.getUser().getNickname())) {
					Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
					intent.putExtra("TAG_USER_NICK_NAME", itemData.getUser().getNickname());
					baseActivity.startActivity(intent);
				}
			}
		});
		IndexVedioGameBean itemDataGame = itemData.getGame();
		IndexVedioUserBean itemDataUser = itemData.getUser();
		Log.i("TAG", "NickName-1-->" + (itemDataUser == null ? null : itemDataUser.getNickname()));
		Log.i("TAG", "NickName-2-->" + (itemDataUser == null ? null : itemDataUser.getNickname()));
		TextView play_number = SPViewHodler.get(convertView, R.id.play_number);
		// Play and comment counts are shown as plain decimal text.
		play_number.setText(new StringBuilder(String.valueOf(itemData.getStatis().getPlay())).toString());
		TextView comment_number = SPViewHodler.get(convertView, R.id.comment_number);
		comment_number.setText(new StringBuilder(String.valueOf(itemData.getStatis().getComments())).toString());
		// type 主播(0) ,比赛(1);
		if (itemData.getType() == 0) {
			// Type 0 shows the user's avatar and any other type shows the game picture; both fall
			// back to no_head_big when the owner is missing or the URL is blank.
			if (itemDataUser != null && !StringUtils.isBlank(itemDataUser.getAvatar())) {
				ImageDisplayTools.displayImageNoLoadImage(itemDataUser.getAvatar(), iv_user_head);
			} else {
				iv_user_head.setImageResource(R.drawable.no_head_big);
			}
			// 认证标识处理
			if (itemDataUser == null || itemDataUser.getAuth() == null || StringUtils.isBlank(itemDataUser.getAuth().getPic())) {
				// Clearing the image as well as hiding the view keeps a recycled row from holding
				// the previous row's badge.
				img_rank_tag.setVisibility(View.GONE);
				img_rank_tag.setImageResource(0);
			} else {
				ImageDisplayTools.displayImageNoLoadImage(itemDataUser.getAuth().getPic(), img_rank_tag);
				img_rank_tag.setVisibility(View.VISIBLE);
			}
		} else {
			if (itemDataGame != null && !StringUtils.isBlank(itemDataGame.getPic())) {
				ImageDisplayTools.displayImageNoLoadImage(itemDataGame.getPic(), iv_user_head);
			} else {
				iv_user_head.setImageResource(R.drawable.no_head_big);
			}
		}

		// The user is read here for both types; a missing user leaves the name empty.
		tv_user_name.setText(itemDataUser == null ? null : itemDataUser.getNickname());
		// 显示背景色
		if (position == 0) {
			// Only the first three positions get their own badge backgrounds: position 0 gets
			// rank1, and position 5 gets the plain rank background.
			tv_rank.setBackgroundResource(R.drawable.rank1);
		} else if (position == 1) {
			tv_rank.setBackgroundResource(R.drawable.rank2);
		} else if (position == 2) {
			tv_rank.setBackgroundResource(R.drawable.rank3);
		} else {
			tv_rank.setBackgroundResource(R.drawable.rank);
		}
		// The label is one-based, so position 0 reads "No.1" and position 5 reads "No.6".
		tv_rank.setText("No." + String.valueOf(position + 1));
		ImageView iv_poster = SPViewHodler.get(convertView, R.id.iv_poster);
		// The poster is loaded for every row whatever its type.
		ImageDisplayTools.displayImage(itemData.getThumb(), iv_poster);

		tv_title.setText(itemData.getTitle());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position 0 is skipped, so a tap on position 3 opens item 2.
		if (position >= 1) {
			VideoMatchDataBean item = getItem(position - 1);
			// A title equal to this exact text marks a deleted video, which is reported by a toast
			// instead of being opened.
			if ("该视频已被删除".equals(item.getTitle())) {
				baseActivity.showToast("该视频已被删除，无法查看");
			} else {
				// Type 0 opens the video page and any other type opens the match page, each given
				// the item id under its own extra key.
				if (item.getType() == 0) {
					Intent intent = new Intent(baseActivity, VedioInfo2Activity.class);
					intent.putExtra("TAG_VEDIO_ID", item.getId());
					baseActivity.startActivity(intent);
				} else {
					Intent intent = new Intent(baseActivity, MatchDetailActivity.class);
					intent.putExtra("tag_MATCH_RACE_ID", item.getId());
					baseActivity.startActivity(intent);
				}
			}
		}
	}

}
