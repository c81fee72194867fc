/*
 * Binds UserHobbiesActivity's cancel button, text field and confirm button from the given source
 * views, and routes the two button clicks to hobbiesCancel and hobbiesConfirm. reset later drops
 * those three references.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class UserHobbiesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserHobbiesActivity target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this field and method description when the
    // id is missing, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.hobbies_cancel_button, "field 'hobbies_cancel_button' and method 'hobbiesCancel'");
    target.hobbies_cancel_button = (Button) view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap on confirm does not post twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hobbiesCancel(p0);
        }
      });
    target.hobbies_text = (EditText) finder.findRequiredView(source, R.id.hobbies_text, "field 'hobbies_text'");
    view = finder.findRequiredView(source, R.id.hobbies_confirm_button, "field 'hobbies_confirm_button' and method 'hobbiesConfirm'");
    target.hobbies_confirm_button = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hobbiesConfirm(p0);
        }
      });
  }

  /**
   * Nulls every field that inject filled, so the activity stops holding the views.
   */
  public static void reset(com.tv66.tv.ac.UserHobbiesActivity target) {
    target.hobbies_cancel_button = null;
    target.hobbies_text = null;
    target.hobbies_confirm_button = null;
  }
}
