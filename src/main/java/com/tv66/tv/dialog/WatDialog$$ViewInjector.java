/*
 * Binds WatDialog's three view fields and sends clicks on both of its buttons to its buttonClick
 * method, looking each view up by id inside the given source. Each findRequiredView call fails if
 * its id is missing, and the quoted text names the field or method that needed it. reset clears
 * the fields again.
 */
package com.tv66.tv.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class WatDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.dialog.WatDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_message, "field 'dialog_message'");
    target.dialog_message = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.other_view_layout, "field 'other_view_layout'");
    target.other_view_layout = (android.widget.FrameLayout) view;
    // OK and cancel share one handler, and buttonClick tells them apart by view id. The debouncing
    // listener filters rapid repeat clicks before doClick runs.
    view = finder.findRequiredView(source, R.id.dialog_button_ok, "method 'buttonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buttonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_button_cancel, "method 'buttonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buttonClick(p0);
        }
      });
  }

  /**
   * Only the three fields are nulled here, so the click listeners stay attached to the buttons.
   */
  public static void reset(com.tv66.tv.dialog.WatDialog target) {
    target.dialog_message = null;
    target.dialog_title = null;
    target.other_view_layout = null;
  }
}
