/*
 * Lists favorited entries that are either videos (type 0) or matches (any other type), each with
 * poster, title, favorite time and a name line. The name line shows "@nickname" of the uploader
 * for videos and the game name for matches. Item clicks subtract one from the list position and
 * open the video detail or match detail screen with the item's id.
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
import com.tv66.tv.ac.MatchDetailActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.pojo.index.IndexVedioGameBean;
import com.tv66.tv.pojo.index.IndexVedioUserBean;
import com.tv66.tv.pojo.index.VideoMatchDataBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import org.apache.commons.lang3.StringUtils;

public class FavorListAdapter extends SpBaseAdapter<VideoMatchDataBean> implements AdapterView.OnItemClickListener {
    public FavorListAdapter(BaseActivity ctx) {
        super(ctx);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            convertView = inflater.inflate(R.layout.favor_list_item, parent,false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView, VideoMatchDataBean itemData) {
        TextView name=(TextView)SPViewHodler.get(convertView,R.id.tv_user_name);
        TextView title=(TextView)SPViewHodler.get(convertView, R.id.tv_title);
        TextView time=(TextView)SPViewHodler.get(convertView, R.id.tv_time);
        //视屏的游戏
        IndexVedioGameBean bean=itemData.getGame();
        //视频的用户
        IndexVedioUserBean user=itemData.getUser();

        // Cleared first so a recycled row shows nothing when the checks below fail.
        name.setText("");
        if(itemData.getType()==0){   //视屏
            // The nickname is shown only when the user's avatar is non-blank; likewise the game
            // name below needs a non-blank game pic.
            if(user!=null&&!StringUtils.isBlank(user.getAvatar())){
                name.setText("@"+user.getNickname());
            }

        }else{   //比赛
            if(bean!=null&&!StringUtils.isBlank(bean.getPic())){
                name.setText(bean.getName());
            }
        }
        // The favor time is turned into a relative string and placed after the label.
        time.setText("收藏时间    "+ TimeTools.getRelativeTime(itemData.getFavour_time()));

        ImageView poster=(ImageView)SPViewHodler.get(convertView, R.id.iv_poster);
        ImageDisplayTools.displayImage(itemData.getThumb(), poster);
        title.setText(itemData.getTitle());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Position 0 maps to no item and is ignored; position n reads item n-1.
        if(position>=1) { //修正位置
            VideoMatchDataBean itemData = getItem(position-1);
            if(itemData.getType()==0){   //视屏
                Intent itent = new Intent(baseActivity, VedioInfo2Activity.class);
                // Each branch uses its own extra key, which its target screen reads to load the
                // id.
                itent.putExtra("TAG_VEDIO_ID",itemData.getId());
                baseActivity.startActivity(itent);
            }else{   //比赛
                Intent itent = new Intent(baseActivity, MatchDetailActivity.class);
                itent.putExtra("tag_MATCH_RACE_ID",itemData.getId());
                baseActivity.startActivity(itent);
            }
        }
    }
}
