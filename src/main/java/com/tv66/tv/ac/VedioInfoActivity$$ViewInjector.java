/*
 * Binds the video detail activity's layout views and click handlers by resource id. inject looks
 * up each view through the finder, stores it in the matching field of the target and, for five
 * views, attaches a click listener that calls the target's handler method. reset clears the stored
 * view fields once the views are no longer needed; the click listeners stay on the views.
 * findRequiredView fails when a view is absent, and the quoted description names the field or
 * method that asked for it.
 */
package com.tv66.tv.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tv66.tv.R;
import com.tv66.tv.ctview.CustomVideoView;
import com.tv66.tv.ctview.ScaleImageView;
import com.tv66.tv.keyboard.InputBarLayout;
import com.tv66.tv.util.update.REvalutionView;

public  class VedioInfoActivity$$ViewInjector {
  /**
   * The single local view variable is reused for every lookup, so each listener captures only the
   * final target, and each handler runs against the activity's own fields.
   */
  public static void inject(ButterKnife.Finder finder, final VedioInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vedio_return_button, "field 'vedio_return_button' and method 'returnButtonClick'");
    target.vedio_return_button = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so returnButtonClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {

        target.returnButtonClick();

      }
    });
    view = finder.findRequiredView(source, R.id.vedio_view, "field 'vedio_view'");
    target.vedio_view = (CustomVideoView) view;
    view = finder.findRequiredView(source, R.id.contorl_paly_seek_time_textview, "field 'contorl_paly_seek_time_textview'");
    target.contorl_paly_seek_time_textview = (TextView) view;
    view = finder.findRequiredView(source, R.id.input_bar, "field 'input_bar'");
    target.input_bar = (InputBarLayout) view;
    view = finder.findRequiredView(source, R.id.play_border, "field 'play_border'");
    target.play_border = (ImageView) view;
    view = finder.findRequiredView(source, R.id.play_video, "field 'play_video' and method 'playVedio'");
    target.play_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {

        target.playVedio();

      }
    });
    view = finder.findRequiredView(source, R.id.contorl_seek_bar, "field 'contorl_seek_bar'");
    target.contorl_seek_bar = (REvalutionView) view;
    view = finder.findRequiredView(source, R.id.contorl_full_screen_button, "field 'contorl_full_screen_button' and method 'fullScreen'");
    target.contorl_full_screen_button = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {

        target.fullScreen();

      }
    });
    view = finder.findRequiredView(source, R.id.contorl_bottom_margin_view, "field 'contorl_bottom_margin_view'");
    target.contorl_bottom_margin_view = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.scale_image_view, "field 'scale_image_view'");
    target.scale_image_view = (ScaleImageView) view;
    view = finder.findRequiredView(source, R.id.contorl_pause_button, "field 'contorl_pause_button' and method 'pauseVedio'");
    target.contorl_pause_button = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {

        target.pauseVedio();

      }
    });
    view = finder.findRequiredView(source, R.id.ac_vedio_item_time, "field 'ac_vedio_item_time'");
    target.ac_vedio_item_time = (TextView) view;
    // frame_video_layout has no field in the activity; only its click is bound, and the clicked
    // view is passed on to vedioLayout.
    view = finder.findRequiredView(source, R.id.frame_video_layout, "method 'vedioLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {

        target.vedioLayout(p0);

      }
    });
  }

  /**
   * Nulls exactly the thirteen fields that inject assigned; frame_video_layout has no field to
   * clear, and the listeners set in inject are not removed.
   */
  public static void reset(VedioInfoActivity target) {
    target.vedio_return_button = null;
    target.vedio_view = null;
    target.contorl_paly_seek_time_textview = null;
    target.input_bar = null;
    target.play_border = null;
    target.play_video = null;
    target.contorl_seek_bar = null;
    target.contorl_full_screen_button = null;
    target.contorl_bottom_margin_view = null;
    target.list_view = null;
    target.scale_image_view = null;
    target.contorl_pause_button = null;
    target.ac_vedio_item_time = null;
  }
}
