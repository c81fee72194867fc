/*
 * Connects the views of the fragment's inflated layout to the fields of a VideoInfoFragment, and
 * attaches click handlers to three of them. inject looks up each required view in source through
 * the ButterKnife finder, casts it to the field's declared type and stores it on target. For the
 * user image, the follow button and the more-likes button, it also sets a listener that forwards
 * the click to a fragment method. reset nulls the same sixteen fields, so it must run only after
 * inject, once the views are no longer used.
 */
package com.tv66.tv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class VideoInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.fragment.VideoInfoFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source; the
    // description string names the field and method for that error message.
    view = finder.findRequiredView(source, 2131362153, "field 'user_image' and method 'userImageClcik'");
    target.user_image = (android.widget.ImageView) view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on the avatar
    // calls userImageClcik once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.userImageClcik();
        }
      });
    view = finder.findRequiredView(source, R.id.who_zan_text, "field 'who_zan_text'");
    target.who_zan_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.h_listview, "field 'h_listview'");
    // Each cast must match the view type declared in the layout, or inject fails with a
    // ClassCastException.
    target.h_listview = (com.meetme.android.horizontallistview.HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.fans_number, "field 'fans_number'");
    target.fans_number = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.act_content, "field 'act_content'");
    target.act_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.create_time_textview, "field 'create_time_textview'");
    target.create_time_textview = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.act_ti, "field 'act_ti'");
    target.act_ti = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.emptyview = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_level, "field 'user_level'");
    target.user_level = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131362155, "field 'care_about_button' and method 'careAboutButtonClick'");
    target.care_about_button = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Unlike the other two handlers, this one passes the clicked view along, because
          // careAboutButtonClick disables and animates that view.
          target.careAboutButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131362344, "field 'more_zan_button' and method 'whoMoreZan'");
    target.more_zan_button = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.whoMoreZan();
        }
      });
    view = finder.findRequiredView(source, R.id.img_vinfo_tag, "field 'img_vinfo_tag'");
    target.img_vinfo_tag = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.recommend_vedios, "field 'recommend_vedios'");
    target.recommend_vedios = (com.tv66.tv.ctview.NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.play_number, "field 'play_number'");
    target.play_number = (android.widget.TextView) view;
  }

  /**
   * Drops every reference taken in inject so the fragment no longer holds the views; any fragment
   * method that touches these fields afterwards would hit null.
   */
  public static void reset(com.tv66.tv.fragment.VideoInfoFragment target) {
    target.user_image = null;
    target.who_zan_text = null;
    target.scrollview = null;
    target.h_listview = null;
    target.fans_number = null;
    target.act_content = null;
    target.create_time_textview = null;
    target.user_name = null;
    target.act_ti = null;
    target.emptyview = null;
    target.user_level = null;
    target.care_about_button = null;
    target.more_zan_button = null;
    target.img_vinfo_tag = null;
    target.recommend_vedios = null;
    target.play_number = null;
  }
}
