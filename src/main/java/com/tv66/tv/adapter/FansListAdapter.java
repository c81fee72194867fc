/*
 * Shows a follower list with avatar, auth badge, nickname, fan count, level and a follow toggle
 * button. The button's text, colors, background and click action are chosen from is_follow on each
 * bind; a click calls followUser or unFollowUser on a FollowHttpUtil built with this adapter, or
 * opens login when no user is signed in. FollowHttpUtil is subclassed so checkOtherFollowItem
 * writes the new follow state to every item whose nickname matches, keeping repeated entries for
 * one user in step. Tapping the avatar or the fan-count area opens that user's profile by
 * nickname.
 */
package com.tv66.tv.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.OtherIndexActivity;
import com.tv66.tv.pojo.FansBean;
import com.tv66.tv.util.FollowHttpUtil;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class FansListAdapter extends  SpBaseAdapter<FansBean> {
    private FollowHttpUtil<FansBean> followHttpUtil;
    /**
     * Blue text used on the rect background while the row is in the followed state.
     */
    private int unGuanzhuTextColor;
    /**
     * White text used on the blue button while the row is not followed.
     */
    private int guanzhuTextColor;
    public FansListAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        guanzhuTextColor=baseActivity.getResources().getColor(R.color.white);
        unGuanzhuTextColor=baseActivity.getResources().getColor(R.color.blue_main);
        // The hook loops over all adapter items, not only the tapped one; StringUtils.equals means
        // a null nickname matches only other null nicknames.
        followHttpUtil=new FollowHttpUtil<FansBean>(baseActivity,this){
            @Override
            protected void checkOtherFollowItem(SpBaseAdapter<FansBean>  arr, String nikeName, int currenFollow) {
                for(FansBean fans:arr.getItems()){
                    if(StringUtils.equals(fans.getNickname(),nikeName)){
                        fans.setIs_follow(currenFollow);
                    }
                }
            }
        };
    }
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.fans_item, parent,false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView,final FansBean itemData) {
        //粉丝的头像
         ImageView fensi_imageview= (ImageView) SPViewHodler.get(convertView, R.id.fensi_imageview) ;
        // The listener is replaced on each bind so a recycled row points to the item it now shows.
        fensi_imageview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotBlank(itemData.getNickname())){
                    Intent intent=new Intent(baseActivity, OtherIndexActivity.class);
                    intent.putExtra("TAG_USER_NICK_NAME", itemData.getNickname());
                    baseActivity.startActivity(intent);
                }
            }
        });
            //粉丝的游戏标签
          final  ImageView  fensi_gametag= (ImageView) SPViewHodler.get(convertView, R.id.fensi_gametag) ;
        View fans_number_layout= SPViewHodler.get(convertView, R.id.fans_number_layout) ;
        // Same action as the avatar tap, giving the fan-count area its own route to the profile.
        fans_number_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotBlank(itemData.getNickname())){
                    Intent intent=new Intent(baseActivity, OtherIndexActivity.class);
                    intent.putExtra("TAG_USER_NICK_NAME", itemData.getNickname());
                    baseActivity.startActivity(intent);
                }
            }
        });
        //粉丝数和等级
          TextView fans_nikename = (TextView) SPViewHodler.get(convertView, R.id.fans_nikename);
          TextView fans_number = (TextView) SPViewHodler.get(convertView, R.id.fans_number);
          TextView fans_level =  (TextView) SPViewHodler.get(convertView, R.id.fans_level);
          final Button fens_and_follow =  (Button) SPViewHodler.get(convertView, R.id.fens_and_follow);
        if(StringUtils.isNotBlank(itemData.getAvatar())){
            ImageDisplayTools.displayImageNoLoadImage( itemData.getAvatar(), fensi_imageview);
        }else{
            fensi_imageview.setImageResource(R.drawable.no_head_big);
        }
        // With no auth or a blank pic the badge is cleared and hidden, so a reused row does not
        // show a stale badge.
        if(itemData.getAuth()!=null&&StringUtils.isNotBlank(itemData.getAuth().getPic())){
            ImageDisplayTools.displayImageNoLoadImage( itemData.getAuth().getPic(), fensi_gametag);
            fensi_gametag.setVisibility(View.VISIBLE);
        }else{
            fensi_gametag.setImageResource(0);
            fensi_gametag.setVisibility(View.GONE);
        }
        fans_nikename.setText(itemData.getNickname());
        // getStatis() must be non-null here; the fan count is appended after the label.
        fans_number.setText("粉丝数:"+itemData.getStatis().getFans());
        fans_level.setText("Lv."+itemData.getLevel());
        // Only the value 1 counts as followed; any other value shows the follow button.
        if(itemData.getIs_follow()==1){   //已经关注状态

            fens_and_follow.setText("取消关注");
            fens_and_follow.setTextColor(unGuanzhuTextColor);
            fens_and_follow.setBackgroundResource(R.drawable.shape_botton_only_rect_bg);
            fens_and_follow.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The current user's app token is sent with the nickname, and the button and
                    // bean are passed along to the util.
                    if(baseActivity.isLogin() ) {
                        followHttpUtil.unFollowUser(fens_and_follow,itemData.getNickname(),baseActivity.getUser_2().getAppToken(),itemData);
                    }else{
                        baseActivity.startLoginActivity(false);
                    }
                }
            });
        }else{
            fens_and_follow.setText("加关注");
            fens_and_follow.setTextColor(guanzhuTextColor);
            fens_and_follow.setBackgroundResource(R.drawable.shape_button_blue);
            fens_and_follow.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(baseActivity.isLogin() ) {
                        // Same login check as the unfollow branch, calling followUser instead.
                        followHttpUtil.followUser(fens_and_follow,itemData.getNickname(),baseActivity.getUser_2().getAppToken(),itemData);
                    }else{
                        baseActivity.startLoginActivity(false);
                    }
                }
            });
        }
    }

}
