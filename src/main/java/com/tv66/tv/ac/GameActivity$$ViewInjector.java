/*
 * Binds GameActivity's single grid view by id, requiring it to be present, and reset clears that
 * field again.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class GameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attention_game_gridview, "field 'attention_game_gridview'");
    target.attention_game_gridview = (GridView) view;
  }

  public static void reset(GameActivity target) {
    target.attention_game_gridview = null;
  }
}
