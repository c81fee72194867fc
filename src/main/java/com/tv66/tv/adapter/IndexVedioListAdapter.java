/*
 * Fills the home feed list, where each item is either a video (type 0) or a game entry (any other
 * type), and routes taps to other screens. getConvertView inflates the row layout and, for a
 * freshly inflated row at position 0, plays a shared entrance animation. bindData then looks up
 * the row's views by id and fills them from the item's data bean, resetting views that a recycled
 * row might still hold. Taps on the avatar go by type to a user page or a game video list. Taps on
 * the row itself, offset by one position, open a video or a match detail screen.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ac.VedioListActivity;
import com.tv66.tv.pojo.IconBean;
import com.tv66.tv.pojo.index.IndexVedioGameBean;
import com.tv66.tv.pojo.index.IndexVedioItemBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class IndexVedioListAdapter extends SpBaseAdapter<IndexVedioItemBean>
		implements AdapterView.OnItemClickListener {

	/**
	 * One animation set, built in the constructor and reused for every row it plays on.
	 */
	private AnimationSet firstVedioAnimation = new AnimationSet(true);

	public IndexVedioListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		// 第一个视频条目的出场动画：渐显
		Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
		alphaAnimation.setDuration(400);
		firstVedioAnimation.addAnimation(alphaAnimation);
		// 缩放出场
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		scaleAnimation.setDuration(400);
		scaleAnimation.setInterpolator(new DecelerateInterpolator());
		firstVedioAnimation.addAnimation(scaleAnimation);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A missing or non-ViewGroup convertView is replaced by a fresh inflate; any other view
		// passed in is returned as is for reuse.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.index_vedio_item, parent,
					false);
			// Only a newly inflated row at position 0 animates, so reused views and later rows
			// appear without the entrance effect.
			if (position == 0) {
				// 初始化的时候，只让第一个播放
				convertView.startAnimation(firstVedioAnimation);
			}
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			final IndexVedioItemBean itemData) {

		final VedioDataBean data = itemData.getData();
		final IndexVedioUserBean user = data.getUser();
		final IndexVedioGameBean game = data.getGame();
		TextView act_ti = SPViewHodler.get(convertView, R.id.act_ti);
		TextView time_textview = SPViewHodler.get(convertView,
				R.id.time_textview);
		time_textview
				.setText(TimeTools.getRelativeTime(itemData.getData().getCreate_time()));
		TextView play_number = SPViewHodler.get(convertView, R.id.play_number);
		play_number.setText(itemData.getData().getStatis().getPlay() + "");
		TextView comment_number = SPViewHodler.get(convertView,
				R.id.comment_number);
		comment_number.setText(itemData.getData().getStatis().getComments()
				+ "");// 评论数
		TextView vedio_item_time = SPViewHodler.get(convertView,
				R.id.vedio_item_time);// 显示时间

		vedio_item_time
				.setText(TimeTools.getTime(Long.valueOf(itemData.getData()
						.getTime())));
		View play_video = SPViewHodler.get(convertView, R.id.play_video);
		ImageView video_layout = SPViewHodler.get(convertView,
				R.id.frame_video_layout);
		// The default thumbnail is set before any load, so a recycled row whose item has a blank
		// thumbnail shows the default rather than an earlier item's picture.
		video_layout.setImageResource(R.drawable.vedio_default);
		if (StringUtils.isNotBlank(data.getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(data.getThumb(),
					video_layout);
		}
		//设置头像点击事件
		ImageView user_image = SPViewHodler.get(convertView, R.id.user_image);
		// The listener checks the item's type at click time. Type 0 opens the user page, but only
		// for a non-blank nickname. Type 1 opens the game's video list with the game bean
		// serialized to JSON. Any other type does nothing here.
		user_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemData.getType() == 0){//视频
					if(user != null){
						if(StringUtils.isNotBlank(user.getNickname())){
							Intent intent = new Intent(baseActivity,OtherIndexActivity.class);
							intent.putExtra("TAG_USER_NICK_NAME", user.getNickname());
							baseActivity.startActivity(intent);
						}
					}
				}else if(itemData.getType() == 1){
					if(game != null){
						Intent intent = new Intent(baseActivity,VedioListActivity.class);
						intent.putExtra("TAG_GAME_BEAN", Json.ObjToString(game));
						baseActivity.startActivity(intent);
					}
				}
			}
		});
		
		TextView itemText = SPViewHodler.get(convertView, R.id.user_name);
		TextView zan_number = SPViewHodler.get(convertView, R.id.zan_number);
		ImageView zan_image = SPViewHodler.get(convertView, R.id.zan_image);
		// Type 0 shows the video-only views (duration, play button, likes), and every other type
		// hides them and uses the game picture and name. Both branches set the same views so a
		// recycled row takes on the right look.
		if (itemData.getType() == 0) {// 视频
			act_ti.setText(data.getTitle());
			vedio_item_time.setVisibility(View.VISIBLE);
			// 显示视频供用户点击
			play_video.setVisibility(View.VISIBLE);
			if (user != null) {
				if (StringUtils.isNotBlank(user.getAvatar())) {
					ImageDisplayTools.displayImageNoLoadImage(user.getAvatar(),
							user_image);
				}
			}
			// The name is cleared when user is missing so a recycled row keeps no old name.
			itemText.setText(user != null ? user.getNickname() : "");
			zan_image.setVisibility(View.VISIBLE);
			zan_number.setVisibility(View.VISIBLE);
			zan_number.setText(itemData.getData().getStatis().getZan() + "");// 赞数

		} else {
			// 游戏
			act_ti.setText(data.getTitle() + "    " + data.getDetail());
			zan_image.setVisibility(View.GONE);
			zan_number.setVisibility(View.GONE);
			vedio_item_time.setVisibility(View.GONE);
			play_video.setVisibility(View.GONE);
			if (game != null) {
				if (StringUtils.isNotBlank(game.getPic())) {
					ImageDisplayTools.displayImageNoLoadImage(game.getPic(),
							user_image);
				}
			}

			// The name is cleared when game is missing so a recycled row keeps no old name.
			itemText.setText(game != null ? game.getName() : "");
		}

		LinearLayout icon_layout = SPViewHodler.get(convertView,
				R.id.icon_layout);

		// Cleared before the early return so a row whose item has no icons does not keep icons
		// from its previous item.
		icon_layout.removeAllViews();
		List<IconBean> icons = data.getIcons();
		if(icons == null || icons.isEmpty()){
			return;
		}
		for(IconBean iconBean : icons){
			// Icons with a blank picture URL are skipped, so only icons with a picture get an
			// inflated view.
			if (StringUtils.isBlank(iconBean.getPic())) {
				continue;
			}
			View view = inflater.inflate(R.layout.tag_image_view,
					icon_layout, false);
			ImageView image_view = (ImageView) view
					.findViewById(R.id.image_view);
			icon_layout.addView(view);
			ImageDisplayTools.displayImageNoLoadImage(iconBean.getPic(), image_view);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// List position p maps to item p - 1, and position 0 is not an item row and is ignored.
		// For example, a tap at position 3 opens item 2.
		if (position >= 1) {
			IndexVedioItemBean item = getItem(position - 1);
			// Type 0 opens the video page, and every other type opens the match detail screen;
			// both are keyed by the data bean's id.
			if (item.getType() == 0) {
				Intent intent = new Intent(baseActivity,
						VedioInfo2Activity.class);
				intent.putExtra("TAG_VEDIO_ID", item.getData().getId());
				baseActivity.startActivity(intent);

			} else {
				Intent intent = new Intent(baseActivity,
						MatchDetailActivity.class);
				intent.putExtra("tag_MATCH_RACE_ID", item.getData().getId());
				baseActivity.startActivity(intent);
			}
		}
	}

}
