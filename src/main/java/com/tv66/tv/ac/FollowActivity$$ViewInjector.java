/*
 * Binds the follow screen's five views onto FollowActivity's fields and can clear them again.
 * inject looks up each view by id through the finder and casts it to the field's type. The finder
 * requires every one of these views to be present. reset nulls the same five fields.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class FollowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FollowActivity target, Object source) {
    View view;
    // empty_view is kept as a plain View, so it is the one lookup here that needs no cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;

    view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
    target.empty_conent_text = (TextView) view;

    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;

    view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
    target.empty_title_text = (TextView) view;

    view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
    target.empty_imageview = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity holds no references to these views
   * afterwards.
   */
  public static void reset(FollowActivity target) {
    target.empty_view = null;
    target.empty_conent_text = null;
    target.pulllistview = null;
    target.empty_title_text = null;
    target.empty_imageview = null;
  }
}
