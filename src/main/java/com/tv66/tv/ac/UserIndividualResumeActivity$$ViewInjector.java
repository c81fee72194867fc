/*
 * Binds UserIndividualResumeActivity's cancel button, submit button and text field from the given
 * source views, and sends the two button clicks to individualCancel and individualSubmit. reset
 * clears the same three fields.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class UserIndividualResumeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserIndividualResumeActivity target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must define
    // individual_cancel_button, individual_submit_button and individual_text.
    view = finder.findRequiredView(source, R.id.individual_cancel_button, "field 'individual_cancel_button' and method 'individualCancel'");
    target.individual_cancel_button = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.individualCancel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.individual_submit_button, "field 'individual_submit_button' and method 'individualSubmit'");
    target.individual_submit_button = (Button) view;
    // Debouncing drops repeat taps that come before the first is handled, which keeps one tap from
    // firing two profile posts.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.individualSubmit(p0);
        }
      });
    target.individual_text = (EditText) finder.findRequiredView(source, R.id.individual_text, "field 'individual_text'");
  }

  /**
   * Releases every view reference set by inject.
   */
  public static void reset(com.tv66.tv.ac.UserIndividualResumeActivity target) {
    target.individual_cancel_button = null;
    target.individual_submit_button = null;
    target.individual_text = null;
  }
}
