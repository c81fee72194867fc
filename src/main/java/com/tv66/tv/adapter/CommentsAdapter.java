/*
 * Renders comment rows, turns a row tap into a reply prefix in the shared input bar, and turns a
 * long press into a report popup. bindData fills the avatar, an optional auth badge, the nickname,
 * the content with @-mentions colored and GIF emoticons, and a time label; tapping the avatar
 * opens the commenter's profile by nickname. Both item listeners subtract one from the list
 * position before calling getItem, so they expect the list to place one row ahead of the adapter's
 * items. The color span and the report window are made once per adapter and reused across rows.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.dialog.ReportWindow;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.keyboard.gif.GifTextView;
import com.tv66.tv.pojo.CommentBean;
import com.tv66.tv.util.AtTextColorTool;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class CommentsAdapter extends SpBaseAdapter<CommentBean> implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    private BaseActivity baseActivity;
    /**
     * Built once in the constructor from blue_main and handed to AtTextColorTool on every bind, so
     * all rows share this one span instance.
     */
    private ForegroundColorSpan atTextColorSpan;
    /**
     * Input bar owned by the hosting screen; onItemClick clears its text and appends the reply
     * prefix to it.
     */
    private InputBarLayout input_bar;
    /**
     * Stays null until the first long press, then is kept and reused for later long presses.
     */
    private ReportWindow reportWindow;
    public CommentsAdapter(BaseActivity ctx,InputBarLayout input_bar) {
        super(ctx);
        this.baseActivity=ctx;
        this.input_bar=input_bar;
         atTextColorSpan = new ForegroundColorSpan(ctx.getResources().getColor(R.color.blue_main));
    }
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a ViewGroup; otherwise comments_item_layout is
        // inflated with attachToRoot false so the list view can attach it itself.
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.comments_item_layout,parent, false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView,final CommentBean itemData) {
          ImageView user_head= (ImageView) SPViewHodler.get(convertView, R.id.user_head) ;
          ImageView img_comments_tag= (ImageView) SPViewHodler.get(convertView, R.id.img_comments_tag) ;
          // A new listener is set on every bind so that a recycled row opens the profile of the
          // comment it now shows; a blank nickname makes the tap do nothing.
          user_head.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View v) {
                  if(StringUtils.isNotBlank(itemData.getNickname())){
                      Intent intent=new Intent(baseActivity, OtherIndexActivity.class);
                      intent.putExtra("TAG_USER_NICK_NAME", itemData.getNickname());
                      baseActivity.startActivity(intent);
                  }
              }
          });
          TextView author_nickname= (TextView) SPViewHodler.get(convertView, R.id.author_nickname) ;
          GifTextView gifTextView= (GifTextView) SPViewHodler.get(convertView, R.id.content) ;
          TextView comments_time= (TextView) SPViewHodler.get(convertView, R.id.comments_time) ;
          if(StringUtils.isBlank(itemData.getAvatar())){
              user_head.setImageResource(R.drawable.no_head_big);
          }else{
              ImageDisplayTools.displayImageNoLoadImage(itemData.getAvatar(), user_head);
          }
          // The badge needs a user, its auth and a non-blank pic; otherwise the image is cleared
          // with resource 0 and hidden so a recycled row does not keep an earlier badge.
          if(itemData.getUser()!=null&& itemData.getUser().getAuth()!=null&& StringUtils.isNotBlank(itemData.getUser().getAuth().getPic())){
              ImageDisplayTools.displayImageNoLoadImage( itemData.getUser().getAuth().getPic(), img_comments_tag);
              img_comments_tag.setVisibility(View.VISIBLE);
          }else{
              img_comments_tag.setImageResource(0);
              img_comments_tag.setVisibility(View.GONE);
          }
          author_nickname.setText(itemData.getNickname());
          //处理@和表情
          SpannableString spannableString = AtTextColorTool.getSpannableString(itemData.getContent(),atTextColorSpan);
          gifTextView.setGifText(spannableString);
          // A null formatted time shows the "just now" label; otherwise create_time goes through
          // TimeTools.getRelativeTime1 for a relative string.
          if(itemData.getFormat_time()==null){
              comments_time.setText("刚刚");
          }else{
              comments_time.setText(TimeTools.getRelativeTime1(itemData.getCreate_time()));
          }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        input_bar.getEt_input().getText().toString();
        input_bar.getEt_input().getText().clear();
        // Example: a tap on list position 3 reads item 2; with nickname "abc" the cleared input
        // becomes "回复@abc ：".
        String nickName="回复@"+getItem(position-1).getNickname()+" ："; //修正位置
        input_bar.appendEditText(nickName);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
      if(reportWindow==null){
          reportWindow=new ReportWindow(baseActivity);
      }
        // Returning true consumes the long press, so no item click follows it.
        reportWindow.show(getItem(position-1));//修正位置
        return true;
    }


}
