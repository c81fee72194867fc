/*
 * Binds the views of a VedioOrUserSearchActivity to its fields and click handlers, and clears
 * those fields again. inject looks up each id through the finder from source, with
 * findRequiredView reporting a missing view by the quoted description, then casts it to the
 * field's type. Click listeners are DebouncingOnClickListener instances that forward to tab1, tab2
 * or returnButtonClick on the activity. reset nulls only the five view fields and leaves the
 * listeners attached.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.CustomViewPager;

public class VedioOrUserSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VedioOrUserSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tit_tv_tab_1, "field 'tit_tv_tab_1' and method 'tab1'");
    target.tit_tv_tab_1 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tab1();
        }
      });
    view = finder.findRequiredView(source, R.id.tit_tv_tab_2, "field 'tit_tv_tab_2' and method 'tab2'");
    target.tit_tv_tab_2 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tab2();
        }
      });
    view = finder.findRequiredView(source, R.id.search_view_pager, "field 'search_view_pager'");
    target.search_view_pager = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.sear_find_title_bar_layout, "field 'sear_find_title_bar_layout'");
    target.sear_find_title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.sear_tv_tab_buttom_line1, "field 'sear_tv_tab_buttom_line1'");
    target.sear_tv_tab_buttom_line1 = (ImageView) view;
    // The return button is looked up only to attach its listener and no field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.return_button, "method 'returnButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Only this handler passes the clicked view on; the tab handlers take no argument.
          target.returnButtonClick(p0);
        }
      });
  }

  public static void reset(VedioOrUserSearchActivity target) {
    target.tit_tv_tab_1 = null;
    target.tit_tv_tab_2 = null;
    target.search_view_pager = null;
    target.sear_find_title_bar_layout = null;
    target.sear_tv_tab_buttom_line1 = null;
  }
}
