/*
 * Turns a list of VedioDataBean items into recommendation rows and opens the tapped video.
 * getConvertView reuses a row when it is a ViewGroup and otherwise inflates the item layout.
 * bindData fills that row with the title, the formatted time and the thumbnail. onItemClick reads
 * the bean at the clicked position and hands its id to VedioInfo2Activity.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class VideoRecomendAdapter extends SpBaseAdapter<VedioDataBean> implements AdapterView.OnItemClickListener {

    public VideoRecomendAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void bindData(int position, View convertView, VedioDataBean itemData) {
        final ImageView image_view = SPViewHodler.get(convertView, R.id.image_view);
        final TextView vedio_item_time = SPViewHodler.get(convertView, R.id.vedio_item_time);
        final TextView vedio_title = SPViewHodler.get(convertView, R.id.vedio_title);
        vedio_title.setText(itemData.getTitle());
        vedio_item_time.setText(TimeTools.getTime(Long.valueOf(itemData.getTime())));
        // A blank or null thumbnail URL shows the bundled default image instead, so in that case a
        // reused row does not keep the picture of an earlier item.
        if (StringUtils.isBlank(itemData.getThumb())) {
            image_view.setImageResource(R.drawable.vedio_default);
        } else {
            ImageDisplayTools.displayImage(itemData.getThumb(), image_view);
        }
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // Only a non-null ViewGroup is reused; anything else is replaced by a new row, inflated
        // with parent only for layout params (attachToRoot false).
        if (null == convertView || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.video_recomend_item, parent, false);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VedioDataBean bean = getItem(position);
        Intent intent = new Intent(baseActivity, VedioInfo2Activity.class);
        intent.putExtra("TAG_VEDIO_ID", bean.getId());
        baseActivity.startActivity(intent);
        // Finishing after the start closes this screen, so pressing back from the detail screen
        // skips over the list.
        baseActivity.finish();
    }

}
