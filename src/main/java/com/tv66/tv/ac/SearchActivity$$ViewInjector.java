/*
 * Binds the search screen's views into a SearchActivity. inject finds six required views by id and
 * casts each into its field. It attaches debounced click listeners that call confimButton,
 * clearEditText and returnButtonClick. reset nulls the six fields but leaves the listeners in
 * place.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.FlowLayout;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    // Each lookup fails if its id is absent from the layout, so every view listed here must exist
    // in it.
    view = finder.findRequiredView(source, R.id.search_edit_view, "field 'search_edit_view'");
    target.search_edit_view = (EditText) view;
    // The same view fills confim_button and gets the listener. A performClick on that field from
    // the keyboard's search action therefore runs confimButton.
    view = finder.findRequiredView(source, R.id.confim_button, "field 'confim_button' and method 'confimButton'");
    target.confim_button = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confimButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close_image, "field 'close_image' and method 'clearEditText'");
    target.close_image = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // clearEditText takes no argument, so the clicked view is dropped.
          target.clearEditText();
        }
      });
    view = finder.findRequiredView(source, R.id.search_list, "field 'search_list'");
    target.search_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.searched_list, "field 'searched_list'");
    target.searched_list = (ListView) view;
    // return_button is bound only for its click and has no field.
    view = finder.findRequiredView(source, R.id.return_button, "method 'returnButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.returnButtonClick(p0);
        }
      });
  }

  public static void reset(SearchActivity target) {
    target.search_edit_view = null;
    target.confim_button = null;
    target.close_image = null;
    target.search_list = null;
    target.flowLayout = null;
    target.searched_list = null;
  }
}
