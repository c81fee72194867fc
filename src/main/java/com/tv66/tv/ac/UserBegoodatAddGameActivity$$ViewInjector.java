/*
 * Binds UserBegoodatAddGameActivity's cancel button, submit button and text field to its fields.
 * It wires the two buttons to goodatCancel and goodatConfirm through debounced listeners. All
 * three lookups are required, so the source must contain every id. reset nulls the same three
 * fields, so the activity stops holding the views.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class UserBegoodatAddGameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserBegoodatAddGameActivity target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.begoodat_addgame_cancel_button, "field 'begoodat_addgame_cancel_button' and method 'goodatCancel'");
    target.begoodat_addgame_cancel_button = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goodatCancel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.begoodat_addgame_submit_button, "field 'begoodat_addgame_submit_button' and method 'goodatConfirm'");
    target.begoodat_addgame_submit_button = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goodatConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.begoodat_addgame_text, "field 'begoodat_addgame_text'");
    target.begoodat_addgame_text = (EditText) view;
  }

  public static void reset(UserBegoodatAddGameActivity target) {
    target.begoodat_addgame_cancel_button = null;
    target.begoodat_addgame_submit_button = null;
    target.begoodat_addgame_text = null;
  }
}
