/*
 * Binds the five views that OtherGameActivity marks with @InjectView to its fields. inject looks
 * up each id in source through the ButterKnife finder, passing a field description, and casts each
 * view to its field's type; empty_view stays a plain View.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class OtherGameActivity$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final OtherGameActivity target, Object source) {
		View view = finder.findRequiredView(source, R.id.empty_imageview, "field 'empty_imageview'");
		target.empty_imageview = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.empty_conent_text, "field 'empty_conent_text'");
		target.empty_conent_text = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.attention_game_gridview, "field 'attention_game_gridview'");
		target.attention_game_gridview = (android.widget.GridView) view;
		view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
		target.empty_view = view;
		view = finder.findRequiredView(source, R.id.empty_title_text, "field 'empty_title_text'");
		target.empty_title_text = (android.widget.TextView) view;
	}

	/**
	 * Clears the same five fields that inject sets.
	 */
	public static void reset(OtherGameActivity target) {
		target.empty_imageview = null;
		target.empty_conent_text = null;
		target.attention_game_gridview = null;
		target.empty_view = null;
		target.empty_title_text = null;
	}
}
