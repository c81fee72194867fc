/*
 * Hashes a file's bytes with MD5 and returns lower-case hex.
 */
package com.tv66.tv.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Tools {

	/**
	 * 文件的MD5，32位小写十六进制；读取失败返回空串
	 */
	public static String MD5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Reads in 8192-byte chunks and passes only len bytes each time, so the short last
			// chunk adds no stale buffer data.
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// The mask gives a value from 0 to 255 and %02x pads it, so each byte becomes
				// exactly two digits, e.g. 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.e("MD5Tools", e);
			return "";
		} finally {
			// Closing happens on both paths; a failure while closing is ignored so the result
			// already chosen is still returned.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
