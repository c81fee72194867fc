/*
 * Binds SuggestionActivity's views: it stores the suggestion text field and gives the confirm and
 * cancel buttons click listeners that call hobbiesConfirm and hobbiesCancel. Each lookup is
 * required, so source must already contain all three ids. reset clears the stored field.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class SuggestionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuggestionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sugesstion_text, "field 'sugesstion_text'");
    target.sugesstion_text = (EditText) view;
    view = finder.findRequiredView(source, R.id.sugesstion_confirm_button, "method 'hobbiesConfirm'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap does not submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hobbiesConfirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sugesstion_cancel_button, "method 'hobbiesCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.hobbiesCancel(p0);
        }
      });
  }

  public static void reset(SuggestionActivity target) {
    target.sugesstion_text = null;
  }
}
