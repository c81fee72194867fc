/*
 * Fills the rows of a chat partner list. Each row has an unread dot, the partner's avatar and auth
 * badge, the nickname, the last message and its relative send time. Tapping the avatar opens the
 * partner's profile, and tapping a row opens the conversation, passing the nickname and avatar
 * URL. Errors while binding a row are caught and logged, so one bad item does not stop the list
 * from drawing.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MyMessageConversationActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.ChatUser;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class ChatUserAdapter extends SpBaseAdapter<ChatUser> implements AdapterView.OnItemClickListener {
    /**
     * Text colours for the two follow states, read from resources once in the constructor: white
     * and blue_main.
     */
    private int guanzhuTextColor, unGuanzhuTextColor;

    public ChatUserAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        guanzhuTextColor = baseActivity.getResources().getColor(R.color.white);
        unGuanzhuTextColor = baseActivity.getResources().getColor(R.color.blue_main);
    }

    /*
     * (non-Javadoc)
     * @see com.tv66.tv.adapter.SpBaseAdapter#getConvertView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a ViewGroup. Otherwise chat_item is inflated
        // without attaching it to the parent.
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = this.inflater.inflate(R.layout.chat_item, parent, false);
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * @see com.tv66.tv.adapter.SpBaseAdapter#bindData(int, android.view.View, java.lang.Object)
     */
    @Override
    @SuppressWarnings("deprecation")
    public void bindData(final int parentPosition, View convertView, final ChatUser itemData) {
        // Everything is inside one try block. An exception such as a missing user stops binding at
        // that point, so the remaining views of the recycled row keep their earlier values.
        try {
            final ImageView fensi_imageview = SPViewHodler.get(convertView, R.id.fensi_imageview);
            ImageView img_chat_tag = SPViewHodler.get(convertView, R.id.img_chat_tag);
            View tipView = SPViewHodler.get(convertView, R.id.chat_message_tip_view);
            // "1" marks a read message
            if ("1".equals(itemData.getIs_read())) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind. It opens the profile only when the partner's
            // nickname is not blank at click time.
            fensi_imageview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotBlank(itemData.getUser().getNickname())) {
                        Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
                        intent.putExtra("TAG_USER_NICK_NAME", itemData.getUser().getNickname());
                        baseActivity.startActivity(intent);
                    }
                }
            });
            TextView fans_nikename = SPViewHodler.get(convertView, R.id.fans_nikename);
            TextView tv_time = SPViewHodler.get(convertView, R.id.tv_time);
            tv_time.setText(TimeTools.getRelativeTime1(itemData.getSend_time()));
            TextView tv_chat_content = SPViewHodler.get(convertView, R.id.tv_chat_content);
            tv_chat_content.setText(itemData.getContent());
            // An avatar that is present and not empty is loaded without a placeholder image.
            // Otherwise the no_head_big drawable is set as the background.
            if (itemData.getUser().getAvatar() != null && !itemData.getUser().getAvatar().isEmpty()) {
                ImageDisplayTools.displayImageNoLoadImage(itemData.getUser().getAvatar(), fensi_imageview);
            } else {
                fensi_imageview.setBackgroundResource(R.drawable.no_head_big);

            }
            // The badge view is shown only when the partner has an auth picture, and hidden
            // otherwise so a recycled row does not keep another user's badge.
            if (itemData.getUser().getAuth() != null && !itemData.getUser().getAuth().getPic().isEmpty()) {
                ImageDisplayTools.displayImageNoLoadImage(itemData.getUser().getAuth().getPic(), img_chat_tag);
                img_chat_tag.setVisibility(View.VISIBLE);
            } else {
                fensi_imageview.setBackgroundResource(0);

                img_chat_tag.setVisibility(View.GONE);
            }
            fans_nikename.setText(itemData.getUser().getNickname());
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("TAG", "Exception");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Position 0 is ignored, and position n maps to item n - 1. For example, tapping position
        // 3 opens item 2's conversation, and only if that partner's nickname is not blank.
        int truePosition = position - 1;
        if (position >= 1) {
            ChatUser itemData = this.getItem(truePosition);
            if (StringUtils.isNotBlank(itemData.getUser().getNickname())) {
                Intent intent = new Intent(baseActivity, MyMessageConversationActivity.class);
                intent.putExtra("TAG_USER_NICK_NAME", itemData.getUser().getNickname());
                intent.putExtra("TAG_USER_URL", itemData.getUser().getAvatar());
                baseActivity.startActivity(intent);
            }
        }
    }

}
