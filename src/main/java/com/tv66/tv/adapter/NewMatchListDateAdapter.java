/*
 * Lists race dates, with each row showing a date label above a NoScrollListView of that day's
 * races fed by a nested NewMatchListAdapter. The adapter also listens to the pull-to-refresh
 * list's scrolling. It shifts the label of the first visible date row down by as much as that row
 * has scrolled off the top, so the date stays pinned until the next row reaches the top.
 * currentScrollView remembers which label is shifted, so it can be reset when another row becomes
 * first. bindData resets the shift on each bind.
 */
package com.tv66.tv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;
import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.ctview.NoScrollListView;
import com.tv66.tv.pojo.RaceDateBean;

public class NewMatchListDateAdapter extends SpBaseAdapter<RaceDateBean>
        implements AbsListView.OnScrollListener {
    /**
     * The row whose date_text is currently translated; null before the first scroll.
     */
    private View currentScrollView;

    public NewMatchListDateAdapter(BaseActivity baseActivity,
                                   PullToRefreshListView pullToRefreshListView) {
        super(baseActivity);
        // Registering here makes this adapter receive the scroll events of that list for as long
        // as it is set.
        pullToRefreshListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listview, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // keeps the date header of the topmost date section pinned while scrolling
        if (listview.getChildCount() >= 1) {
            View firstView = listview.getChildAt(0);
            // Child 0 may not be a date row. In that case child 1 is tried, and the method returns
            // if there is no child 1 or it is not a date row either.
            if (firstView.getId() != R.id.container_view) {
                if (listview.getChildCount() <= 1) {
                    return;
                }
                firstView = listview.getChildAt(1);
                if (firstView.getId() != R.id.container_view) {
                    return;
                }
            }
            // When a different row becomes first, the old row's label is moved back to 0 before
            // the new one is shifted.
            if (currentScrollView != null && firstView != currentScrollView) {
                ViewHelper.setTranslationY(currentScrollView
                        .findViewById(R.id.date_text), 0);
            }
            // A row whose top is at -40 px gets its label moved down 40 px, which keeps the label
            // level with the list's top edge.
            ViewHelper.setTranslationY(firstView.findViewById(R.id.date_text),
                    -firstView.getTop());
            currentScrollView = firstView;
        }
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView != null && convertView instanceof ViewGroup) {
            return convertView;
        } else {
            return inflater.inflate(R.layout.new_match_list_date_data, parent,
                    false);
        }
    }

    @Override
    public void bindData(int position, View convertView, RaceDateBean itemData) {
        TextView date_text = SPViewHodler.get(convertView, R.id.date_text);
        date_text.setText(itemData.getDate());

        if (itemData.getList() != null && !itemData.getList().isEmpty()) {
            NoScrollListView list_view = SPViewHodler.get(convertView,
                    R.id.list_view);
            NewMatchListAdapter newMatchListAdapter = (NewMatchListAdapter) list_view
                    .getAdapter();
            // The nested adapter is created once per row view and kept on its list view, so
            // recycled rows reuse it and only swap its items.
            if (newMatchListAdapter == null) {
                newMatchListAdapter = new NewMatchListAdapter(baseActivity);
                list_view.setAdapter(newMatchListAdapter);
                list_view.setOnItemClickListener(newMatchListAdapter);
            }
            // Items are replaced as a whole, and notifyDataSetChanged redraws the inner list with
            // this date's races.
            newMatchListAdapter.getItems().clear();
            newMatchListAdapter.getItems().addAll(itemData.getList());
            newMatchListAdapter.notifyDataSetChanged();
        }
        // Clears any pin offset a recycled row carried over. onScroll applies it again if this row
        // is first.
        ViewHelper.setTranslationY(date_text, 0);
    }

}
