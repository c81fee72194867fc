/*
 * Works with files in a "66play" folder under external storage, or under the app cache when
 * external storage is missing. getImbaDir creates the folder on demand, and every other public
 * method goes through it. getCustomDeviceId keeps a random UUID in a "deviceID" file so later
 * calls return the same ID, and the bitmap methods write and check "<name>.jpg" files there.
 */
package com.tv66.tv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class SdCardTools {

	public static final String Play66 = "66play";

	/**
	 * 获取 66play目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getImbaDir(Context context) {
		File sdcard = getRootFile(context);
		File imbar = new File(sdcard, Play66);
		if (!imbar.exists()) {
			// Created on first use; the File is returned whether or not mkdirs succeeded.
			imbar.mkdirs();
		}
		return imbar;
	}

	/**
	 * 获取 随机ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getCustomDeviceId(Context context) {
		File file = new File(getImbaDir(context), "deviceID");
		// "1" is what comes back whenever creating, writing, reading or closing the file throws.
		String id = "1";
		if (!file.exists()) {
			OutputStream out = null;
			try {
				// First run: create the file and write a fresh 36-character UUID with no newline,
				// which readLine later returns whole.
				file.createNewFile();
				out = new FileOutputStream(file);
				id = UUID.randomUUID().toString();
				out.write(id.getBytes());
			} catch (Exception e) {
				id = "1";
			} finally {
				if (out != null)
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						id = "1";
					}
			}
		} else {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				// readLine gives null for an empty file, so an empty deviceID file makes this
				// method return null.
				id = reader.readLine();
			} catch (Exception e) {
				id = "1";
			} finally {
				if (reader != null)
					try {
						reader.close();
					} catch (IOException e) {
						id = "1";
					}
			}
		}
		return id;
	}

	/**
	 * 外部存储根目录，不可用时使用缓存目录
	 */
	private static File getRootFile(Context context) {
		File sdcard = Environment.getExternalStorageDirectory();
		// Uses the app's private cache directory when external storage returns null or doesn't
		// exist.
		if (sdcard == null || !sdcard.exists()) {
			sdcard = context.getCacheDir();
		}
		return sdcard;
	}

	public static void saveMyBitmap(String bitName, Bitmap mBitmap, Context context) {
		// The ".jpg" suffix is added here and in fileIsMissing, so both must be given the same
		// bitName.
		File f = new File(getImbaDir(context), bitName + ".jpg");
		try {
			// Returns false if the file already exists; the FileOutputStream below then truncates
			// it, so saving under the same name overwrites.
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing is written if the stream can't be opened, though the empty file made above
			// may stay.
			return;
		}
		// Writes PNG data into a file ending in ".jpg".
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean fileIsMissing(String bitName,Context context) {
		File f = new File(getImbaDir(context), bitName + ".jpg");
		// True when no saved file for bitName exists in the folder saveMyBitmap writes to.
		return !f.exists();
	}
}
