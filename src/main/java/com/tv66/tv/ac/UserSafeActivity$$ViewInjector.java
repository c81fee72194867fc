/*
 * Connects the change-password and reset-password views in UserSafeActivity's layout to modifyPwd
 * and RestPwd. No fields are kept, so reset has nothing to clear.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class UserSafeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.UserSafeActivity target, Object source) {
    View view;
    // The view is required: a layout without modify_pwd makes inject fail with this description.
    view = finder.findRequiredView(source, R.id.modify_pwd, "method 'modifyPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyPwd();
        }
      });
    view = finder.findRequiredView(source, R.id.reset_password, "method 'RestPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.RestPwd();
        }
      });
  }

  /**
   * Empty because inject stores no view references on the target.
   */
  public static void reset(com.tv66.tv.ac.UserSafeActivity target) {
  }
}
