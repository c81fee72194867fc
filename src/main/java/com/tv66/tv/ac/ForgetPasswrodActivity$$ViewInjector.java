/*
 * Binds ForgetPasswrodActivity's two buttons and four text fields by id and wires both buttons'
 * clicks. The reset button calls resetPwd and the code button calls getVerification, each through
 * a debouncing listener. Every view is looked up as required, and each is cast to its field's
 * type. reset nulls the six fields but does not remove the click listeners from the views.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gc.materialdesign.views.ButtonRectangle;
import com.tv66.tv.R;

public class ForgetPasswrodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPasswrodActivity target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports what depended
    // on it.
    view = finder.findRequiredView(source, R.id.reset_pwd_button, "field 'reset_pwd_button' and method 'resetPwd'");
    target.reset_pwd_button = (ButtonRectangle) view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls resetPwd once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPwd(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.et_register_phone_number, "field 'et_register_phone_number'");
    target.et_register_phone_number = (EditText) view;

    view = finder.findRequiredView(source, R.id.new_pwd_et, "field 'new_pwd_et'");
    target.new_pwd_et = (EditText) view;

    // The code button gets the same debounced wiring, this time routed to getVerification.
    view = finder.findRequiredView(source, R.id.invidate_button, "field 'invidate_button' and method 'getVerification'");
    target.invidate_button = (ButtonRectangle) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerification(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.re_newpwd_et, "field 're_newpwd_et'");
    target.re_newpwd_et = (EditText) view;

    view = finder.findRequiredView(source, R.id.invidate_et, "field 'invidate_et'");
    target.invidate_et = (EditText) view;
  }

  /**
   * Clears exactly the six fields that inject assigned.
   */
  public static void reset(ForgetPasswrodActivity target) {
    target.reset_pwd_button = null;
    target.et_register_phone_number = null;
    target.new_pwd_et = null;
    target.invidate_button = null;
    target.re_newpwd_et = null;
    target.invidate_et = null;
  }
}
