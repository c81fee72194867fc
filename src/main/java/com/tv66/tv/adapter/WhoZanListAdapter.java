/*
 * Fills detailed like-list rows with an avatar, an optional auth badge, a nickname and a creation
 * time, and opens OtherIndexActivity for the tapped user. getConvertView reuses a ViewGroup row or
 * inflates the list item layout. bindData binds one ZanListBean to it. onItemClick maps the click
 * position back to an item index before reading the bean.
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
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.ZanListBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class WhoZanListAdapter extends SpBaseAdapter<ZanListBean> implements AdapterView.OnItemClickListener {

    public WhoZanListAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A null view, or one that is not a ViewGroup, is replaced by a new row; parent supplies
        // layout params only.
        if (null == convertView || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.who_zan_list_item_layout, parent, false);
        }
        return convertView;
    }

    @Override
    public void bindData(int position, View convertView, ZanListBean itemData) {
        final ImageView image_view = SPViewHodler.get(convertView, R.id.image_view);
        final ImageView img_zan_tag = SPViewHodler.get(convertView, R.id.img_zanlist_tag);
        // A blank avatar URL shows the default head image.
        if (StringUtils.isNotBlank(itemData.getAvatar())) {
            ImageDisplayTools.displayImage(itemData.getAvatar(), image_view);
        } else {
            image_view.setImageResource(R.drawable.no_head_big);
        }
        // getUser() is read without a check, so every item needs a user; only auth may be null.
        if (itemData.getUser().getAuth()!=null&&StringUtils.isNotBlank(itemData.getUser().getAuth().getPic())) {
            ImageDisplayTools.displayImage(itemData.getUser().getAuth().getPic(), img_zan_tag);
            img_zan_tag.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 clears a badge left over from a reused row, and GONE removes the badge's
            // space.
            img_zan_tag.setImageResource(0);
            img_zan_tag.setVisibility(View.GONE);
        }
        final TextView time_textview = SPViewHodler.get(convertView, R.id.time_textview);
        final TextView nick_name_textview = SPViewHodler.get(convertView, R.id.nick_name_textview);
        nick_name_textview.setText(itemData.getNickname());
        time_textview.setText(TimeTools.getRelativeTime(itemData.getCreate_time()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header row, so positions are shifted by one
        ZanListBean bean = getItem(position - 1);
        // For example, position 1, the first row under the header, reads item 0. A tap on an item
        // with a blank nickname opens nothing.
        if (StringUtils.isNotBlank(bean.getNickname())) {
            Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
            intent.putExtra("TAG_USER_NICK_NAME", bean.getNickname());
            baseActivity.startActivity(intent);
        }
    }

}
