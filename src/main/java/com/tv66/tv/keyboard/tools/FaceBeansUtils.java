/*
 * Scans the face asset folder once and turns each GIF that loads into a FaceBean holding its
 * animated drawable and first frame, keyed by the file name before the first dot. newInstance
 * builds the map on its first call and returns the same object afterwards; getFaceBean looks one
 * face up by that key and getFaceBeans copies all of them into a new list.
 */
package com.tv66.tv.keyboard.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tv66.tv.keyboard.FaceBean;
import com.tv66.tv.keyboard.gif.GifAnimatedDrawable;
import com.tv66.tv.keyboard.gif.XqGifTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FaceBeansUtils {

	private static FaceBeansUtils faceBeansUtils ;
	public static final String FACE_DIR="face";
	private HashMap<String, FaceBean> hashMap;


	private FaceBeansUtils(Context context) {
		hashMap =new HashMap<String,FaceBean>(0);
		try {
			String[] names=context.getResources().getAssets().list(FACE_DIR);
			String[] names2 = null;
			for (String name : names) {
				// For example, smile.gif splits into smile and gif and is kept; a name without a
				// dot has one part and is skipped, and a.b.gif is skipped because its second part
				// is b.
				names2=name.split("\\.");
				if(names2.length<2){
					names2=null;
				}else {
					if(names2[1].toLowerCase(Locale.getDefault()).equals("gif")){
						FaceBean faceBean=new FaceBean();
						faceBean.setAssetFileName(FACE_DIR+"/"+name);
						faceBean.setFaceName(names2[0]);
						GifAnimatedDrawable animationDrawable=XqGifTools.getAnimationDrawable(context,faceBean);
						Drawable firstFrame =	XqGifTools.getGifFirstBitmap(context, faceBean);
						// A face is stored only when both drawables load, so every bean in the map
						// carries both.
						if(animationDrawable==null||firstFrame==null){
							continue;
						}else {
							faceBean.setGifAnimatedDrawable(animationDrawable);
							faceBean.setFirstFrame(firstFrame);
							hashMap.put(names2[0], faceBean);
						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public static FaceBeansUtils newInstance(Context context){
		if(faceBeansUtils==null){
			faceBeansUtils=new FaceBeansUtils(context);
		}
		return faceBeansUtils;
	}
	
	public FaceBean getFaceBean(String name){
		return hashMap.get(name);
	}
	
	public List<FaceBean> getFaceBeans(){
		List<FaceBean> faceBeans=new ArrayList<FaceBean>(0);
		Collection<FaceBean > collection=hashMap.values();
		faceBeans.addAll(collection);
		return faceBeans;
	}
	

}
