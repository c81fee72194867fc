/*
 * Binds the playback screen's views and click handlers for Butter Knife. inject looks up each
 * required view by id in source, casts it into the matching field of target, and wraps each
 * handler in a debouncing listener that forwards to a method of target; reset nulls the view
 * fields again. findRequiredView throws when an id is absent, and the description string names the
 * field or method for that error. Three ids (senddm_layout, frame_video_layout, enabledm_layout)
 * get only a click handler and no field, so reset has nothing to clear for them.
 */
package com.tv66.tv.ac;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.dm.DMView;

public class MatchVedioPlayActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it, so every view with a handler keeps
   * a reference to the activity for as long as that listener stays attached.
   */
  public static void inject(ButterKnife.Finder finder, final MatchVedioPlayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bnt_left, "field 'bnt_left' and method 'click'");
    target.bnt_left = (Button) view;
    // DebouncingOnClickListener suppresses a repeat click that arrives right after one it is still
    // handling, so a fast double tap reaches click() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.click();
        }
      });
    target.enable_dm_image = (ImageView) finder.findRequiredView(source, R.id.enable_dm_image, "field 'enable_dm_image'");
    view = finder.findRequiredView(source, R.id.play_video, "field 'play_video' and method 'playButtonClick'");
    target.play_video = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.playButtonClick();
        }
      });
    target.right_list_layout = (ViewGroup) finder.findRequiredView(source, R.id.right_list_layout, "field 'right_list_layout'");
    view = finder.findRequiredView(source, R.id.dmview, "field 'dmview'");
    target.dmview = (DMView) view;
    view = finder.findRequiredView(source, R.id.dm_function_button_layout, "field 'dm_function_button_layout'");
    target.dm_function_button_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title_name_bg, "field 'title_name_bg'");
    // title_name_bg is stored as a plain View with no cast, matching the field's declared View
    // type.
    target.title_name_bg = view;
    target.right_list = (ListView) finder.findRequiredView(source, R.id.right_list, "field 'right_list'");
    view = finder.findRequiredView(source, R.id.contorl_pause_button, "field 'contorl_pause_button' and method 'pauseButonClick'");
    target.contorl_pause_button = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.pauseButonClick();
        }
      });
    target.contorl_paly_seek_time_textview = (TextView) finder.findRequiredView(source, R.id.contorl_paly_seek_time_textview, "field 'contorl_paly_seek_time_textview'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = (SurfaceView) view;
    // This id and frame_video_layout both route to vedioLayout and pass the tapped view; the
    // method itself ignores which one it was.
    view = finder.findRequiredView(source, R.id.scale_image_view, "field 'scale_image_view' and method 'vedioLayout'");
    target.scale_image_view = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.vedioLayout(view);
        }
      });
    target.enable_dm = (Button) finder.findRequiredView(source, R.id.enable_dm, "field 'enable_dm'");
    view = finder.findRequiredView(source, R.id.play_border, "field 'play_border'");
    target.play_border = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.vedio_return_button, "field 'vedio_return_button' and method 'returnButtonClick'");
    target.vedio_return_button = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.returnButtonClick();
        }
      });
    target.send_dm = (Button) finder.findRequiredView(source, R.id.send_dm, "field 'send_dm'");
    // The lookup is still required even though no field is kept, so a layout without this id fails
    // here rather than losing the handler quietly.
    view = finder.findRequiredView(source, R.id.senddm_layout, "method 'sendDm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendDm();
        }
      });
    view = finder.findRequiredView(source, R.id.frame_video_layout, "method 'vedioLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.vedioLayout(view);
        }
      });
    view = finder.findRequiredView(source, R.id.enabledm_layout, "method 'enableDm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.enableDm();
        }
      });
  }

  /**
   * Clears the 17 fields that inject assigned; the click listeners set on the views are not
   * removed here.
   */
  public static void reset(MatchVedioPlayActivity target) {
    target.bnt_left = null;
    target.enable_dm_image = null;
    target.play_video = null;
    target.right_list_layout = null;
    target.dmview = null;
    target.dm_function_button_layout = null;
    target.title_name_bg = null;
    target.right_list = null;
    target.contorl_pause_button = null;
    target.contorl_paly_seek_time_textview = null;
    target.video_view = null;
    target.scale_image_view = null;
    target.enable_dm = null;
    target.play_border = null;
    target.title = null;
    target.vedio_return_button = null;
    target.send_dm = null;
  }
}
