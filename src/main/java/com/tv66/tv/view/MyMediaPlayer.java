/*
 * Keeps one shared Vitamio player: getInstance creates it lazily on its first call, and
 * releaseMediaPlayer frees that player before swapping in a fresh, reset one.
 */
package com.tv66.tv.view;

import android.content.Context;

import com.tv66.tv.ac.BaseActivity;

import io.vov.vitamio.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer{

    private static MyMediaPlayer instance;

    private MyMediaPlayer(Context context) {
        super(context);
    }

    public static MyMediaPlayer getInstance(BaseActivity baseActivity) {
        if (instance == null) {
            instance = new MyMediaPlayer(baseActivity);
        }
        return instance;
    }
    public static void releaseMediaPlayer(BaseActivity baseActivity) {
        instance.release();
        // Replacing the static field means later getInstance calls return the new player, not the
        // released one.
        instance = new MyMediaPlayer(baseActivity);
        instance.reset();
    }

}
