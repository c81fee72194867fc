/*
 * Binds SetNikeNameActivity's input layout, moving line, commit button and nickname field. It
 * routes commit button clicks to getVerification through ButterKnife's DebouncingOnClickListener,
 * which filters rapid repeat clicks. reset sets the fields back to null but leaves the click
 * listener on the button.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.MoveLineView;

public class SetNikeNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.SetNikeNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_layout, "field 'relative_input'");
    target.relative_input = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_move_line, "field 'moveLineView'");
    target.moveLineView = (MoveLineView) view;
    // One lookup serves both the commit_button field and the click binding for getVerification.
    view = finder.findRequiredView(source, R.id.commit_button, "field 'commit_button' and method 'getVerification'");
    target.commit_button = (Button) view;
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerification(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_nikename, "field 'et_nikename'");
    target.et_nikename = (EditText) view;
  }

  public static void reset(com.tv66.tv.ac.SetNikeNameActivity target) {
    target.relative_input = null;
    target.moveLineView = null;
    target.commit_button = null;
    target.et_nikename = null;
  }
}
