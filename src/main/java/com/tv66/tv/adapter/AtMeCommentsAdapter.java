/*
 * Shows each comment as a single line of nickname and content in a GifTextView. @-mentions are
 * coloured by AtTextColorTool with one blue_main span shared by all rows. Rows reuse any recycled
 * ViewGroup and otherwise inflate at_me_comments_item_layout without attaching it.
 */
package com.tv66.tv.adapter;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.keyboard.gif.GifTextView;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.util.AtTextColorTool;

public class AtMeCommentsAdapter extends SpBaseAdapter<CommentBean> {

    /**
     * Built once in the constructor and reused for every row's colouring.
     */
    private ForegroundColorSpan atTextColorSpan;

    public AtMeCommentsAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        atTextColorSpan = new ForegroundColorSpan(baseActivity.getResources().getColor(R.color.blue_main));
    }

    /*
     * (non-Javadoc)
     * @see com.tv66.tv.adapter.SpBaseAdapter#getConvertView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = this.inflater.inflate(R.layout.at_me_comments_item_layout, parent, false);
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * @see com.tv66.tv.adapter.SpBaseAdapter#bindData(int, android.view.View, java.lang.Object)
     */
    @Override
    public void bindData(final int position, View convertView, final CommentBean itemData) {
        GifTextView gifTextView = SPViewHodler.get(convertView, R.id.content);
        // Nickname and content are joined with a full-width colon and a space before colouring.
        // For example, nickname A and content hi become "A： hi".
        SpannableString spannableString = AtTextColorTool.getSpannableString(itemData.getNickname() + "： " + itemData.getContent(), atTextColorSpan);
        gifTextView.setGifText(spannableString);
    }

}
