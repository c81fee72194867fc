/*
 * Binds a VideoCommentsFragment's two injected views: inject looks up each required id in source
 * and stores the view on the target, and reset sets both back to null.
 */
package com.tv66.tv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class VideoCommentsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoCommentsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    // The cast requires the view under the pulllistview id to be a PullToRefreshListView.
    target.pulllistview = (PullToRefreshListView) view;
  }

  public static void reset(VideoCommentsFragment target) {
    target.empty_view = null;
    target.pulllistview = null;
  }
}
