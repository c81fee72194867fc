/*
 * Runs in native graphics mode on a fixed 360 by 640 dp screen, so the saved image has a real size
 * and pixels that were actually drawn.
 */
package com.tv66.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (README): Robolectric, as the host, creates ImabarApp from the manifest and starts
 * the launcher activity against the API replacement; prints what the screen shows and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		final Activity a = launch();
		// A grid with at least one item means the first data load has come back and filled the
		// screen.
		waitFor(() -> ((GridView) a.findViewById(R.id.attention_game_gridview)).getAdapter().getCount() > 0);
		View screen = a.getWindow().getDecorView();
		System.out.println("Screen: " + a.getClass().getSimpleName() + " " + texts(screen));
		// The bitmap takes the decor view's laid-out size, so the window must already be measured
		// when this runs.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// frames until the grid's layout animation has run, each with its drawing time as a frame has
		for (int i = 0; i < 20; i++) {
			// Before each draw, the attach info's drawing time is set to the current uptime, which
			// animations read to decide how far they have run. Each loop then moves the clock 100
			// ms, about two seconds over 20 frames.
			ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			screen.draw(new Canvas(shot));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality of 100 has no effect; the path is relative to the
		// working directory.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
