/*
 * Binds the views of VedioPlayActivity's layout to its fields and attaches click handlers that
 * call its methods. inject runs after the layout exists: it looks each id up in the source through
 * the Finder, casts the view to the field's declared type and stores it. Views that only carry a
 * handler are looked up but not stored. reset clears the stored view fields so the activity no
 * longer holds them.
 */
package com.tv66.tv.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.tv66.tv.R;

public class VedioPlayActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes the Finder fail; the
   * quoted text names the field or method involved. A view whose real type differs from the cast
   * throws ClassCastException at that assignment.
   */
  public static void inject(ButterKnife.Finder finder, final com.tv66.tv.ac.VedioPlayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enable_dm_image, "field 'enable_dm_image'");
    target.enable_dm_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.vedio_view, "field 'vedio_view'");
    target.vedio_view = (android.view.SurfaceView) view;
    view = finder.findRequiredView(source, R.id.finshed_layout, "field 'finshed_layout'");
    target.finshed_layout = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.contorl_paly_seek_time_textview, "field 'contorl_paly_seek_time_textview'");
    target.contorl_paly_seek_time_textview = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.play_button, "field 'play_button' and method 'playButtonClick'");
    target.play_button = (android.widget.FrameLayout) view;
    // Clicks go through ButterKnife's debouncing listener, which drops a second click that arrives
    // before the first has been handled. Quick repeated taps therefore reach playButtonClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.playButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'title_text_view'");
    target.title_text_view = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.vedio_return_button, "field 'vedio_return_button' and method 'returnButton'");
    target.vedio_return_button = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.returnButton();
        }
      });
    view = finder.findRequiredView(source, R.id.play_border, "field 'play_border'");
    target.play_border = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.enable_dm, "field 'enable_dm'");
    target.enable_dm = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.full_title_layout, "field 'full_title_layout'");
    target.full_title_layout = (android.widget.RelativeLayout) view;
    // image_view is both a stored field and a click target. The same frameClick handler is also
    // attached to frame_layout further down, so a tap on either one toggles the title and control
    // bars.
    view = finder.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'frameClick'");
    target.image_view = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.frameClick();
        }
      });
    view = finder.findRequiredView(source, R.id.control_layout, "field 'control_layout'");
    target.control_layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.send_dm, "field 'send_dm'");
    target.send_dm = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.dmview, "field 'dmview'");
    target.dmview = (com.tv66.tv.ctview.dm.DMView) view;
    view = finder.findRequiredView(source, R.id.contorl_pause_button, "field 'contorl_pause_button' and method 'pauseButonClick'");
    target.contorl_pause_button = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pauseButonClick();
        }
      });
    // From here on the views serve only as click targets, so the looked-up view goes into no field
    // and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.enabledm_layout, "method 'enableDm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.enableDm();
        }
      });
    view = finder.findRequiredView(source, R.id.exit_button, "method 'exitButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.exitButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_button, "method 'shareButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.senddm_layout, "method 'sendDm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendDm();
        }
      });
    view = finder.findRequiredView(source, R.id.re_play_button, "method 'replayButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.replayButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.frame_layout, "method 'frameClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.frameClick();
        }
      });
  }

  /**
   * Only the fifteen field-bound views are set to null. The listeners that inject attached stay on
   * the views themselves.
   */
  public static void reset(com.tv66.tv.ac.VedioPlayActivity target) {
    target.enable_dm_image = null;
    target.vedio_view = null;
    target.finshed_layout = null;
    target.contorl_paly_seek_time_textview = null;
    target.play_button = null;
    target.title_text_view = null;
    target.vedio_return_button = null;
    target.play_border = null;
    target.enable_dm = null;
    target.full_title_layout = null;
    target.image_view = null;
    target.control_layout = null;
    target.send_dm = null;
    target.dmview = null;
    target.contorl_pause_button = null;
  }
}
