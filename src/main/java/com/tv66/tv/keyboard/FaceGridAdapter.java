/*
 * Supplies the cells of one face-keyboard grid page from a list of `FaceBean`. Each cell is
 * inflated once, sized to a `faceWidth` square and reused. On every bind, the cell is filled
 * either with the delete icon or with the bean's first-frame drawable.
 */
package com.tv66.tv.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tv66.tv.R;
import com.tv66.tv.adapter.SPViewHodler;

import java.util.List;

/**
 * <li>FaceGridAdapter表情GridView适配器</li>
 */
public class FaceGridAdapter extends BaseAdapter {

	// 表情父容器转化器
	private LayoutInflater inflater;
	// Face表情数据
	private List<FaceBean> data;
	// Face宽度
	private int faceWidth;

	/**
	 * <li>FaceGridAdapter的构造方法</li>
	 * 
	 * @param context   上下文对象
	 * @param gridListBeans 表情数据
	 * @param faceWidth 表情宽度
	 */
	public FaceGridAdapter(Context context, List<FaceBean> gridListBeans,
			int faceWidth) {
		inflater = LayoutInflater.from(context);
		this.faceWidth = faceWidth;
		// The list is held, not copied, so later changes to it show up on the next
		// `notifyDataSetChanged` or rebind.
		this.data = gridListBeans;
	}

	/**
	 * 数据大小
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * 指定对象
	 */
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * 指定对象id
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order does not
		// change.
		return position;
	}

	/**
	 * 获取视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.face_iamge_layout, parent,
					false);
			// Only new views get the square size; a recycled view keeps the size it was given when
			// created.
			convertView.setLayoutParams(new AbsListView.LayoutParams(faceWidth,
					faceWidth));
		}

		// 绑定数据
		bindData(position, convertView);

		return convertView;

	}

	/**
	 * 绑定数据
	 * 
	 * @param position 索引
	 * @param convertView View
	 */
	private void bindData(int position, View convertView) {
		ImageView item_iv_face = (ImageView) SPViewHodler.get(convertView, R.id.item_iv_face);
		FaceBean faceBean = data.get(position);
		Drawable drawable;
		// The delete key shows the `icon_del` resource rather than a frame. Every other face shows
		// its static `firstFrame`, so the grid shows no GIF animation; if `firstFrame` is unset,
		// the cell's image is cleared.
		if (faceBean.isDelImage()) {
			drawable = convertView.getContext().getResources()
					.getDrawable(R.drawable.icon_del);
		} else {
			drawable = faceBean.getFirstFrame();
		}
		item_iv_face.setImageDrawable(drawable);
	}

	class ViewHolder {
		public ImageView iv_face;
	}

}
