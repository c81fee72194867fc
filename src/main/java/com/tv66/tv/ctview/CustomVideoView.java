/*
 * A VideoView that keeps a 16:9 height in normal layout and fills the screen when its full-screen
 * flag is set. The activity overload of setFullScreen changes the flag, the window's full-screen
 * mode, the orientation and the toggle button's icon together. The other fields only hold playback
 * state for callers.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tv66.tv.R;
import com.tv66.tv.ac.BaseActivity;
import com.tv66.tv.util.ViewUtils;

public class CustomVideoView extends VideoView {
    private Context context;
    private boolean fullScreen = false;
    private boolean pasued = false;
    private String vedioUrl = "";
    private int pausedDudriton = 0;
    private double seekBarValue = 0.00f;

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public CustomVideoView(Context context) {
        this(context, null);
    }

    /**
     * The context is kept for onMeasure, which needs it to read the screen size.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullScreen) {
            // In full screen the parent's specs are ignored and the view measures to the screen
            // size.
            setMeasuredDimension(ViewUtils.getScreenWidth(context),
                    ViewUtils.getScreenHeight(context));
        } else {
            // 0.5625 is 9/16, so the height follows the width at 16:9; for example, width 1080
            // gives 607.5, which is truncated to 607 and passed on with the parent's own height
            // mode.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.5625);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height, MeasureSpec.getMode(heightMeasureSpec)));
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(BaseActivity baseActivity,
            boolean fullScreen, ImageView fullButton) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            ViewUtils.fullScreen(baseActivity, true);
            baseActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullButton.setImageResource(R.drawable.exit_fullscreen);
        } else {
            ViewUtils.fullScreen(baseActivity, false);
            baseActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullButton.setImageResource(R.drawable.full_screen);
        }
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public boolean isPasued() {
        return pasued;
    }

    public void setPasued(boolean pasued) {
        this.pasued = pasued;
    }

    public int getPausedDudriton() {
        return pausedDudriton;
    }

    public void setPausedDudriton(int pausedDudriton) {
        this.pausedDudriton = pausedDudriton;
    }

    public double getSeekBarValue() {
        return seekBarValue;
    }

    public void setSeekBarValue(double seekBarValue) {
        this.seekBarValue = seekBarValue;
    }
    
    /**
     * Changes only the flag and leaves orientation, window mode and button icon as they are; the
     * size changes on the next measure pass.
     */
    public void setFullScreen(boolean fullScreen) {
   	    this.fullScreen = fullScreen;
    }

}
