/*
 * Binds the five view fields of MyMatchs to views looked up by id in the given source, and clears
 * them again. Each lookup passes a field description that findRequiredView uses in its error when
 * the id is not found, and each result is cast to the field's declared type.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tv66.tv.R;

public class MyMatchs$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyMatchs target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
    target.empty_conent_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
    target.empty_imageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
    target.pulllistview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
    target.empty_title_text = (TextView) view;
  }

  /**
   * Undoes inject by nulling every field it set, so the activity stops holding references to those
   * views.
   */
  public static void reset(MyMatchs target) {
    target.empty_view = null;
    target.empty_conent_text = null;
    target.empty_imageview = null;
    target.pulllistview = null;
    target.empty_title_text = null;
  }
}
