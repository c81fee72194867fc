/*
 * Lists a match's videos and keeps one of them selected, drawing that row with white time text, a
 * selected point and a selected time background. The selection is held both in currentItem and in
 * each bean's selected flag. bindData selects the first bean it binds when none is set, while
 * onItemClick and setSelectedPosition move the selection. The unselected look is restored from the
 * text colours and point background captured from the first inflated row. A tap on an item row
 * starts the player screen for a result, passing every item as JSON and the tapped index.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.MatchVedioPlayActivity;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.pojo.IconBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.Json;
import com.tv66.tv.util.ViewUtils;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 赛事详情视频列表，选中项高亮显示
 */
public class MatchDeatilVedioAdapter extends SpBaseAdapter<VedioDataBean>
		implements AdapterView.OnItemClickListener {

	/** 保存当前选中的对象实例 */
	private VedioDataBean currentItem;

	/** 布局中时间文字和标记点的未选中样式 */
	private ColorStateList defaultTimeColors;
	/**
	 * Shared state of the point's original background. Each unselected row gets its own copy
	 * through newDrawable rather than one drawable shared by several views.
	 */
	private Drawable.ConstantState defaultPointBg;
	/**
	 * Set once the defaults above are captured; until then changeToUnSelect leaves the text colour
	 * and point background untouched.
	 */
	private boolean defaultsSaved;

	public MatchDeatilVedioAdapter(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 and the position just past the last item (getCount() + 1) are not item rows;
		// any other position p maps to item p - 1.
		if (position == 0) {
			// 不需要执行
			return;
		}
		if (position == getCount() + 1) {
			return;
		}
		// Moves the selection by clearing the old bean's flag and setting the new one's. The rows
		// show the change when they are next bound.
		currentItem.setSelected(false);
		currentItem = getItem(position - 1);
		currentItem.setSelected(true);
		Intent intent = new Intent(baseActivity, MatchVedioPlayActivity.class);
		// 保存所有集合信息
		intent.putExtra("TAG_ALL_ITEMS", Json.ObjToString(getItems()));
		// 保存当前索引
		intent.putExtra("TAG_CURREN_ITEM", position - 1);
		// 播放视频
		baseActivity.startActivityForResult(intent, MatchDetailActivity.requestFullScreen);

	}

	/**
	 * 改变成未选中
	 */
	private void changeToUnSelect(ViewHolder holder,
			VedioDataBean vedioDataBean, int position) {
		// Position 0 always shows the time icon and the jincaishike view and all other rows hide
		// them, in both the selected and unselected states.
		if (position == 0) {
			holder.time_icon.setVisibility(View.VISIBLE);
			holder.jincaishike.setVisibility(View.VISIBLE);
		} else {
			holder.time_icon.setVisibility(View.GONE);
			holder.jincaishike.setVisibility(View.GONE);
		}
		// Restores the captured defaults so a recycled row that was drawn selected loses its white
		// text and selected point.
		if (defaultsSaved) {
			holder.time_textview.setTextColor(defaultTimeColors);
			holder.point.setBackgroundDrawable(defaultPointBg == null ? null
					: defaultPointBg.newDrawable());
		}
		holder.time_textview
				.setBackgroundResource(R.drawable.match_detail_item_time_bg_nor);
	}

	/**
	 * 改变成为选中 修改时间的颜色和背景、标记点,以及其他控件是否显示
	 */
	private void changeToSelected(ViewHolder holder,
			VedioDataBean vedioDataBean, int position) {
		if (position == 0) {
			holder.time_icon.setVisibility(View.VISIBLE);
			holder.jincaishike.setVisibility(View.VISIBLE);
		} else {
			holder.time_icon.setVisibility(View.GONE);
			holder.jincaishike.setVisibility(View.GONE);
		}
		holder.point.setBackgroundResource(R.drawable.point_sel);
		holder.time_textview.setTextColor(baseActivity.getResources().getColor(
				R.color.white));
		holder.time_textview
				.setBackgroundResource(R.drawable.match_detail_item_time_bg_sel);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ViewGroup)) {
			convertView = inflater.inflate(R.layout.match_vedio_item, parent,
					false);
			// Captures the layout's original time text colours and point background from the first
			// row ever inflated, before any binding changes them.
			if (!defaultsSaved) {
				ViewHolder fresh = getHolder(convertView);
				defaultTimeColors = fresh.time_textview.getTextColors();
				Drawable bg = fresh.point.getBackground();
				defaultPointBg = bg == null ? null : bg.getConstantState();
				defaultsSaved = true;
			}
		}
		return convertView;
	}

	@Override
	public void bindData(int position, View convertView,
			VedioDataBean vedioDataBean) {
		// With no selection yet, the first bean bound becomes selected.
		if (currentItem == null) {
			currentItem = vedioDataBean;
			currentItem.setSelected(true);
		}
		String time_point = vedioDataBean.getTime_point();// 集合上的时间点
		// A blank time point is shown as "00:00".
		if (StringUtils.isBlank(time_point)) {
			time_point = "00:00";
		}
		ViewHolder holder = getHolder(convertView);
		holder.time_textview.setText(time_point);// 时间
		holder.title_textview.setText(vedioDataBean.getTitle());// 标题

		// Cleared first so a recycled row does not keep the previous item's tag images.
		holder.icons_layout.removeAllViews();
		// 动态添加
		List<IconBean> icons = vedioDataBean.getIcons();
		if (icons != null && !icons.isEmpty()) {
			for (IconBean iconBean : icons) {
				if (StringUtils.isBlank(iconBean.getPic())) {
					continue;
				}
				// 创建标签图
				ImageView imageView = new ImageView(baseActivity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each tag image is capped at 12 dp high and 16 dp wide with 4 dp of right
				// padding, converted to pixels for the screen density.
				imageView.setMaxHeight(ViewUtils.dip2px(baseActivity, 12));
				imageView.setPadding(0, 0, ViewUtils.dip2px(baseActivity, 4), 0);
				imageView.setMaxWidth(ViewUtils.dip2px(baseActivity, 16));
				ImageDisplayTools.displayImageNoLoadImage(iconBean.getPic(),
						imageView);
				holder.icons_layout.addView(imageView);
			}
		}
		if (StringUtils.isNotBlank(vedioDataBean.getThumb())) {
			ImageDisplayTools.displayImageNoLoadImage(vedioDataBean.getThumb(),
					holder.scale_image_view);
		} else {
			// 设置默认的图片
			holder.scale_image_view.setImageResource(R.drawable.vedio_default);
		}

		// Selection is read from the bean's flag rather than from currentItem, so any bean whose
		// flag is set is drawn selected.
		if (vedioDataBean.isSelected()) {
			// 处理选中状态
			changeToSelected(holder, vedioDataBean, position);
		} else {
			// 未选中状态
			changeToUnSelect(holder, vedioDataBean, position);
		}

	}

	/**
	 * 设置选中的位置
	 */
	public void setSelectedPosition(int currentPosition) {
		// The value -1 and any index at or beyond the item count are ignored, e.g. with 3 items
		// position 3 changes nothing. Otherwise the old selection is cleared and the bean at the
		// index becomes currentItem.
		if (currentPosition == -1) {
			return;
		}
		if (getItems().size() <= currentPosition) {
			return;
		}
		if (currentItem != null) {
			currentItem.setSelected(false);
		}
		currentItem = getItem(currentPosition);
		currentItem.setSelected(true);
	}

	/**
	 * Builds a new holder on every call by looking each view up by id; nothing is stored on the
	 * view here.
	 */
	public static ViewHolder getHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.scale_image_view = SPViewHodler.get(convertView,
				R.id.scale_image_view);
		holder.title_textview = SPViewHodler.get(convertView,
				R.id.title_textview);
		holder.time_textview = SPViewHodler.get(convertView,
				R.id.time_textview);
		holder.point = SPViewHodler.get(convertView, R.id.point);
		holder.time_icon = SPViewHodler.get(convertView, R.id.time_icon);
		holder.jincaishike = SPViewHodler.get(convertView, R.id.jincaishike);
		holder.icons_layout = SPViewHodler.get(convertView, R.id.icons_layout);
		return holder;
	}

	private static class ViewHolder {
		ScaleImageView scale_image_view;
		TextView title_textview;
		TextView time_textview;
		View point;// 选中标记点
		View jincaishike;// 只有第一条才显示
		View time_icon;

		LinearLayout icons_layout;

	}
}
