/*
 * Binds GameLoginActivity's views and taps to the activity. inject looks up the complete button
 * and the game grid in source, stores them on the target, and routes taps on the complete button
 * and the login text to enter and login. reset clears the two stored fields.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class GameLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.GameLoginActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout without btn_complete stops injection at this point.
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'enter'");
    target.btnComplete = (com.gc.materialdesign.views.ButtonRectangle) view;
    // ButterKnife's debouncing listener drops a second click in the same frame, so a quick double
    // tap cannot call enter twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enter();
        }
      });
    target.attention_game_gridview = (android.widget.GridView) finder.findRequiredView(source, R.id.attention_game_gridview, "field 'attention_game_gridview'");
    // The login text is only given a listener and is not stored on the target, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }

  public static void reset(com.tv66.tv.ac.GameLoginActivity target) {
    target.btnComplete = null;
    target.attention_game_gridview = null;
  }
}
