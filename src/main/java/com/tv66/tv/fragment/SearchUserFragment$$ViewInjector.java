/*
 * Binds the two views SearchUserFragment needs from an inflated layout: inject looks each one up
 * by id as a required view and casts it into the fragment's field, and reset clears both fields to
 * null.
 */
package com.tv66.tv.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class SearchUserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.fragment.SearchUserFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
  }

  public static void reset(com.tv66.tv.fragment.SearchUserFragment target) {
    target.empty_view = null;
    target.pulllistview = null;
  }
}
