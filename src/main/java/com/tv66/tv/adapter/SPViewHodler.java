package com.tv66.tv.adapter;

import android.util.SparseArray;
import android.view.View;

/** Row view holder: caches a row's child views by id in a SparseArray kept in the row's tag. */
public class SPViewHodler {
    @SuppressWarnings("unchecked")
    public static <V extends View> V get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
