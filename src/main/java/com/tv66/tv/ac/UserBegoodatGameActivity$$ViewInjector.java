/*
 * Binds UserBegoodatGameActivity's finish button, row container and add-game layout. It attaches
 * debounced click listeners that call finishEdit and AddBegoodgame. The container is bound without
 * a listener, because its rows get their own listeners in the activity. reset nulls the three
 * fields.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;

public class UserBegoodatGameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserBegoodatGameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish_edit_button, "field 'finish_edit_button' and method 'finishEdit'");
    target.finish_edit_button = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishEdit(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_layout, "field 'container_layout'");
    target.container_layout = (LinearLayout) view;
    // Any view can take a click listener, so the RelativeLayout itself acts as the add button.
    view = finder.findRequiredView(source, R.id.begoondat_addgame_layout, "field 'begoondat_addgame_layout' and method 'AddBegoodgame'");
    target.begoondat_addgame_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.AddBegoodgame(p0);
        }
      });
  }

  public static void reset(UserBegoodatGameActivity target) {
    target.finish_edit_button = null;
    target.container_layout = null;
    target.begoondat_addgame_layout = null;
  }
}
