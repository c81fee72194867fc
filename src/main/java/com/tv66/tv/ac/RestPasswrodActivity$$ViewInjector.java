/*
 * Binds the password-reset screen's views into a RestPasswrodActivity. inject looks up three
 * required EditTexts by id, stores them in the activity's fields and sends clicks on the commit
 * button to getVerification. reset nulls those fields again.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class RestPasswrodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RestPasswrodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.re_newpwd_et, "field 're_newpwd_et'");
    target.re_newpwd_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.ve_code_ect, "field 've_code_ect'");
    target.ve_code_ect = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_et, "field 'new_pwd_et'");
    target.new_pwd_et = (EditText) view;
    // Only the click handler is wired here. No field holds this button, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.commit_button, "method 'getVerification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerification(p0);
        }
      });
  }

  public static void reset(RestPasswrodActivity target) {
    target.re_newpwd_et = null;
    target.ve_code_ect = null;
    target.new_pwd_et = null;
  }
}
