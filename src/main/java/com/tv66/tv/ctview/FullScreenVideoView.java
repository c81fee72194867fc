/*
 * A VideoView that always measures itself to the full screen size. Otherwise it only stores
 * playback state set by callers: the URL, a paused flag, a paused position and a seek bar value.
 */
package com.tv66.tv.ctview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.tv66.tv.util.ViewUtils;

public class FullScreenVideoView extends VideoView {
    private Context context;
    private String vedioUrl = "";
    private boolean currentPaused = false;
    private int pausedDudriton = 0;
    private double seekBarValue = 0.00f;

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public FullScreenVideoView(Context context) {
        // Delegates through the two-argument constructor and ends with defStyle -1.
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The context is kept because onMeasure needs it to look up the screen size.
        this.context = context;
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view takes the screen width and height whatever
        // its parent offers.
        setMeasuredDimension(ViewUtils.getScreenWidth(context),
                ViewUtils.getScreenHeight(context));
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public boolean isCurrentPaused() {
        return currentPaused;
    }

    public void setCurrentPaused(boolean currentPaused) {
        this.currentPaused = currentPaused;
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
}
