/*
 * Binds FindChoicenessFragment's list_view from the list_view id and nulls it on reset. The lookup
 * fails if the layout has no view with that id.
 */
package com.tv66.tv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class FindChoicenessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.fragment.FindChoicenessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (android.widget.ListView) view;
  }

  public static void reset(com.tv66.tv.fragment.FindChoicenessFragment target) {
    target.list_view = null;
  }
}
