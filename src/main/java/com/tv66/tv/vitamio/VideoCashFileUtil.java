/*
 * Turns a video URL into a playback Uri backed by a cache file on external storage. getVideoUri
 * asks getLocalFile for a file in the tv66 folder, named with the URL's uppercase MD5 hex digest.
 * It then uses the cached file, a cache: Uri pairing that file with the URL, or the plain URL when
 * there is no storage, hashing fails or the file can't be created. The single MessageDigest is
 * static state that is reset before each hash.
 */
package com.tv66.tv.vitamio;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class VideoCashFileUtil {
	
	public static final String CASH_DIR = "tv66";
	public static final String SuffixStr = "66tv";
	public static final String TAG = "VideoCashFileUtil";
	
	
	public static final Uri getVideoUri(String vedioUrl){
		
		File file = getLocalFile(vedioUrl);
		
		Uri uri;
		
		if(file == null){// cant get the exterl storage, just use the vedio url as the video's uri;
			uri = Uri.parse(vedioUrl);
		}
		else if(file.exists() && file.length() > 100){//the cash file exsit, use the file's uri;
			uri = Uri.parse(file.getAbsolutePath());
		}
		else{//the cash file is not exist, create one, and use the "cache:" scheme
			try{
				file.deleteOnExit();
				file.createNewFile();
				// The Uri has the form cache:<absolute file path>:<video url>, so the player gets
				// both the file to fill and the source.
				uri = Uri.parse("cache:" + file.getAbsolutePath() + ":" + vedioUrl);
			}catch(IOException e){
				Log.e(TAG, e.toString());
				uri = Uri.parse(vedioUrl);
			}
		}
		
		return uri;
	}
	
	
    private static File getLocalFile(String pVedioUrl) {
        File result = null;
        File file = Environment.getExternalStorageDirectory();
        if (file != null && file.exists()) {
            File saveDir = new File(file, CASH_DIR);
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            
            // The same URL always hashes to the same 32-character name, so a later play finds the
            // file saved earlier.
            String fileNameString = MD5(pVedioUrl);
            if(fileNameString != null && !"".equals(fileNameString)){
                result = new File(saveDir, fileNameString + "." + SuffixStr);
            }
        }
        return result;
    } 
    
    
    /**
     * Every MD5 call shares this digest; if the algorithm is unavailable it stays null, and MD5
     * then returns null through the caught exception.
     */
    private static MessageDigest messagedigest = null;
    static {
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
        }
    }   
    
    private static String MD5(String oriStr) {
        String strDes = null;
        try {
            byte[] bt = oriStr.getBytes();
            messagedigest.reset();
            messagedigest.update(bt);
            bt = messagedigest.digest();
            strDes = bytesToHexString(bt).toUpperCase(Locale.CHINA);
        } catch (Exception ignored) {
        }
        return strDes;
    }

    private static String bytesToHexString(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp = null;
        if (bts != null && bts.length > 0) {
            for (int i = 0; i < bts.length; i++) {
                // Masking with 0xFF keeps negative bytes in 0–255, and one-digit results get a
                // leading 0, so 0x0A becomes "0a".
                tmp = (Integer.toHexString(bts[i] & 0xFF));
                if (tmp.length() < 2) {
                    des.append(0);
                }
                des.append(tmp);
            }
            return des.toString();
        }
        return null;
    }
    
}
