/*
 * Fills the rows of a list of items that mention the user. Each row shows the linked video's
 * thumbnail and text, plus the first comment's text, author avatar, auth badge, time and nickname.
 * @-mentions in the comment text are coloured through AtTextColorTool. Tapping the avatar opens
 * that commenter's profile. Tapping a row opens either the video page or the match page, depending
 * on the video's type. InnerOnItemCLickListener forwards clicks to the adapter's onItemClick with
 * a position fixed when the listener is created.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ctview.CircleImageView;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.keyboard.gif.GifTextView;
import com.tv66.tv.pojo.AtMeBean;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.AtTextColorTool;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class AtMeAdapter extends SpBaseAdapter<AtMeBean> implements AdapterView.OnItemClickListener {
    /**
     * Ignores the position it receives and calls the adapter's onItemClick with its stored
     * position, a null parent and view, and id -1. The adapter subtracts one, so a stored position
     * of 1 opens item 0.
     */
    private static class InnerOnItemCLickListener implements AdapterView.OnItemClickListener {

        private AtMeAdapter atMeAdapter = null;
        private int         currentPosition;

        public InnerOnItemCLickListener(AtMeAdapter atMeAdapter, int currentPosition) {
            super();
            this.atMeAdapter = atMeAdapter;
            this.currentPosition = currentPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            atMeAdapter.onItemClick(null, null, currentPosition, -1);
        }

        /**
         * Lets one listener instance be pointed at another row.
         */
        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }
    }

    /**
     * Created once per adapter from blue_main and passed to AtTextColorTool for every row's
     * comment text.
     */
    private ForegroundColorSpan atTextColorSpan;

    public AtMeAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        atTextColorSpan = new ForegroundColorSpan(baseActivity.getResources().getColor(R.color.blue_main));
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a ViewGroup. Otherwise at_me_list_item is
        // inflated without attaching it, so the list can attach the row itself.
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = this.inflater.inflate(R.layout.at_me_list_item, parent, false);
        }
        return convertView;
    }

    @Override
    public void bindData(int parentPosition, View convertView, final AtMeBean itemData) {
        final TextView vedio_content = SPViewHodler.get(convertView, R.id.vedio_content);
        final TextView vedio_name = SPViewHodler.get(convertView, R.id.vedio_name);
        ScaleImageView scale_image_view = SPViewHodler.get(convertView, R.id.scale_image_view);
        // Uses the video's thumbnail when it is not blank, and the default video drawable
        // otherwise.
        if (itemData.getVideo() != null) {
            if (StringUtils.isNotBlank(itemData.getVideo().getThumb())) {
                ImageDisplayTools.displayImage(itemData.getVideo().getThumb(), scale_image_view);
            } else {
                scale_image_view.setImageResource(R.drawable.vedio_default);

            }
            // With an empty detail, the name line shows the uploader's nickname and the content
            // line shows the title. Otherwise they show the title and the detail.
            if (itemData.getVideo().getDetail().equals("")) {
                vedio_name.setText(itemData.getVideo().getUser().getNickname());
                vedio_content.setText(itemData.getVideo().getTitle());
            } else {
                vedio_name.setText(itemData.getVideo().getTitle());
                vedio_content.setText(itemData.getVideo().getDetail());
            }
        } else {
            // Rows are recycled, so with no video the image and both texts are cleared to stop an
            // earlier row's video from showing.
            scale_image_view.setImageDrawable(null);
            scale_image_view.setBackgroundResource(R.drawable.no_head_big);
            vedio_name.setText("");
            vedio_content.setText("");
        }
        final GifTextView gifTextView = SPViewHodler.get(convertView, R.id.content);
        CircleImageView user_image = SPViewHodler.get(convertView, R.id.user_image);
        ImageView img_tag = SPViewHodler.get(convertView, R.id.img_atme_tag);
        // Only the first comment of the item is shown.
        if (itemData.getComments().size() > 0 && itemData != null) {
            SpannableString spannableString = AtTextColorTool.getSpannableString(itemData.getComments().get(0).getContent(), atTextColorSpan);
            gifTextView.setGifText(spannableString);
            // Any exception while loading the avatar or badge, for example a missing user, is
            // printed. The rest of this block is then skipped and the views keep their current
            // images.
            try {
                if (itemData.getComments().get(0) != null && !itemData.getComments().get(0).getAvatar().isEmpty()) {
                    ImageDisplayTools.displayImage(itemData.getComments().get(0).getAvatar(), user_image);
                } else {
                    user_image.setBackgroundResource(R.drawable.no_head_big);
                }
                // The auth badge is loaded only when the commenter has an auth picture. Otherwise
                // img_tag is left as it was.
                if (itemData.getComments().get(0).getUser().getAuth() != null && !itemData.getComments().get(0).getUser().getAuth().getPic().isEmpty()) {
                    ImageDisplayTools.displayImage(itemData.getComments().get(0).getUser().getAuth().getPic(), img_tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new listener is set on every bind, replacing the one from the recycled row. It checks
        // the comments again when clicked and opens the profile only for a non-blank nickname.
        user_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemData.getComments().size() > 0 && StringUtils.isNotBlank(itemData.getComments().get(0).getNickname())) {
                    Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
                    intent.putExtra("TAG_USER_NICK_NAME", itemData.getComments().get(0).getNickname());
                    baseActivity.startActivity(intent);
                }
            }
        });

        TextView time_textview = SPViewHodler.get(convertView, R.id.time_textview);
        TextView itemText = SPViewHodler.get(convertView, R.id.user_name);
        // Time and nickname are set only when there is a comment. Otherwise the recycled row's
        // values remain.
        if (itemData.getComments().size() > 0) {
            time_textview.setText(TimeTools.getRelativeTime(itemData.getComments().get(0).getCreate_time()));
            Log.i("TAG", "time" + TimeTools.getRelativeTime(itemData.getComments().get(0).getCreate_time()));
            itemText.setText(itemData.getComments().get(0).getNickname());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position, so position 1 maps to item 0. This matches a list
        // that shows one header row before the items.
        AtMeBean atMeBean = this.getItem(position - 1);
        VedioDataBean vedioBean = atMeBean.getVideo();
        if (vedioBean != null) {
            // Type 0 opens VedioInfo2Activity with TAG_VEDIO_ID. Any other type opens
            // MatchDetailActivity with tag_MATCH_RACE_ID. An item without a video does nothing.
            if (vedioBean.getType() == 0) {
                Intent intent = new Intent(baseActivity, VedioInfo2Activity.class);
                intent.putExtra("TAG_VEDIO_ID", vedioBean.getId());
                baseActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(baseActivity, MatchDetailActivity.class);
                intent.putExtra("tag_MATCH_RACE_ID", vedioBean.getId());
                baseActivity.startActivity(intent);
            }
        }

    }

}
