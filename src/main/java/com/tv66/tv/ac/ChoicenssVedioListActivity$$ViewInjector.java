/*
 * Binds the title layout and the pull-to-refresh list from source onto the activity's fields, and
 * reset nulls both.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class ChoicenssVedioListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.ChoicenssVedioListActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing, so both views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.main_title_layout, "field 'main_title_layout'");
    target.main_title_layout = view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
  }

  public static void reset(com.tv66.tv.ac.ChoicenssVedioListActivity target) {
    target.main_title_layout = null;
    target.pulllistview = null;
  }
}
