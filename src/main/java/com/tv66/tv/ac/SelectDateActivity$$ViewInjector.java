/*
 * Binds SelectDateActivity's list field to the required view with id list, and reset sets the
 * field back to null.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class SelectDateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.SelectDateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  public static void reset(com.tv66.tv.ac.SelectDateActivity target) {
    target.list = null;
  }
}
