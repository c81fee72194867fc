/*
 * Turns each bracketed face name in a SpannableString into an ImageSpan of that face's first
 * frame, then shows the text.
 */
package com.tv66.tv.keyboard.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tv66.tv.keyboard.FaceBean;
import com.tv66.tv.keyboard.tools.FaceBeansUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows text whose "[name]" parts, where name is a face of assets/face, become that face's image.
 */
public class GifTextView extends TextView {

	/**
	 * Matches "[name]" with no bracket inside the name, and group 1 is the name; in "a[[smile]]"
	 * only "[smile]" matches.
	 */
	private static final Pattern FACE = Pattern.compile("\\[([^\\[\\]]+)\\]");

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the spans already on the text (e.g. the @ colour); unknown names stay as text.
	 */
	public void setGifText(SpannableString text) {
		FaceBeansUtils faces = FaceBeansUtils.newInstance(getContext());
		// Faces are square at 1.3 times the text size; for example, 40 px text gives 52 px faces.
		int size = (int) (getTextSize() * 1.3f);
		Matcher m = FACE.matcher(text);
		while (m.find()) {
			FaceBean faceBean = faces.getFaceBean(m.group(1));
			if (faceBean != null) {
				// newDrawable gives each span its own drawable, so setBounds here does not resize
				// other users of the same frame.
				Drawable face = faceBean.getFirstFrame().getConstantState().newDrawable(getResources());
				face.setBounds(0, 0, size, size);
				text.setSpan(new ImageSpan(face, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(text);
	}
}
