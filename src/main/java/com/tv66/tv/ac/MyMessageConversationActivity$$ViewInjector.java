/*
 * Binds the two views the conversation screen needs from its layout into the activity's fields,
 * failing if either is missing, and clears them again on reset.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;
import com.tv66.tv.keyboard.InputBarLayout;

public class MyMessageConversationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyMessageConversationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.input_bar, "field 'input_bar'");
    target.input_bar = (InputBarLayout) view;
  }

  /**
   * Drops both view references so the activity no longer holds them.
   */
  public static void reset(MyMessageConversationActivity target) {
    target.pulllistview = null;
    target.input_bar = null;
  }
}
