// Stand-in for the Vitamio player library (io.vov.vitamio): a player without decoding that keeps the
// call order, a playback clock over a fixed length, and calls its listeners on the main Looper.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private static final long DURATION = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCompletionListener onCompletionListener;
    private OnPreparedListener onPreparedListener;
    private String dataSource;
    private boolean prepared;
    private long position;
    private long startedAt = -1;
    private float speed = 1f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            startedAt = -1;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(MediaPlayer.this);
            }
        }
    };

    public MediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (prepared && startedAt < 0) {
            if (position >= DURATION) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(completion, (long) ((DURATION - position) / speed));
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            position = getCurrentPosition();
            startedAt = -1;
            handler.removeCallbacks(completion);
        }
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public long getCurrentPosition() {
        if (startedAt < 0) {
            return position;
        }
        return Math.min(DURATION, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    /**
     * Always 60000 ms once prepared, whatever the source, while Vitamio reports the media's own
     * length.
     */
    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    public void setPlaybackSpeed(float speed) {
        boolean playing = isPlaying();
        pause();
        this.speed = speed;
        if (playing) {
            start();
        }
    }

    public void stop() {
        pause();
        prepared = false;
        position = 0;
    }

    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
    }

    public void release() {
        reset();
        onCompletionListener = null;
        onPreparedListener = null;
    }

    /**
     * Draws nothing here; Vitamio renders the video frames onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * Ignored here; Vitamio keeps the screen on during playback when this is set.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * The listener is dropped and never called, unlike Vitamio, which reports playback errors to
     * it.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }
}
