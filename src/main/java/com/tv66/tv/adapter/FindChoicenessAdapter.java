/*
 * Shows curated sections, each with a title, a more button and a grid of up to four videos. The
 * more button opens the full list for that section, passing its tag as the title and its key. On
 * each bind the grid's SubGridAdapter is reused when the recycled row already has one, refilled
 * with the first four entries of the section's list, and set again as adapter and click listener.
 * Grid taps open the video detail screen by id.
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
import com.tv66.tv.ac.ChoicenssVedioListActivity;
import com.tv66.tv.ac.VedioInfo2Activity;
import com.tv66.tv.ctview.NoScrollGridView;
import com.tv66.tv.pojo.FindChoicenessBean;
import com.tv66.tv.pojo.index.VedioDataBean;
import com.tv66.tv.util.TimeTools;
import com.tv66.tv.util.image.ImageDisplayTools;

import java.util.ArrayList;
import java.util.List;

public class FindChoicenessAdapter extends SpBaseAdapter<FindChoicenessBean> {
    public static final String TAG="FindChoicenessAdapter";
    public FindChoicenessAdapter(BaseActivity ctx) {
        super(ctx);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null||!(convertView instanceof ViewGroup)){
            convertView = inflater.inflate(R.layout.find_choiceness_listview_item, parent,false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView,final FindChoicenessBean itemData) {
         TextView title_text=(TextView)SPViewHodler.get(convertView, R.id.title_text) ;
        title_text.setText(itemData.getTag());

        //更多按钮
        ImageView more_button=(ImageView)SPViewHodler.get(convertView, R.id.more_button) ;
        more_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(baseActivity,ChoicenssVedioListActivity.class);
                intent.putExtra("TAG_TITLE", itemData.getTag());
                intent.putExtra("TAG_CHOICENSS_KEY", itemData.getKey());
                baseActivity.startActivity(intent);
            }
        });

        //一个GridView
        NoScrollGridView gridview=(NoScrollGridView)SPViewHodler.get(convertView, R.id.gridview) ;
        // A fresh row's grid has no adapter yet, so getAdapter returns null and a new one is
        // built.
        SubGridAdapter gridAdapter=(SubGridAdapter)gridview.getAdapter();
        if(gridAdapter==null){
            gridAdapter=new SubGridAdapter(baseActivity);
        }
        // Cleared on every bind; when getLists is null the grid ends up empty.
        gridAdapter.getItems().clear();
        if(itemData.getLists()!=null) {
            List<VedioDataBean> vedios = new ArrayList<VedioDataBean>(0);
            // Caps the grid at four: a list of 7 shows items 0 to 3, a list of 2 shows both.
            int length=4;
            if(itemData.getLists().size()<4){
                length=itemData.getLists().size();
            }
            for (int i = 0; i < length; i++) {
                // Each entry is cast to VedioDataBean, so the list must hold only that type.
                vedios.add((VedioDataBean) itemData.getLists().get(i));
            }
            gridAdapter.getItems().addAll(vedios);
        }
        // setAdapter is called even for a reused adapter, which makes the grid reload from the
        // refilled list without a notifyDataSetChanged call.
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(gridAdapter);
    }

    /**
     * Being static, it reaches the activity only through the baseActivity field it inherits.
     */
    private static class SubGridAdapter extends SpBaseAdapter<VedioDataBean> implements AdapterView.OnItemClickListener {

        public SubGridAdapter(BaseActivity ctx) {
            super(ctx);
        }

        @Override
        public View getConvertView(int position, View convertView, ViewGroup parent) {
            if(convertView==null||!(convertView instanceof ViewGroup)){
                convertView = inflater.inflate(R.layout.find_choicenss_grid_item, parent,false);
            }
            return convertView;
        }
        @Override
        public void bindData(int position, View convertView, VedioDataBean itemData) {
            ImageView vedio_image_view= (ImageView) SPViewHodler.get(convertView, R.id.vedio_image_view) ;
            TextView textview=(TextView)SPViewHodler.get(convertView,R.id.textview) ;
            TextView vedio_item_time=(TextView)SPViewHodler.get(convertView, R.id.vedio_item_time) ;
            ImageDisplayTools.displayImageNoLoadImage(itemData.getThumb(), vedio_image_view);
            textview.setText(itemData.getTitle());
            // The time value is converted with Long.valueOf before TimeTools formats it, so it
            // must hold a valid number.
            vedio_item_time.setText(TimeTools.getTime(Long.valueOf(itemData.getTime())));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid has no header, so position indexes the items directly.
            Intent itent = new Intent(baseActivity, VedioInfo2Activity.class);
            itent.putExtra("TAG_VEDIO_ID",getItem(position).getId());
            baseActivity.startActivity(itent);
        }
    }
}
