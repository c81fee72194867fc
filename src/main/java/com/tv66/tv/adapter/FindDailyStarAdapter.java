/*
 * Shows featured users with a circular avatar, an optional auth badge and a nickname; tapping an
 * item opens that user's profile by nickname. Rows are reused when the recycled view is a
 * ViewGroup and inflated from find_daily_star_item_layout otherwise.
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
import com.tv66.tv.ctview.CircleImageView;
import com.tv66.tv.pojo.UCenterBean;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class FindDailyStarAdapter extends SpBaseAdapter<UCenterBean> implements AdapterView.OnItemClickListener{
    public FindDailyStarAdapter(BaseActivity ctx) {
        super(ctx);
    }
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null||!(convertView instanceof ViewGroup)){
            convertView = inflater.inflate(R.layout.find_daily_star_item_layout, parent,false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView, UCenterBean itemData) {
        CircleImageView  image_view=(CircleImageView)SPViewHodler.get(convertView,R.id.image_view) ;
        //游戏标签
        ImageView img_star_gametag= (ImageView) SPViewHodler.get(convertView, R.id.img_star_gametag) ;
        // A blank avatar falls back to the no_head_big drawable.
        if(StringUtils.isNotBlank(itemData.getAvatar())){
            ImageDisplayTools.displayImage(itemData.getAvatar(), image_view);
        }else{
            image_view.setImageResource( R.drawable.no_head_big);
        }
        // Without auth or with a blank pic the badge is hidden and cleared to resource 0, so a
        // recycled row does not keep an earlier badge.
        if(itemData.getAuth()!=null&&StringUtils.isNotBlank(itemData.getAuth().getPic())){
            ImageDisplayTools.displayImage(itemData.getAuth().getPic(), img_star_gametag);
            img_star_gametag.setVisibility(View.VISIBLE);
        }else{
            img_star_gametag.setVisibility(View.GONE);
            img_star_gametag.setImageResource(0);
        }
        TextView nick_name_textview=(TextView)SPViewHodler.get(convertView,R.id.nick_name_textview) ;
         nick_name_textview.setText(itemData.getNickname());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used unchanged, so the hosting view is expected to have no header rows
        // ahead of the items.
        UCenterBean ucenter=getItem(position);
        // A blank nickname makes the tap do nothing.
        if(StringUtils.isNotBlank(ucenter.getNickname())) {
            Intent intent = new Intent(baseActivity, OtherIndexActivity.class);
            intent.putExtra("TAG_USER_NICK_NAME", ucenter.getNickname());
            baseActivity.startActivity(intent);
        }
    }
}
