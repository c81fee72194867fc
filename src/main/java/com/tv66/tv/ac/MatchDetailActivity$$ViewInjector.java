/*
 * Binds MatchDetailActivity's layout views to its fields and wires three click handlers to its
 * methods, then clears those fields again. inject looks up each id through the ButterKnife Finder
 * in the given source, casts the view to the field's type and stores it on the target. reset
 * undoes only the field assignments. inject must run once the activity's views exist, because
 * every lookup here is required and none is skipped.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.OverridRightMenu;
import com.tv66.tv.keyboard.InputBarLayout;

public class MatchDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted description when the id is not found in
   * source, so a layout missing any of these ids stops injection at that lookup. The cast after it
   * fails the same way if the view has a different type.
   */
  public static void inject(ButterKnife.Finder finder, final MatchDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_2, "field 'comment_2'");
    target.comment_2 = view;
    view = finder.findRequiredView(source, R.id.comment_button_text, "field 'comment_button_text'");
    target.comment_button_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_1, "field 'comment_1'");
    target.comment_1 = view;
    view = finder.findRequiredView(source, R.id.input_bar, "field 'input_bar'");
    target.input_bar = (InputBarLayout) view;
    view = finder.findRequiredView(source, R.id.right_main_team_name, "field 'right_main_team_name'");
    target.right_main_team_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = view;
    view = finder.findRequiredView(source, R.id.right_guest_team_score, "field 'right_guest_team_score'");
    target.right_guest_team_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_main_team_score, "field 'right_main_team_score'");
    target.right_main_team_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_comment_more, "field 'layout_comment_more'");
    target.layout_comment_more = view;
    view = finder.findRequiredView(source, R.id.overrid_right_menu, "field 'overrid_right_menu'");
    target.overrid_right_menu = (OverridRightMenu) view;
    // This id is stored as a field and also bound to openMenu; the same view reference is reused
    // to attach the listener below.
    view = finder.findRequiredView(source, R.id.match_time_button, "field 'match_time_button' and method 'openMenu'");
    target.match_time_button = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls openMenu once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.right_recoment_list, "field 'right_recoment_list'");
    target.right_recoment_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.right_guest_team_name, "field 'right_guest_team_name'");
    target.right_guest_team_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_bar_text, "field 'title_bar_text'");
    target.title_bar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_main_team_logo, "field 'right_main_team_logo'");
    target.right_main_team_logo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.match_detail_list, "field 'match_detail_list'");
    target.match_detail_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_comment_button, "field 'layout_comment_button'");
    target.layout_comment_button = view;
    // Stored as a plain View because the field is declared as View; it only needs to receive
    // clicks for closeMenu.
    view = finder.findRequiredView(source, R.id.close_right_button, "field 'close_right_button' and method 'closeMenu'");
    target.close_right_button = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.right_guest_team_logo, "field 'right_guest_team_logo'");
    target.right_guest_team_logo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.title_bar_layout = (ViewGroup) view;
    // vedio_return_button is bound only to returnButton and has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.vedio_return_button, "method 'returnButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.returnButton();
        }
      });
  }

  /**
   * Nulls only the fields assigned in inject. The click listeners stay attached to their views and
   * keep a reference to the target for as long as those views exist.
   */
  public static void reset(MatchDetailActivity target) {
    target.comment_2 = null;
    target.comment_button_text = null;
    target.comment_1 = null;
    target.input_bar = null;
    target.right_main_team_name = null;
    target.comment_layout = null;
    target.right_guest_team_score = null;
    target.right_main_team_score = null;
    target.layout_comment_more = null;
    target.overrid_right_menu = null;
    target.match_time_button = null;
    target.right_recoment_list = null;
    target.right_guest_team_name = null;
    target.title_bar_text = null;
    target.right_main_team_logo = null;
    target.match_detail_list = null;
    target.layout_comment_button = null;
    target.close_right_button = null;
    target.right_guest_team_logo = null;
    target.title_bar_layout = null;
  }
}
