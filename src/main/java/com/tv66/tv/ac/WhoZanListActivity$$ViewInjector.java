/*
 * Binds a WhoZanListActivity to its layout by looking up the views with ids pulllistview and
 * tag_text in the given source, casting them and storing them in the matching fields. reset sets
 * both fields back to null.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class WhoZanListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WhoZanListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tag_text'");
    target.tag_text = (TextView) view;
  }

  public static void reset(final WhoZanListActivity target) {
    target.pulllistview = null;
    target.tag_text = null;
  }
}
