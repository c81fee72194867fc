/*
 * Binds views from the activity's layout to the fields of VedioInfo2Activity and attaches click
 * handlers that call back into the activity. ButterKnife calls inject with a Finder that looks
 * views up in the given source, and reset later drops the field references. Every lookup is
 * required, so inject must run only after the layout containing all these ids has been set. Until
 * it has run, the injected fields are null and the click handlers are never called.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class VedioInfo2Activity$$ViewInjector {
    /**
     * Looks up each id and stores it in the matching field. Where a handler is declared, it also
     * sets a listener that forwards the clicked view to the target method; target is final so the
     * anonymous listeners can capture it. Every listener is a DebouncingOnClickListener, which
     * filters rapid repeated clicks before doClick runs. The order of the lookups does not matter,
     * because each id is handled independently.
     */
    public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.VedioInfo2Activity target, Object source) {
        View view;
        // The description string is only for the error raised when the id is missing. It names
        // both the field and the handler, so a layout change points straight at what depends on
        // the view.
        view = finder.findRequiredView(source, R.id.zan_layout, "field 'zan_layout' and method 'zanLayoutClike'");
        target.zan_layout = (LinearLayout) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zanLayoutClike(p0);
            }
        });
        // The casts to custom view classes fail with a ClassCastException here if the layout
        // declares a different view type under this id.
        target.scale_image_view = (com.tv66.tv.ctview.ScaleImageView) finder.findRequiredView(source, R.id.scale_image_view, "field 'scale_image_view'");
        view = finder.findRequiredView(source, R.id.new_vedio_title, "field 'new_vedio_title'");
        // Kept as a plain View with no cast, so any view type under this id is accepted.
        target.new_vedio_title = view;
        target.input_bar = (com.tv66.tv.keyboard.InputBarLayout) finder.findRequiredView(source, R.id.input_bar, "field 'input_bar'");
        view = finder.findRequiredView(source, R.id.zan_button_text, "field 'zan_button_text'");
        target.zan_button_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.function_layout, "field 'function_layout'");
        target.function_layout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tv_tab_2' and method 'tvTab2Cliek'");
        target.tv_tab_2 = (Button) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvTab2Cliek(p0);
            }
        });
        target.zan_image_view = (ImageView) finder.findRequiredView(source, R.id.zan_image_view, "field 'zan_image_view'");
        view = finder.findRequiredView(source, R.id.comments_button_text, "field 'comments_button_text'");
        target.comments_button_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.c_title_layout, "field 'c_title_layout'");
        target.c_title_layout = view;
        view = finder.findRequiredView(source, R.id.collection_layout, "field 'collection_layout' and method 'collectionLayout'");
        target.collection_layout = (LinearLayout) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectionLayout(p0);
            }
        });
        // The id vedio_show_button is stored in the field vedio_show; the field name and the id
        // differ.
        view = finder.findRequiredView(source, R.id.vedio_show_button, "field 'vedio_show' and method 'titleClick'");
        target.vedio_show = (ImageView) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleClick(p0);
            }
        });
        target.view_pager = (com.tv66.tv.ctview.CustomViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        view = finder.findRequiredView(source, R.id.vedio_return_button, "field 'vedio_return_button' and method 'returnButtonClick'");
        target.vedio_return_button = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnButtonClick(p0);
            }
        });
        target.tv_tab_buttom_line1 = (ImageView) finder.findRequiredView(source, R.id.tv_tab_buttom_line1, "field 'tv_tab_buttom_line1'");
        view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tv_tab_1' and method 'tvTab1Cliek'");
        target.tv_tab_1 = (Button) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvTab1Cliek(p0);
            }
        });
        // The title text and the vedio_show button both route to titleClick, so either one
        // restores the normal title styling.
        view = finder.findRequiredView(source, R.id.new_vedio_title_text_view, "field 'new_vedio_title_text_view' and method 'titleClick'");
        target.new_vedio_title_text_view = (TextView) view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleClick(p0);
            }
        });
        target.collection_image_view = (ImageView) finder.findRequiredView(source, R.id.collection_image_view, "field 'collection_image_view'");
        view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
        target.parent_layout = (com.tv66.tv.ctview.VedioPlayLayout) view;
        // From here on, the ids bind only a handler and no field, so reset has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.play_video, "method 'playVedio'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVedio(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_vedio_jubao, "method 'vedioJubaoClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.vedioJubaoClick(p0);
            }
        });
        // comments_layout shares tvTab1Cliek with tv_tab_1, so tapping the comment counter opens
        // the same page as the first tab.
        view = finder.findRequiredView(source, R.id.comments_layout, "method 'tvTab1Cliek'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvTab1Cliek(p0);
            }
        });
        // The second return button uses the same returnButtonClick handler as the first, so both
        // go through the activity's back handling.
        view = finder.findRequiredView(source, R.id.vedio_return_button1, "method 'returnButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnButtonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_layout, "method 'shareButtonClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareButtonClick(p0);
            }
        });
    }

    /**
     * Nulls only the fields that inject assigned. The click listeners stay attached to the views,
     * and the handler-only ids are untouched.
     */
    public static void reset(com.tv66.tv.ac.VedioInfo2Activity target) {
        target.zan_layout = null;
        target.scale_image_view = null;
        target.new_vedio_title = null;
        target.input_bar = null;
        target.zan_button_text = null;
        target.function_layout = null;
        target.tv_tab_2 = null;
        target.zan_image_view = null;
        target.comments_button_text = null;
        target.c_title_layout = null;
        target.collection_layout = null;
        target.vedio_show = null;
        target.view_pager = null;
        target.vedio_return_button = null;
        target.tv_tab_buttom_line1 = null;
        target.tv_tab_1 = null;
        target.new_vedio_title_text_view = null;
        target.collection_image_view = null;
        target.parent_layout = null;
    }
}
