/*
 * Reads image bytes from streams, decodes them into Bitmaps, and writes Bitmaps out to files as
 * JPEG.
 */
package com.tv66.tv.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tv66.tv.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像、背景图片的读取与保存
 */
public class ImageFileTools {

	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		// decodeByteArray returns null for bytes it cannot decode, and a null array throws here.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	/**
	 * 读完并关闭流
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1 KB chunks until read returns -1, so the whole stream ends up in memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		return out.toByteArray();
	}

	/**
	 * 以JPEG保存，已有文件被覆盖
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			// Failures are only logged here, so the caller gets no sign that the file wasn't
			// written.
			LogUtils.e("ImageFileTools", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
