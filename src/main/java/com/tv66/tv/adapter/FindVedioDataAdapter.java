/*
 * Renders a mixed list of date headers and recommended video rows from one flat list of
 * FindDataListItemBean, where each bean's item_type chooses the row kind. getView inflates a
 * layout per type on first use, keeps its looked-up views in a holder stored as the view's tag,
 * and fills that holder from the bean at the position. Video rows send taps to this adapter's
 * onClick, which reads the bean stored on the clicked view's tag and opens a video or match page
 * by type.
 */
package com.tv66.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.FindDataListItemBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 发现-精彩视频
 */
public class FindVedioDataAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * These two values must match what item_type holds, since getViewTypeCount reports exactly two
	 * types.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;

	private List<FindDataListItemBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The list is kept by reference, so later changes to it appear once the adapter is notified.
	 */
	public FindVedioDataAdapter(Context context, List<FindDataListItemBean> data, boolean haveHead) {
		mContext = context;
		this.mData = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// item_type must be 0 or 1; ListView hands back only views inflated for the same type,
		// which is what lets the tag casts in getView hold.
		return mData.get(position).item_type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup vg) {
		final int type = getItemViewType(position);
		// Both holders are created up front so either switch arm can use its own; on reuse, the
		// holder read from the tag replaces the fresh one.
		ViewHolder holder = new ViewHolder();
		ViewHolderH holderh = new ViewHolderH();

		if (convertView == null) {
			// 根据类型来切换不同的item的layout
			switch (type) {
			case TYPE_TITLE:
				// Title rows keep the date, a divider and a label in a ViewHolderH.
				convertView = mInflater.inflate(R.layout.find_recommend_vedio_title, vg, false);
				holderh.tv_recommend_date = (TextView) convertView.findViewById(R.id.tv_recommend_date);
				holderh.divider2 = (ImageView) convertView.findViewById(R.id.divider2);
				holderh.everday = (TextView) convertView.findViewById(R.id.tv_everday);

				convertView.setTag(holderh);
				break;
			case TYPE_ITEM:

				convertView = mInflater.inflate(R.layout.find_recommend_vedio_item, vg, false);

				holder.act_ti = (TextView) convertView.findViewById(R.id.act_ti);

				holder.play_number = (TextView) convertView.findViewById(R.id.play_number);
				holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
				holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				holder.itemText = (TextView) convertView.findViewById(R.id.user_name);
				holder.video_layout = (ImageView) convertView.findViewById(R.id.frame_video_layout);
				holder.view_find_divider = convertView.findViewById(R.id.view_find_divider);
				holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
				// The adapter itself handles clicks on the row root, so one listener serves every
				// video row.
				holder.llRoot.setOnClickListener(this);
				convertView.setTag(holder);

			default:
				break;
			}
		} else {
			// 根据类型来设置动作
			switch (type) {
			case TYPE_TITLE:
				holderh = (ViewHolderH) convertView.getTag();
				break;
			case TYPE_ITEM:
				holder = (ViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// 给控件赋值
		FindDataListItemBean data = mData.get(position);
		switch (type) {
		case TYPE_TITLE:
			holderh.tv_recommend_date.setText(data.getDate());
			// Only a header marked item_isfirst shows the divider and label; other headers hide
			// them, so a recycled header does not keep them.
			if (data.item_isfirst) {
				holderh.divider2.setVisibility(View.VISIBLE);
				holderh.everday.setVisibility(View.VISIBLE);
			} else {
				holderh.divider2.setVisibility(View.GONE);
				holderh.everday.setVisibility(View.GONE);
			}
			break;
		case TYPE_ITEM:
			holder.play_number.setText(new StringBuilder(String.valueOf(data.getVideo().getStatis().getPlay())).toString());
			holder.comment_number.setText(new StringBuilder(String.valueOf(data.getVideo().getStatis().getComments())).toString());

			// The default image is set before loading, so a reused row with a blank thumbnail URL
			// does not keep the old picture.
			holder.video_layout.setImageResource(R.drawable.vedio_default);
			if (StringUtils.isNotBlank(data.getVideo().getThumb())) {
				ImageDisplayTools.displayImageNoLoadImage(data.getVideo().getThumb(), holder.video_layout);
			}

			holder.tv_reason.setText(data.getReason());

			// Type 0 shows the title and the uploader with the "Up主：" prefix; other types append
			// the detail after four spaces and show the game name.
			if (data.getVideo().getType() == 0) {
				holder.act_ti.setText(data.getVideo().getTitle());
				holder.itemText.setText("Up主：" + data.getVideo().getUser().getNickname());
			} else {
				holder.act_ti.setText(data.getVideo().getTitle() + "    " + data.getVideo().getDetail());
				holder.itemText.setText(data.getVideo().getGame().getName());
			}

			// The divider under a row is hidden only for the bean marked isLastOne and shown for
			// all others.
			if (data.isLastOne) {
				holder.view_find_divider.setVisibility(View.GONE);
			} else {
				holder.view_find_divider.setVisibility(View.VISIBLE);
			}

			// The tag is reset on every bind so that onClick reads the bean this reused row now
			// shows.
			holder.llRoot.setTag(data);
			break;

		default:
			break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		Object t = v.getTag();
		switch (i) {
		// Only the row root is handled. Its tag is the bean set in getView; type 0 opens the video
		// page and other types open the match page, both with the video's id.
		case R.id.ll_root:
			FindDataListItemBean item = (FindDataListItemBean) t;
			if (item.getVideo().getType() == 0) {
				Intent intent = new Intent(mContext, VedioInfo2Activity.class);
				intent.putExtra("TAG_VEDIO_ID", item.getVideo().getId());
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, MatchDetailActivity.class);
				intent.putExtra("tag_MATCH_RACE_ID", item.getVideo().getId());
				mContext.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	static class ViewHolder {
		TextView act_ti;
		TextView play_number;
		TextView comment_number;
		TextView tv_reason, itemText;
		ImageView video_layout;
		View view_find_divider;
		LinearLayout llRoot;
	}

	static class ViewHolderH {
		TextView tv_recommend_date;
		ImageView divider2;
		TextView everday;
	}

}
