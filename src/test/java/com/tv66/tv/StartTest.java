package com.tv66.tv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void launcherShowsGameGridFromServer() throws Exception {
		final Activity a = launch();
		waitFor(() -> ((GridView) a.findViewById(R.id.attention_game_gridview)).getAdapter().getCount() > 0);
		System.out.println(texts(a.getWindow().getDecorView()));
		assertTrue(texts(a.getWindow().getDecorView()).size() > 0);
	}
}
