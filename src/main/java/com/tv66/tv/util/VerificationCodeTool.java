/*
 * Draws a 120 by 48 image with four random digits and three noise lines. The same getBitmap call
 * also stores the digits, so getCode only ever matches the most recent image.
 */
package com.tv66.tv.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次 getBitmap() 生成新的4位数字码，getCode() 返回最近一次的码
 */
public class VerificationCodeTool {

	/**
	 * Digit x positions follow from these values: 10 + i × 100 / 4 gives 10, 35, 60 and 85.
	 */
	private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4;
	private static VerificationCodeTool instance;
	private final Random random = new Random();
	/**
	 * Empty until the first getBitmap call, so getCode returns "" before any image exists.
	 */
	private String code = "";

	/**
	 * Creates the instance lazily on first call; later calls return the same object and its stored
	 * code.
	 */
	public static VerificationCodeTool getInstance() {
		if (instance == null) {
			instance = new VerificationCodeTool();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(random.nextInt(10));
		}
		// The code is replaced before drawing, so any earlier code stops matching once a new image
		// is requested.
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text size 33.6 px; the baseline is 33.6 plus 0 to 7 px of random jitter, which keeps the
		// digits inside the 48 px height.
		paint.setTextSize(HEIGHT * 0.7f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			// Each channel is limited to 0–149, so digits stay dark against the white background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / LENGTH, HEIGHT * 0.7f + random.nextInt(8), paint);
		}
		// Lines use full-range colours and are drawn after the digits, so they may cross them.
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
