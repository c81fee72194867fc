/*
 * Binds UserSettingActivity's logout button and cache-size label, and attaches click handlers for
 * the clear-cache, feedback, about and update rows. Those four rows are wired only to methods and
 * are not kept as fields. Every listener debounces, so a quick double tap runs its handler once.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonRectangle;
import com.tv66.tv.R;

public class UserSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserSettingActivity target, Object source) {
    View view;
    // The logout view doubles as a field and a click target, and it is cast to ButtonRectangle, so
    // the layout must declare that view type at login_out_button.
    view = finder.findRequiredView(source, R.id.login_out_button, "field 'login_out_button' and method 'loginOut'");
    target.login_out_button = (ButtonRectangle) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginOut();
        }
      });
    // The field name differs from the id: txt_cache_size is looked up as txt_setting_cache_size.
    target.txt_cache_size = (TextView) finder.findRequiredView(source, R.id.txt_setting_cache_size, "field 'txt_cache_size'");
    // Method-only binding, so the view is used for the listener and then dropped.
    view = finder.findRequiredView(source, R.id.clear_layout, "method 'cliearCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cliearCache(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion_layout, "method 'suggestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.suggestion(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_us_layout, "method 'abountUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.abountUs(p0);
        }
      });
    // The clicked view is passed to checkUpate, which hands it on to CheckTools.checkUpdate.
    view = finder.findRequiredView(source, R.id.update_layout, "method 'checkUpate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkUpate(p0);
        }
      });
  }

  /**
   * Only the two stored fields are nulled, since the four method-only rows were never kept.
   */
  public static void reset(com.tv66.tv.ac.UserSettingActivity target) {
    target.login_out_button = null;
    target.txt_cache_size = null;
  }
}
