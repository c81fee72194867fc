/*
 * Shows notice messages in chat_item rows, each with a title, a content line and a relative
 * creation time. When a row is tapped, it opens OtherIndexActivity for the sender's nickname, but
 * only for three notice types. getConvertView recycles or inflates rows and bindData fills them.
 * onItemClick converts the list position back to an adapter index by taking away one header row.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.MessageNoticeBean;
import com.tv66.tv.util.TimeTools;

import org.apache.commons.lang3.StringUtils;

public class MessageNoticeAdapter extends SpBaseAdapter<MessageNoticeBean> implements
        AdapterView.OnItemClickListener {

    public MessageNoticeAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView != null && convertView instanceof ViewGroup) {
            return convertView;
        } else {
            return inflater.inflate(R.layout.chat_item, parent, false);
        }
    }

    @Override
    public void bindData(int position, View convertView, MessageNoticeBean itemData) {
        // Any exception while filling the row is caught here, so one bad item leaves its own row
        // partly filled instead of breaking the whole list.
        try {
            TextView nikename = (TextView) SPViewHodler.get(convertView,
                    R.id.fans_nikename);
            TextView tv_time = (TextView) SPViewHodler
                    .get(convertView, R.id.tv_time);
            TextView tv_chat_content = (TextView) SPViewHodler.get(convertView,
                    R.id.tv_chat_content);
            tv_time.setText(TimeTools.getRelativeTime1(itemData.getCreate_time()));
            tv_chat_content.setText(itemData.getContent());
            nikename.setText(itemData.getTitle());
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("TAG", "Exception");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header row and is ignored. The adapter's item N sits at list position
        // N + 1.
        if (position >= 1) {
            MessageNoticeBean item = getItem(position - 1);
            Intent intent = null;
            // Navigation needs a non-blank nickname. Only the types "like", "video_zan" and "fans"
            // set an intent; any other type leaves it null, so nothing starts.
            if (StringUtils.isNotBlank(item.getData().getNickname())) {
                if ("like".equals(item.getType())) {
                    intent = new Intent(baseActivity, OtherIndexActivity.class);
                } else if ("video_zan".equals(item.getType())) {
                    intent = new Intent(baseActivity, OtherIndexActivity.class);
                } else if ("fans".equals(item.getType())) {
                    intent = new Intent(baseActivity, OtherIndexActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("TAG_USER_NICK_NAME", item.getData().getNickname());
                    baseActivity.startActivity(intent);
                }
            }
        }
    }

}
