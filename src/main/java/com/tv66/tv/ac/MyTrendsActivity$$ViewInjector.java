/*
 * Looks up the empty-state view and the pull-to-refresh list for the trends screen, requiring
 * both, and stores them in the activity; reset nulls the same two fields.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class MyTrendsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTrendsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
  }

  public static void reset(MyTrendsActivity target) {
    target.empty_view = null;
    target.pulllistview = null;
  }
}
