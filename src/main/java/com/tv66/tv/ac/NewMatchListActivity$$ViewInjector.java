/*
 * Binds NewMatchListActivity's view fields to views found by ID under the given source, and
 * attaches debounced click listeners that call its handler methods. Each findRequiredView call
 * carries a description of the field or method it serves, so a missing view fails with that name
 * in the message. The listeners reach the activity through the final target captured when inject
 * runs. reset later sets the same fields back to null.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.ctview.NewMatchLayout;
import com.tv66.tv.ctview.ScaleImageView;

public class NewMatchListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewMatchListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.parent_layout = (NewMatchLayout) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_tab_buttom_line1, "field 'tv_tab_buttom_line1'");
    target.tv_tab_buttom_line1 = (ImageView) view;
    // This button both fills a field and gets a listener. Its description names the two, so a
    // missing ID reports both the field and tvTab2Cliek.
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2' and method 'tvTab2Cliek'");
    target.tv_tab_2 = (Button) view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTab2Cliek(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_match_title, "field 'new_match_title'");
    target.new_match_title = view;
    view = finder.findRequiredView(source, R.id.tab_button_layout, "field 'tab_button_layout'");
    target.tab_button_layout = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1' and method 'tvTab1Cliek'");
    target.tv_tab_1 = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTab1Cliek(p0);
      }
    });
    // The title text opens the same state as match_show_button below, since both call showMatch.
    view = finder.findRequiredView(source, R.id.new_match_title_text_view, "field 'new_match_title_text_view' and method 'showMatch'");
    target.new_match_title_text_view = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_image, "field 'header_image'");
    target.header_image = (ScaleImageView) view;
    view = finder.findRequiredView(source, R.id.logo_image, "field 'logo_image'");
    target.logo_image = (ImageView) view;
    // The description names only a method, so this view gets a listener but is stored in no field
    // of the target.
    view = finder.findRequiredView(source, R.id.match_show_button, "method 'showMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.match_return_button, "method 'returnButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnButtonClick(p0);
      }
    });
  }

  /**
   * Only the ten view fields are cleared; the listeners set by inject remain on the views.
   */
  public static void reset(NewMatchListActivity target) {
    target.parent_layout = null;
    target.view_pager = null;
    target.tv_tab_buttom_line1 = null;
    target.tv_tab_2 = null;
    target.new_match_title = null;
    target.tab_button_layout = null;
    target.tv_tab_1 = null;
    target.new_match_title_text_view = null;
    target.header_image = null;
    target.logo_image = null;
  }
}
