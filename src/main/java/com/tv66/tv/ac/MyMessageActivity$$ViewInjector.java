/*
 * Binds the activity's tab bar, its two tab buttons and the tab underline to MyMessageActivity
 * fields, and routes clicks to its right, left and finish(View) methods. inject sets all of these
 * up, and reset clears only the four view fields.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class MyMessageActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MyMessageActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the binding that
    // failed.
    view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
    target.ll_button = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_msg_notice, "field 'btn_msg_notice' and method 'right'");
    target.btn_msg_notice = (Button) view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap switches the page only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.right(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_msg_letter, "field 'btn_msg_letter' and method 'left'");
    target.btn_msg_letter = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.left(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_notice, "field 'line_notice'");
    target.line_notice = view;
    // The return button is bound only for its click, so no field holds it.
    view = finder.findRequiredView(source, R.id.imgbtn_msg_return, "method 'finish'");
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
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  public static void reset(MyMessageActivity target) {
    target.ll_button = null;
    target.btn_msg_notice = null;
    target.btn_msg_letter = null;
    target.line_notice = null;
  }
}
