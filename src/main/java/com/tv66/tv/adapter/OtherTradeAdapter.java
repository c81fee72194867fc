/*
 * Renders "other user" feed rows that are either videos or voice clips, binding text, avatar,
 * badge and thumbnail from each OtherIndexVedioItemBean. Voice rows play their clip through one
 * static MediaPlayer shared by every row and every adapter instance. The instance fields oldView,
 * anim and oldAnim carry the play-icon animation state between clicks, so a click on one row can
 * reset the icon of the row played before it. Item clicks map list position n to item n-1 and open
 * the video detail screen for video items only.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.index.OtherIndexVedioItemBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class OtherTradeAdapter extends SpBaseAdapter<OtherIndexVedioItemBean> implements AdapterView.OnItemClickListener {

	/**
	 * Reassigned at the start of each bindData call, so it always refers to the voice layout of
	 * the row currently being bound.
	 */
	RelativeLayout rl_voice;
	/**
	 * Play icon of the last voice row whose click reached the end of the try block; shared across
	 * all rows so the next click can reset it.
	 */
	ImageView oldView = null;
	/**
	 * Animation started by the most recent click; the completion listener stops whatever this
	 * field holds when the clip ends, not the animation of the row it was created in.
	 */
	AnimationDrawable anim = null;
	AnimationDrawable oldAnim = null;

	public OtherTradeAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a ViewGroup; anything else is replaced by a
		// freshly inflated row.
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.fr_other_trade_list_item,
					parent, false);
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			final OtherIndexVedioItemBean itemData) {
		TextView time_textview = (TextView) SPViewHodler.get(convertView,
				R.id.time_textview);
		TextView vedio_title = (TextView) SPViewHodler.get(convertView,
				R.id.vedio_title);
		TextView user_name = (TextView) SPViewHodler.get(convertView,
				R.id.user_name);
		
		TextView time_memo = (TextView) SPViewHodler.get(convertView,
				R.id.time_memo);
		
		time_memo.setText(itemData.getMemo());
		
		Log.i("TAG", String.valueOf(itemData.getMemo()));
		
		final FrameLayout image_layout = (FrameLayout) SPViewHodler.get(
				convertView, R.id.image_layout);
		rl_voice = (RelativeLayout) SPViewHodler
				.get(convertView, R.id.rl_voice);
		final ImageView iv_play = (ImageView) SPViewHodler.get(convertView,
				R.id.iv_play);
		// The shared static player is created once and reused by every bind, and each click
		// listener plays through whichever player the field holds at click time.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}

		// Resets the icon to its idle drawable, because a recycled row may still show the
		// animation of the row it held before.
		iv_play.setBackgroundResource(R.drawable.audio);
		rl_voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// stop the animation of the previously played item
					if (oldView != null) {
						// Setting the animation drawable again makes getBackground return an
						// AnimationDrawable; only if it is running is it stopped and the old icon
						// set back to idle. Otherwise oldView keeps its value until the clicked
						// icon replaces it below.
						oldView.setBackgroundResource(R.drawable.anim_play_audio);
						oldAnim = (AnimationDrawable) oldView.getBackground();
						if (oldAnim.isRunning()) {

							oldAnim.stop();

							oldView.setBackgroundResource(R.drawable.voice01);
							oldView = null;

						}

					}
					iv_play.setBackgroundResource(R.drawable.anim_play_audio);
					anim = (AnimationDrawable) iv_play.getBackground();
					anim.start();
					// A null URI string makes Uri.parse throw; that exception, like any failure
					// from the data source or preparation, is caught below.
					Uri voiceUri = Uri.parse(itemData.getData().getUri());
					// reset() returns the player to the idle state whatever state the previous
					// clip left it in, which setDataSource requires.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(baseActivity, voiceUri);
					// Right after reset() the player is idle, so this check always passes and the
					// clip is prepared in the background, starting once it is ready.
					if (!mMediaPlayer.isPlaying()) {
						mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						mMediaPlayer.prepareAsync();
					}
					// Remembers this icon so the next click on any row can stop its animation
					// first.
					oldView = iv_play;
					// The completion listener is replaced on every click, so only the latest
					// clip's icon is reset when playback finishes.
					mMediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									anim.stop();
									iv_play.setBackgroundResource(R.drawable.voice01);

								}
							});

				} catch (Exception e) {
					// Shows a playback-failed toast and puts the icon back to idle. The animation
					// may already have started, but replacing the background removes it from view.
					baseActivity.showToast("播放失败，请检查语音文件");
					iv_play.setBackgroundResource(R.drawable.voice01);
				}
			}

		});
		user_name.setText(itemData.getOtherIndexBean().getNickname());
		ImageView user_image = (ImageView) SPViewHodler.get(convertView,
				R.id.user_image);

		ImageView img_tag = (ImageView) SPViewHodler.get(convertView,
				R.id.img_other_trade_tag);

		TextView iv_voice = (TextView) SPViewHodler.get(convertView,
				R.id.iv_voice);

		// Falls back to the default head image when the avatar URL is blank, so a recycled row
		// never keeps another user's picture.
		if (StringUtils.isNotBlank(itemData.getOtherIndexBean().getAvatar())) {
			ImageDisplayTools.displayImageNoLoadImage(itemData
					.getOtherIndexBean().getAvatar(), user_image);
		} else {
			user_image.setImageResource(R.drawable.no_head_big);
		}
		if (itemData.getOtherIndexBean().getAuth() != null
				&& StringUtils.isNotBlank(itemData.getOtherIndexBean()
						.getAuth().getPic())) {
			ImageDisplayTools.displayImageNoLoadImage(
					itemData.getOtherIndexBean().getAuth().getPic(), img_tag);
			img_tag.setVisibility(View.VISIBLE);
		} else {
			// Clears the image and hides the badge, so a recycled row cannot show the previous
			// user's badge.
			img_tag.setImageResource(0);
			img_tag.setVisibility(View.GONE);
		}
		ImageView image_view = (ImageView) SPViewHodler.get(convertView,
				R.id.image_view);
		View play_video = SPViewHodler.get(convertView, R.id.play_video);
		TextView vedio_item_time = (TextView) SPViewHodler.get(convertView,
				R.id.vedio_item_time);
		time_textview
				.setText(TimeTools.getRelativeTime1(itemData.getCreate_time()));
		vedio_title.setText(itemData.getData().getTitle());
		if (StringUtils.isNotBlank(itemData.getData().getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(itemData.getData()
					.getThumb(), image_view);
		} else {
			image_view.setImageResource(R.drawable.vedio_default);
		}

		ImageView iv_icon = (ImageView) SPViewHodler.get(convertView,
				R.id.iv_icon);
		// getType() must be non-null here. The two known types toggle opposite sets of views:
		// video shows the image area, duration and title, while voice shows the voice controls.
		if (itemData.getType().equals("video")) {
			iv_icon.setImageResource(R.drawable.ic_video);
			rl_voice.setVisibility(View.GONE);
			iv_voice.setVisibility(View.GONE);
			image_layout.setVisibility(View.VISIBLE);
			vedio_item_time.setVisibility(View.VISIBLE);
			play_video.setVisibility(View.VISIBLE);
			vedio_title.setVisibility(View.VISIBLE);
			vedio_item_time.setText(TimeTools.getTime(Long.valueOf(itemData
					.getData().getTime())));

		} else if (itemData.getType().equals("voice")) {
			iv_icon.setImageResource(R.drawable.ic_voice);
			rl_voice.setVisibility(View.VISIBLE);
			iv_voice.setVisibility(View.VISIBLE);
			vedio_title.setVisibility(View.GONE);
			image_layout.setVisibility(View.GONE);
			vedio_item_time.setVisibility(View.GONE);
			play_video.setVisibility(View.GONE);

		} else {
			// Other types only change the icon, so the visibility of every other view stays
			// whatever the recycled row last had.
			iv_icon.setImageResource(R.drawable.ic_audio);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is never treated as an item. For example, position 3 opens item 2.
		if (position >= 1) {
			OtherIndexVedioItemBean item = getItem(position - 1);
			if (item.getType().equals("video")) {
				// A video whose title equals this fixed text is treated as removed and gets a
				// toast instead of the detail screen. Voice items do nothing on click.
				if (!"该视频已被删除".equals(item.getData().getTitle())) {
					Intent intent = new Intent(baseActivity,
							VedioInfo2Activity.class);
					intent.putExtra("TAG_VEDIO_ID", item.getData().getId());
					baseActivity.startActivity(intent);
				} else {
					baseActivity.showToast("该视频已被删除，无法查看");
				}
			} 
		}
	}

	/**
	 * Static, so one player is shared by all rows and all adapter instances. It is created lazily
	 * in bindData on first need.
	 */
	public static MediaPlayer mMediaPlayer;
}
