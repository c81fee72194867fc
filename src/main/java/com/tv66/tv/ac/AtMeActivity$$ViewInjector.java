/*
 * Looks up each view by id in source and assigns it to the matching injected field of
 * AtMeActivity. Every lookup is required, so a layout lacking any of these ids fails during
 * injection rather than leaving a field null. reset sets all five fields back to null so the
 * activity no longer holds the views.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class AtMeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.AtMeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
    target.empty_imageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
    target.empty_title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
    target.empty_conent_text = (TextView) view;
  }

  public static void reset(com.tv66.tv.ac.AtMeActivity target) {
    target.empty_imageview = null;
    target.pulllistview = null;
    target.empty_view = null;
    target.empty_title_text = null;
    target.empty_conent_text = null;
  }
}
