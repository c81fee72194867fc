/*
 * Binds views from a source to the fields of a UserFavorActivity and routes their clicks to its
 * handler methods. inject looks up each id as a required view, stores most of them in the target's
 * fields, and attaches debounced click listeners that forward the clicked view to right, left or
 * finish. reset clears the same fields afterward, so inject must run before any handler or field
 * is used.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class UserFavorActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserFavorActivity target, Object source) {
    	View view;
        // The quoted text names the field and method this id feeds, so a lookup failure can report
        // what was expected.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'right'");
        target.btnRight = (Button) view;
        // The debouncing listener forwards to target.right only through doClick, which keeps rapid
        // repeated taps from firing the handler back to back.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(android.view.View p0) {
                target.right(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.line_notice, "field 'line_notice'");
        target.line_notice = view;
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'left'");
        target.btnLeft = (Button) view;
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(android.view.View p0) {
                target.left(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
        target.ll_button = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.main, "field 'main'");
        target.main = (ViewGroup) view;
        // This id only wires a click to finish and is stored in no field, which is why reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.return_button, "method 'finish'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(android.view.View p0) {
                target.finish(p0);
              }
            });
      }

  /**
   * Nulls exactly the five fields inject assigned, dropping the activity's references to its
   * views; the listeners already set on those views are left in place.
   */
  public static void reset(com.tv66.tv.ac.UserFavorActivity target) {
        target.btnRight = null;
        target.line_notice = null;
        target.btnLeft = null;
        target.ll_button = null;
        target.main = null;
      }
}
