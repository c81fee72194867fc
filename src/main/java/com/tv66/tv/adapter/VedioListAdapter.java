/*
 * Binds feed rows that are either videos (type 0) or match entries (any other type), filling
 * counts, times, thumbnail, user or game info and a row of tag icons. Match rows take their name
 * and picture from the GameBean set through setGameBean, not from the row data. A fade-and-scale
 * animation is built once and run only when a new view is inflated for position 0. Item clicks map
 * list position n to item n-1 and open either the video detail or the match detail screen by id.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.GameBean;
import com.tv66.tv.pojo.IconBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VedioListAdapter extends SpBaseAdapter<VedioDataBean> implements
		 AdapterView.OnItemClickListener {
	/**
	 * Game shown on match rows; may be null, in which case those rows show an empty name and the
	 * default image.
	 */
	private GameBean gameBean;
	
	/**
	 * The set is built once in the constructor and reused for every first-row start. The true
	 * argument makes its children share the set's interpolator.
	 */
	private AnimationSet firstVedioAnimation = new AnimationSet(true);

	public VedioListAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		
		// Fades from 20% to full opacity over 400 ms, running at the same time as the scale below.
		Animation alphaAnimation = 
				new AlphaAnimation(0.2f, 1.0f);
		alphaAnimation.setDuration(400);
		firstVedioAnimation.addAnimation(alphaAnimation);
		
		// Grows from 20% to full size around a pivot at half the width and one tenth of the
		// height, easing out with a DecelerateInterpolator.
		Animation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
		
		scaleAnimation.setDuration(400);
		scaleAnimation.setInterpolator(new DecelerateInterpolator());
		firstVedioAnimation.addAnimation(scaleAnimation);
		
	}

	public GameBean getGameBean() {
		return gameBean;
	}

	public void setGameBean(GameBean gameBean) {
		this.gameBean = gameBean;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.index_vedio_item, parent,
					false);
			// Runs only for a newly inflated view at position 0, so a recycled view shown at the
			// top does not animate.
			if(position == 0){
				convertView.startAnimation(firstVedioAnimation);
			}
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, final VedioDataBean data) {
		final IndexVedioUserBean user = data.getUser();
		TextView act_ti = (TextView) SPViewHodler.get(convertView,
				R.id.act_ti);
		TextView time_textview = (TextView) SPViewHodler.get(convertView,
				R.id.time_textview);
		time_textview.setText(TimeTools.getRelativeTime(data.getCreate_time()));
		TextView play_number = (TextView) SPViewHodler.get(convertView,
				R.id.play_number);
		play_number.setText(data.getStatis().getPlay() + "");
		TextView comment_number = (TextView) SPViewHodler.get(convertView,
				R.id.comment_number);
		comment_number.setText(data.getStatis().getComments() + "");
		ImageView video_layout = (ImageView) SPViewHodler
				.get(convertView, R.id.frame_video_layout);
		// The default is set first, so a recycled row shows it until the thumbnail loads, or keeps
		// it when the thumbnail URL is blank.
		video_layout.setImageResource(R.drawable.vedio_default);
		if (StringUtils.isNotBlank(data.getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(data.getThumb(),
					video_layout);
		}

		TextView zan_number = (TextView) SPViewHodler.get(convertView,
				R.id.zan_number);
		TextView vedio_item_time = (TextView) SPViewHodler.get(convertView,
				R.id.vedio_item_time);
		
		View play_video = SPViewHodler.get(convertView, R.id.play_video);
		
		TextView user_name = (TextView) SPViewHodler.get(convertView,
				R.id.user_name);

		TextView user_level = (TextView) SPViewHodler.get(convertView,
				R.id.user_level);
		ImageView user_image = (ImageView) SPViewHodler.get(convertView,
				R.id.user_image);
		
		FrameLayout  frameLayout = (FrameLayout)SPViewHodler.get(convertView, R.id.user_frame);
		
		// Type 0 shows the video-only views and user data. The user is optional: with no user, the
		// name and level keep whatever the recycled row had, but the avatar falls back to the
		// default head.
		if (data.getType() == 0) {// 视频
			act_ti.setText(data.getTitle());
			zan_number.setVisibility(View.VISIBLE);
			vedio_item_time.setVisibility(View.VISIBLE);
			play_video.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			zan_number.setText(data.getStatis().getZan() + "");
			vedio_item_time.setText(TimeTools.getTime(Long.valueOf(data.getTime())));
			if (user != null) {
				user_name.setText(user.getNickname());
				user_level.setText("Lv." + user.getLevel());
			}
			if (user != null && StringUtils.isNotBlank(user.getAvatar())) {
				ImageDisplayTools.displayImageNoLoadImage(user.getAvatar(),
						user_image);
			} else {
				user_image.setImageResource(R.drawable.no_head_big);
			}
		} else {
			// Match rows join title and detail with three spaces, for example "Final   Team A vs
			// Team B".
			act_ti.setText(data.getTitle() + "   " + data.getDetail());
			zan_number.setVisibility(View.GONE);
			vedio_item_time.setVisibility(View.GONE);
			play_video.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
			// Match rows show the game's name and picture. With no gameBean, the name is cleared
			// and the image shows the default.
			user_name.setText("");
			user_image.setImageResource(R.drawable.no_head_big);
			if(gameBean != null){
				user_name.setText(gameBean.getName());
				if (StringUtils.isNotBlank(gameBean.getPic())) {
					ImageDisplayTools.displayImageNoLoadImage(gameBean.getPic(),
							user_image);
				}
			}
		}
		// The listener is set on every row, but only video rows with a non-blank user nickname
		// open a profile; taps on match rows do nothing.
		user_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (data.getType() == 0) {
					if (user != null
							&& StringUtils.isNotBlank(user.getNickname())) {
						Intent intent = new Intent(baseActivity,
								OtherIndexActivity.class);
						intent.putExtra(
								"TAG_USER_NICK_NAME",
								user.getNickname());
						baseActivity.startActivity(intent);

					}
				}
			}
		});

		LinearLayout icon_layout = (LinearLayout) SPViewHodler.get(convertView,
				R.id.icon_layout);
		// The row may be recycled, so old tag icons are removed before the current icons are
		// added.
		icon_layout.removeAllViews();
		List<IconBean> icons = data.getIcons();
		// Returning early is harmless because adding tag icons is the last step of the bind.
		if (icons == null || icons.isEmpty()) {
			return;
		}
		for (IconBean iconBean : icons) {
			// Icons with a blank picture URL are skipped, so the row shows one view per usable
			// icon only.
			if (!StringUtils.isBlank(iconBean.getPic())) {
				View view = inflater.inflate(R.layout.tag_image_view,
						icon_layout, false);
				ImageView image_view = (ImageView) view
						.findViewById(R.id.image_view);
				icon_layout.addView(view);
				ImageDisplayTools.displayImageNoLoadImage(iconBean.getPic(),
						image_view);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is never treated as an item; for example, position 1 opens item 0.
		if (position >= 1) {
			VedioDataBean item = getItem(position - 1);
			if (item.getType() == 0) {
				Intent intent = new Intent(baseActivity, VedioInfo2Activity.class);
				intent.putExtra("TAG_VEDIO_ID", item.getId());
				baseActivity.startActivity(intent);
			}else{
				// Any non-zero type is treated as a match, and its id is passed to the match
				// detail screen.
				Intent intent = new Intent(baseActivity, MatchDetailActivity.class);
				intent.putExtra("tag_MATCH_RACE_ID", item.getId());
				baseActivity.startActivity(intent);
			}
		}
	}

}
