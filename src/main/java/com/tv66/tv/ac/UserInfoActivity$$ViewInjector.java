/*
 * Binds the views of UserInfoActivity's layout to its fields and routes their clicks to its
 * handler methods. inject looks up each view by id in source through the ButterKnife Finder, casts
 * it to the field's type and stores it on target. Where a handler exists, it also attaches a
 * debouncing click listener that calls that method. reset later clears the same fields, so the
 * activity stops holding the view objects. Every lookup is required, so inject can only succeed
 * once all these ids exist in source.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv66.tv.R;
import com.tv66.tv.ctview.CircleImageView;
import com.tv66.tv.ctview.ScalerHeaderScrollView;

public class UserInfoActivity$$ViewInjector {
  /**
   * source is the object the views are searched in; target receives both the field values and the
   * listeners, which capture it as a final reference.
   */
  public static void inject(final ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    View view;
    // The quoted text names the field or method the view is for, so a missing view can be reported
    // by name; every lookup here is required.
    view = finder.findRequiredView(source, R.id.tag_goodat_games_display, "field 'tag_goodat_games_display'");
    target.tag_goodat_games_display = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScalerHeaderScrollView) view;
    view = finder.findRequiredView(source, R.id.tag_constellation_display, "field 'tag_constellation_display'");
    target.tag_constellation_display = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_reg_time_display, "field 'tag_reg_time_display'");
    target.tag_reg_time_display = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_sex_disply, "field 'tag_sex_disply'");
    target.tag_sex_disply = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_sex_img, "field 'img_user_sex'");
    target.img_user_sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tag_hibbits_disply, "field 'tag_hibbits_disply'");
    target.tag_hibbits_disply = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'user_nick_name'");
    target.user_nick_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_age_disply, "field 'tag_age_disply'");
    target.tag_age_disply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_modify_user_head, "field 'tag_modify_user_head'");
    target.tag_modify_user_head = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_address_disply, "field 'tag_address_disply'");
    target.tag_address_disply = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_modify_bg, "field 'tag_modify_bg'");
    target.tag_modify_bg = (TextView) view;
    // user_bg is both stored in a field and wired to modifyUserBg, as the description says.
    view = finder.findRequiredView(source, R.id.user_bg, "field 'user_bg' and method 'modifyUserBg'");
    target.user_bg = (ImageView) view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // double tap does not open two pickers or start two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyUserBg(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.individual_resume_disply, "field 'individual_resume_disply'");
    target.individual_resume_disply = (TextView) view;
    // header_view keeps the plain View type, so no cast is needed.
    view = finder.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.header_view = view;
    // The avatar image and the modify_user_head row further down both call modifyUserHead,
    // matching the two ids in that method's @OnClick.
    view = finder.findRequiredView(source, R.id.civ_iv_user_header, "field 'civ_iv_user_header' and method 'modifyUserHead'");
    target.civ_iv_user_header = (CircleImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyUserHead(p0);
        }
      });
    // From here on the views only get a listener and are not kept in a field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.user_hibbits, "method 'userHibbits'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userHibbits(p0);
        }
      });
    // rl_modify_bg is the second view wired to modifyUserBg, next to user_bg above.
    view = finder.findRequiredView(source, R.id.rl_modify_bg, "method 'modifyUserBg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyUserBg(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_recommend, "method 'userInfoIndividualResume'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userInfoIndividualResume(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.modify_user_head, "method 'modifyUserHead'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyUserHead(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_sex, "method 'userSex'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userSex(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_goodat_games, "method 'userGoodatGames'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userGoodatGames(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_age, "method 'userAge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userAge(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_constellation, "method 'userConstellation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userConstellation(p0);
        }
      });
  }

  /**
   * reset only nulls the injected fields; it does not remove the listeners set by inject.
   */
  public static void reset(UserInfoActivity target) {
    target.tag_goodat_games_display = null;
    target.scrollview = null;
    target.tag_constellation_display = null;
    target.tag_reg_time_display = null;
    target.tag_sex_disply = null;
    target.img_user_sex = null;
    target.tag_hibbits_disply = null;
    target.user_nick_name = null;
    target.tag_age_disply = null;
    target.tag_modify_user_head = null;
    target.tag_address_disply = null;
    target.tag_modify_bg = null;
    target.user_bg = null;
    target.individual_resume_disply = null;
    target.header_view = null;
    target.civ_iv_user_header = null;
  }
}
