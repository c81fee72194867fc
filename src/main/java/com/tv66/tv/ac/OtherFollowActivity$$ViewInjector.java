/*
 * Binds the five views that OtherFollowActivity marks with @InjectView to its fields. inject looks
 * up each id in source through the ButterKnife finder, passing a field description for the
 * required-view lookup, and casts each view to its field's type; empty_view is stored as a plain
 * View.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class OtherFollowActivity$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final OtherFollowActivity target, Object source) {
		View view = finder.findRequiredView(source, R.id.pulllistview, "field 'pulllistview'");
		target.pulllistview = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
		view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
		target.empty_imageview = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
		target.empty_conent_text = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
		target.empty_title_text = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
		target.empty_view = view;
	}

	/**
	 * Clears the same five fields that inject fills, so the activity stops referring to those
	 * views.
	 */
	public static void reset(OtherFollowActivity target) {
		target.pulllistview = null;
		target.empty_imageview = null;
		target.empty_conent_text = null;
		target.empty_title_text = null;
		target.empty_view = null;
	}
}
