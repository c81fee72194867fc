/*
 * Binds the empty placeholder and the pull-to-refresh list of a UserHistoryActivity from a source
 * by required-view lookup; reset clears both fields.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class UserHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserHistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
  }

  /**
   * Clears the same two fields inject assigned.
   */
  public static void reset(com.tv66.tv.ac.UserHistoryActivity target) {
    target.empty_view = null;
    target.pulllistview = null;
  }
}
