package com.tv66.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tv66.tv.ac.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds a list of items; getView asks the subclass for a row view and
 * then binds the row's item to it.
 */
public abstract class SpBaseAdapter<T> extends BaseAdapter {
    protected BaseActivity baseActivity;
    protected LayoutInflater inflater;
    private List<T> items = new ArrayList<T>();

    public SpBaseAdapter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        this.inflater = LayoutInflater.from(baseActivity);
    }

    public List<T> getItems() {
        return items;
    }

    /** The adapter then shows this very list, so later changes to it show after notifyDataSetChanged. */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getConvertView(position, convertView, parent);
        bindData(position, convertView, getItem(position));
        return convertView;
    }

    public abstract View getConvertView(int position, View convertView, ViewGroup parent);

    public abstract void bindData(int position, View convertView, T itemData);
}
