/*
 * Sizes and empties the internal and external cache directories. getFolderSize walks both trees
 * adding file lengths, getFormatSize turns the byte total into a unit string, and deleteContent
 * removes everything beneath each root while keeping the roots.
 */
package com.tv66.tv.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存：内部缓存目录与外部缓存目录（图片缓存也在其中）
 */
public class CacheClearTool {

	public static String getTotalCacheSize(Context context) {
		// getExternalCacheDir can be null when external storage is absent; getFolderSize returns 0
		// for it.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteContent(context.getCacheDir());
		deleteContent(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] files = file.listFiles();
		// listFiles returns null for a plain file, so the file's own length is its size; an empty
		// directory gives an empty array and sums to 0.
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	/**
	 * 删除目录下的全部文件，目录本身保留
	 */
	private static void deleteContent(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteContent(f);
			// Children are removed first, because File.delete fails on a directory that still has
			// contents.
			f.delete();
		}
	}

	/**
	 * 例：0KB、12.50KB、3.20MB、1.05GB
	 */
	private static String getFormatSize(long size) {
		// Example: 500 bytes is 0.49 KB, under 1, so "0KB"; 3,355,443 bytes is 3276.8 KB, past
		// 1024, so it is divided again and shown in MB.
		double kb = size / 1024.0;
		if (kb < 1) {
			return "0KB";
		} else if (kb < 1024) {
			return DFTools.getFormatStr(kb) + "KB";
		} else if (kb < 1024 * 1024) {
			return DFTools.getFormatStr(kb / 1024) + "MB";
		}
		return DFTools.getFormatStr(kb / 1024 / 1024) + "GB";
	}
}
