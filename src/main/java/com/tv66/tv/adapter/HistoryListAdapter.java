/*
 * Lists watch-history entries, each either a video or a match, with a poster, a title, a label and
 * a relative watch time, and opens the matching detail screen on tap. getConvertView supplies a
 * favor_list_item row and bindData fills it from a VideoMatchDataBean. onItemClick maps the
 * clicked position back to an item and picks the target activity from that item's type.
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

public class HistoryListAdapter extends SpBaseAdapter<VideoMatchDataBean> implements AdapterView.OnItemClickListener
{

    public HistoryListAdapter(BaseActivity baseActivity)
    {
        super(baseActivity);

    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent)
    {
        // Reuses convertView only when it is a ViewGroup; otherwise inflates favor_list_item
        // against parent without attaching it.
        convertView = convertView != null && (convertView instanceof ViewGroup) ? convertView : inflater.inflate(
                R.layout.favor_list_item, parent, false);
        return convertView;
    }

    @Override
    public void bindData(int position, View convertView,
            VideoMatchDataBean itemData)
    {
        TextView name=SPViewHodler.get(convertView, R.id.tv_user_name);
        TextView title=SPViewHodler.get(convertView, R.id.tv_title);
        TextView time=SPViewHodler.get(convertView, R.id.tv_time);
        
        IndexVedioGameBean game = itemData.getGame();
        IndexVedioUserBean user = itemData.getUser();
        // Type 0 rows show the user's nickname, and other rows show the game name. The label is
        // cleared first and set only when the avatar or picture is not blank.
        name.setText("");
        if(itemData.getType() == 0){
            if (user != null)
            {
                if (!StringUtils.isBlank(user.getAvatar()))
                {
                    name.setText("@"+user.getNickname());
                }
            }
        }else{
            if (game != null)
            {
                if (!StringUtils.isBlank(game.getPic()))
                {
                    name.setText(game.getName());
                }
            }
        }
        
        // The watch time is formatted by TimeTools.getRelativeTime1 and shown after a fixed label.
        time.setText("观看时间    " + TimeTools.getRelativeTime1(itemData.getWatch_time()));
        ImageView poster = SPViewHodler.get(convertView, R.id.iv_poster);
        ImageDisplayTools.displayImage(itemData.getThumb(), poster);
        title.setText(itemData.getTitle());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
    {
        Intent intent;
        // List positions run one ahead of the adapter's items: position 0 does nothing and
        // position n opens item n-1, e.g. position 3 opens item 2.
        if(position>=1){
            VideoMatchDataBean bean=getItem(position-1);
            if(bean.getType()==0){//视频
                // Type 0 opens VedioInfo2Activity with the id under "TAG_VEDIO_ID"; any other type
                // opens MatchDetailActivity with the id under "tag_MATCH_RACE_ID".
                intent = new Intent(baseActivity, VedioInfo2Activity.class);
                intent.putExtra("TAG_VEDIO_ID", bean.getId());
                baseActivity.startActivity(intent);
            }else{
                intent = new Intent(baseActivity, MatchDetailActivity.class);
                intent.putExtra("tag_MATCH_RACE_ID", bean.getId());
                baseActivity.startActivity(intent);
            }
        }
    }

}
