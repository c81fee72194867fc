/*
 * Binds the activity's three view fields. inject finds each required view by id in the source
 * through the finder and casts it to the field's type, as the input bar and the pull-to-refresh
 * list. reset sets the same three fields back to null, which releases the views.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;
import com.tv66.tv.keyboard.InputBarLayout;

public class MatchCommentsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.MatchCommentsListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.input_bar, "field 'input_bar'");
    target.input_bar = (InputBarLayout) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
  }

  public static void reset(com.tv66.tv.ac.MatchCommentsListActivity target) {
    target.empty_view = null;
    target.input_bar = null;
    target.pulllistview = null;
  }
}
