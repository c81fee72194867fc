/*
 * Binds FindRankActivity's views by resource id: inject looks up four required views in source,
 * stores them in the target's fields, and wires return_button to target.finish(View) through a
 * debouncing click listener; reset nulls those four fields again.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FindRankActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.FindRankActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.tv66.tv.R.id.line_notice, "field 'line_notice'");
    target.line_notice = view;
    view = finder.findRequiredView(source, com.tv66.tv.R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    target.main = (ViewGroup) finder.findRequiredView(source, com.tv66.tv.R.id.main, "field 'main'");
    view = finder.findRequiredView(source, com.tv66.tv.R.id.ll_button, "field 'll_button'");
    target.ll_button = (LinearLayout) view;
    // findRequiredView fails when the id is absent, so each id here must exist in source's layout;
    // the string only labels the lookup in that error.
    view = finder.findRequiredView(source, com.tv66.tv.R.id.return_button, "method 'finish'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls finish once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finish(p0);
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listener stays attached to return_button.
   */
  public static void reset(com.tv66.tv.ac.FindRankActivity target) {
    target.line_notice = null;
    target.empty_view = null;
    target.main = null;
    target.ll_button = null;
  }
}
