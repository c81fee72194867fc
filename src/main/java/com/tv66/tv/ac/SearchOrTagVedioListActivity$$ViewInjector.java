/*
 * Binds the search or tag list activity's views. inject looks up each required view by id in the
 * given source and stores it on the target's fields, and reset sets those fields back to null so
 * the views are no longer held.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class SearchOrTagVedioListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.SearchOrTagVedioListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.main_title_layout, "field 'main_title_layout'");
    target.main_title_layout = view;
  }

  public static void reset(com.tv66.tv.ac.SearchOrTagVedioListActivity target) {
    target.pulllistview = null;
    target.main_title_layout = null;
  }
}
