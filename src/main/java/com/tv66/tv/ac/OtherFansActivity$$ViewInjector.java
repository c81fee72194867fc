/*
 * Finds OtherFansActivity's pull-to-refresh list and the parts of its empty-state view by ID, and
 * stores them in the activity's fields. Each lookup uses findRequiredView, so a missing ID fails
 * with the field name in the message. reset sets the same five fields back to null.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class OtherFansActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OtherFansActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
    target.empty_imageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
    target.empty_title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
    target.empty_conent_text = (TextView) view;
    // Stored as a plain View because the activity only changes its visibility and hands it to the
    // list as its empty view.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
  }

  public static void reset(OtherFansActivity target) {
    target.empty_imageview = null;
    target.pulllistview = null;
    target.empty_title_text = null;
    target.empty_conent_text = null;
    target.empty_view = null;
  }
}
