/*
 * Shows recommended videos in a list where each row is built from the first entry of a
 * FindDataListBean's items. A row shows counts, a thumbnail, a reason, a title and a second line
 * that depends on the video type. A tap on list position n opens item n-1 as a video or a match
 * page. The first row plays a fade-and-grow entrance when its view is freshly inflated.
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
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.FindDataListBean;
import com.tv66.tv.pojo.FindDataListItemBean;
import com.tv66.tv.pojo.index.IndexVedioGameBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

/**
 * 发现-精彩视频
 * 
 * 
 */
public class FindRecommendVedioDataAdapter extends SpBaseAdapter<FindDataListBean> implements AdapterView.OnItemClickListener {

	/**
	 * A single AnimationSet is built in the constructor and reused each time the first row is
	 * inflated.
	 */
	private AnimationSet firstVedioAnimation = new AnimationSet(true);

	public FindRecommendVedioDataAdapter(BaseActivity mContext) {
		super(mContext);
		// 透明度动画
		Animation alphaAnimation = new AlphaAnimation(0.2f, 1f);
		// Opacity rises from 0.2 to full over 400 ms.
		alphaAnimation.setDuration(400);
		firstVedioAnimation.addAnimation(alphaAnimation);
		// 缩放动画
		Animation scaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
		// The scale grows from 20% to full size about a point at the horizontal centre and a tenth
		// of the way down the view, over the same 400 ms so both parts end together.
		scaleAnimation.setDuration(400);
		scaleAnimation.setInterpolator(new DecelerateInterpolator());
		firstVedioAnimation.addAnimation(scaleAnimation);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup viewGroup) {
		// 因为有动画 所以解析一次viewGroup后不可更改
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.find_recommend_vedio_item, viewGroup, false);
			// The animation runs only when a new view is inflated for position 0; a recycled view
			// reused at position 0 does not animate again.
			if (position == 0) {
				convertView.startAnimation(firstVedioAnimation);
			}
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView, FindDataListBean itemData) {
		// Only the first entry of the bean's items is shown, and its video supplies every field
		// below.
		VedioDataBean video = itemData.getItems().get(0).getVideo();
		IndexVedioUserBean videoUser = video.getUser();
		IndexVedioGameBean vedioGame = video.getGame();

		TextView act_ti = SPViewHodler.get(convertView, R.id.act_ti);

		TextView play_number = SPViewHodler.get(convertView, R.id.play_number);
		play_number.setText(new StringBuilder(String.valueOf(video.getStatis().getPlay())).toString());
		TextView comment_number = SPViewHodler.get(convertView, R.id.comment_number);
		comment_number.setText(new StringBuilder(String.valueOf(video.getStatis().getComments())).toString());
		ImageView frame_video_layout = SPViewHodler.get(convertView, R.id.frame_video_layout);

		// The default image is set first, so a recycled row with a blank thumbnail URL does not
		// keep the previous picture.
		frame_video_layout.setImageResource(R.drawable.vedio_default);
		if (StringUtils.isNotBlank(video.getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(video.getThumb(), frame_video_layout);
		}
		TextView tv_reason = SPViewHodler.get(convertView, R.id.tv_reason);
		tv_reason.setText(itemData.getItems().get(0).getReason());

		TextView itemText = SPViewHodler.get(convertView, R.id.user_name);
		// Type 0 shows the title and "Up主：" plus the uploader's nickname; any other type appends
		// the detail after four spaces and shows the game name.
		if (video.getType() == 0) {
			act_ti.setText(video.getTitle());
			itemText.setText("Up主：" + videoUser.getNickname());
		} else {
			act_ti.setText(video.getTitle() + "    " + video.getDetail());
			itemText.setText(vedioGame.getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 需要减1 头部
		if (position >= 1) {
			// The first entry's video type picks the video or match page, and both are given that
			// video's id.
			FindDataListBean item = getItem(position - 1);
			if (item.getItems().get(0).getVideo().getType() == 0) {
				Intent intent = new Intent(baseActivity, VedioInfo2Activity.class);
				intent.putExtra("TAG_VEDIO_ID", item.getItems().get(0).getVideo().getId());
				baseActivity.startActivity(intent);
			} else {
				Intent intent = new Intent(baseActivity, MatchDetailActivity.class);
				intent.putExtra("tag_MATCH_RACE_ID", item.getItems().get(0).getVideo().getId());
				baseActivity.startActivity(intent);
			}
		}
	}
}
