/*
 * Lists months, each row holding a grid of match dates; tapping a date passes its full date string
 * to SelectDateActivity when that is the host. Each month row keeps its own inner grid adapter,
 * created the first time the row's GridView is bound and refilled with that month's MatchDateBean
 * list on every later bind. The inner adapter reaches baseActivity and inflater through the shared
 * base adapter.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ac.SelectDateActivity;
import com.tv66.tv.pojo.MatchDateBean;
import com.tv66.tv.pojo.MonthDayBean;

public class DateSelectListAdapter extends SpBaseAdapter<MonthDayBean> {
    public DateSelectListAdapter(BaseActivity ctx) {
        super(ctx);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof ViewGroup)) {
                convertView = inflater.inflate(R.layout.month_day_item, parent,false);
        }
        return convertView;
    }
    @Override
    public void bindData(int position, View convertView, MonthDayBean itemData) {
        TextView month_text_view= (TextView) SPViewHodler.get(convertView,R.id.month_text_view);
        GridView grid_view= (GridView) SPViewHodler.get(convertView, R.id.grid_view) ;
        month_text_view.setText(itemData.getMonthStr());
        // A recycled row already carries its grid adapter, so a new one is made and set as click
        // listener only when the grid has none.
        GridViewAdpater adpater= (GridViewAdpater) grid_view.getAdapter();
        if(adpater==null){
            adpater=new GridViewAdpater(baseActivity);
            grid_view.setAdapter(adpater);
            grid_view.setOnItemClickListener(adpater);
        }
        // Clearing before addAll keeps a reused grid from showing the previous month's dates;
        // notifyDataSetChanged then redraws it.
        adpater.getItems().clear();
        adpater.getItems().addAll(itemData.getMatchDateBeans());
        adpater.notifyDataSetChanged();
    }

    private class GridViewAdpater extends SpBaseAdapter<MatchDateBean> implements AdapterView.OnItemClickListener {
        public GridViewAdpater(BaseActivity ctx) {
            super(ctx);
        }
        @Override
        public View getConvertView(int position, View convertView,ViewGroup parent) {
            if(convertView==null){
                convertView=inflater.inflate(R.layout.select_date_item,parent,false);
            }
            return convertView;
        }

        @Override
        public void bindData(int position, View convertView, MatchDateBean itemData) {
            TextView textView=(TextView)SPViewHodler.get(convertView,R.id.text_view);
            // Expects at least three hyphen-separated parts and shows the second and third, so a
            // value in year-month-day form appears as month-day.
            String[] str=itemData.getDate().split("-");
            textView.setText(str[1]+"-"+str[2]);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any other host ignores the tap; the grid has no header, so position indexes the
            // items directly.
            if(baseActivity instanceof SelectDateActivity){
                ((SelectDateActivity)baseActivity).returnResult(getItem(position).getDate());
            }
        }
    }
 }
