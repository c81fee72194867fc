/*
 * Looks up each view the activity needs by resource id and stores it in the matching field of
 * VedioListActivity. It also wires the refresh and back buttons to the activity's refresh(View)
 * and leftBack(View) through debounced click listeners. Every lookup is required, so each id must
 * exist in the source view. reset clears the same six fields.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.PullToZoomListView;

public class VedioListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VedioListActivity target, Object source) {
    View view;
    // The description string only names the field, and the method where there is one, in the error
    // raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'title_text_view'");
    target.title_text_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layout_container'");
    target.layout_container = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.iv_banner_right_fun, "field 'iv_banner_right_fun' and method 'refresh'");
    target.iv_banner_right_fun = (ImageView) view;
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one, so a quick
    // double tap does not start two refresh requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.refresh(view);
        }
      });
    target.image_listview = (PullToZoomListView) finder.findRequiredView(source, R.id.image_listview, "field 'image_listview'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back' and method 'leftBack'");
    target.iv_bar_back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.leftBack(view);
        }
      });
  }

  public static void reset(VedioListActivity target) {
    target.title_text_view = null;
    target.layout_container = null;
    target.title_bar_layout = null;
    target.iv_banner_right_fun = null;
    target.image_listview = null;
    target.iv_bar_back = null;
  }
}
