/*
 * Binds the views of OtherIndexActivity's layout to its fields and wires its click handlers, then
 * clears those fields again on reset. inject looks up each id in source through the finder, casts
 * the view to the field's type and, for handler ids, installs a debouncing listener that calls the
 * matching method on the captured target. reset sets every bound field back to null. Binding has
 * to be done by the time OtherIndexActivity.onCreate returns from setContentView, because it uses
 * user_bg, parent_layout and title_bar_layout right after that call.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.CustomViewPager;
import com.tv66.tv.ctview.VedioInfoAndOtherIndexLayout;

public class OtherIndexActivity$$ViewInjector {
	/**
	 * Runs through the ids in a fixed order, reusing one local view variable. Each lookup either
	 * yields a view or fails the whole injection, so a layout missing any of these ids cannot be
	 * half bound.
	 */
	public static void inject(ButterKnife.Finder finder, final OtherIndexActivity target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and the quoted description names the field
		// or method in that error. Keep it in step if a field is renamed.
		view = finder.findRequiredView(source, R.id.atten_number, "field 'atten_number'");
		target.atten_number = (TextView) view;
		view = finder.findRequiredView(source, R.id.img_other_tag, "field 'img_other_tag'");
		target.img_other_tag = (ImageView) view;
		view = finder.findRequiredView(source, R.id.atten_image, "field 'atten_image'");
		target.atten_image = (ImageView) view;
		view = finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
		target.user_nickname = (TextView) view;
		// The layout id is level, but the value goes into user_level. The id and the field name
		// are deliberately not the same.
		view = finder.findRequiredView(source, R.id.level, "field 'user_level'");
		target.user_level = (TextView) view;
		view = finder.findRequiredView(source, R.id.fans_number, "field 'fans_number'");
		target.fans_number = (TextView) view;
		view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
		target.view_pager = (CustomViewPager) view;
		view = finder.findRequiredView(source, R.id.user_title, "field 'user_title'");
		// user_title is kept as a plain View with no cast, so any view type with this id is
		// accepted.
		target.user_title = view;
		view = finder.findRequiredView(source, R.id.atten_text, "field 'atten_text'");
		target.atten_text = (TextView) view;
		// This id feeds both a field and a handler, so the button is stored first and then gets
		// its listener.
		view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2' and method 'tvTab2Cliek'");
		target.tv_tab_2 = (Button) view;
		// DebouncingOnClickListener drops a rapid repeat click before forwarding it. target is
		// final so that the anonymous listener can capture it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tvTab2Cliek(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
		target.title_bar_layout = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.layout_bar, "field 'layout_bar'");
		target.layout_bar = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.user_bg, "field 'user_bg'");
		target.user_bg = (ImageView) view;
		view = finder.findRequiredView(source, R.id.img_mine_praise, "field 'img_mine_praise'");
		target.img_mine_praise = (ImageView) view;
		view = finder.findRequiredView(source, R.id.civ_iv_user_header, "field 'civ_iv_user_header'");
		target.civ_iv_user_header = (ImageView) view;
		// user_title_text_view and user_show_button both route to titleClick.
		view = finder.findRequiredView(source, R.id.user_title_text_view, "field 'user_title_txt' and method 'titleClick'");
		target.user_title_txt = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.titleClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
		target.parent_layout = (VedioInfoAndOtherIndexLayout) view;
		view = finder.findRequiredView(source, R.id.game_number, "field 'game_number'");
		target.game_number = (TextView) view;
		view = finder.findRequiredView(source, R.id.sex_image, "field 'sex_image'");
		target.sex_image = (ImageView) view;
		// The id user_progressbar fills the field progressBar.
		view = finder.findRequiredView(source, R.id.user_progressbar, "field 'progressBar'");
		target.progressBar = (ProgressBar) view;
		view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1' and method 'tvTab1Cliek'");
		target.tv_tab_1 = (Button) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tvTab1Cliek(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tab_buttom_line1, "field 'tv_tab_buttom_line1'");
		target.tv_tab_buttom_line1 = (ImageView) view;
		view = finder.findRequiredView(source, R.id.txt_mine_praise, "field 'txt_mine_praise'");
		target.txt_mine_praise = (TextView) view;
		// From here on the ids are bound only for clicks and are never stored. fansClick takes no
		// argument, so the clicked view p0 is dropped.
		view = finder.findRequiredView(source, R.id.layout_fans_number, "method 'fansClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.fansClick();
			}
		});
		view = finder.findRequiredView(source, R.id.layout_attention, "method 'attentionClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.attentionClick();
			}
		});
		// function_layout goes to atten with the clicked view. That method disables this view
		// while its request runs.
		view = finder.findRequiredView(source, R.id.function_layout, "method 'atten'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.atten(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_mine_praise, "method 'zanClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.zanClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.user_show_button, "method 'titleClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.titleClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.imgbtn_other_index_recorder, "method 'otherRecorderClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.otherRecorderClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_game, "method 'gameClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.gameClick();
			}
		});
		view = finder.findRequiredView(source, R.id.function_letter, "method 'letter'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.letter(p0);
			}
		});
		// img_return_button and return_button both call returnButtonClick.
		view = finder.findRequiredView(source, R.id.img_return_button, "method 'returnButtonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.returnButtonClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.return_button, "method 'returnButtonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.returnButtonClick(p0);
			}
		});
	}

	/**
	 * Only stored fields are nulled. Listeners stay attached to their views, and the click-only
	 * ids have nothing to clear.
	 */
	public static void reset(OtherIndexActivity target) {
		target.atten_number = null;
		target.img_other_tag = null;
		target.atten_image = null;
		target.user_nickname = null;
		target.user_level = null;
		target.fans_number = null;
		target.view_pager = null;
		target.user_title = null;
		target.atten_text = null;
		target.tv_tab_2 = null;
		target.title_bar_layout = null;
		target.layout_bar = null;
		target.user_bg = null;
		target.img_mine_praise = null;
		target.civ_iv_user_header = null;
		target.user_title_txt = null;
		target.parent_layout = null;
		target.game_number = null;
		target.sex_image = null;
		target.progressBar = null;
		target.tv_tab_1 = null;
		target.tv_tab_buttom_line1 = null;
		target.txt_mine_praise = null;
	}
}
