/*
 * Looks up the pull-to-refresh list, the empty-state view, its image and its two texts by id in
 * source. Each is stored on the activity's fields, cast to its type. reset nulls all five
 * references.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class FansActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.FansActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
    target.empty_title_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    // The empty-state texts and image are looked up in the same source as empty_view, not inside
    // it.
    view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
    target.empty_conent_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
    target.empty_imageview = (android.widget.ImageView) view;
  }

  public static void reset(com.tv66.tv.ac.FansActivity target) {
    target.empty_title_text = null;
    target.pulllistview = null;
    target.empty_view = null;
    target.empty_conent_text = null;
    target.empty_imageview = null;
  }
}
