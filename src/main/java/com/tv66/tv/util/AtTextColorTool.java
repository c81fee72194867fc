/*
 * Colours every @-mention in a text. Each match of AT_GET_TEXT gets its own copy of the given
 * span's foreground colour, and the marked-up text is returned.
 */
package com.tv66.tv.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtTextColorTool {
	public static final String AT_GET_TEXT = "@(\\S*)[\\s]+";

	public static SpannableString getSpannableString(String content, ForegroundColorSpan atNickNameColorSpan) {
		// 获取SpannableString对象
		SpannableString contentSpannableString = new SpannableString(content);

		// 编译正则表达式
		Pattern p = Pattern.compile(AT_GET_TEXT);
		// 匹配字符串
		Matcher m = p.matcher(content);
		if (m != null) {
			while (m.find()) {
				// 获取匹配到的具体字符
				int start = m.start();
				int end = m.end();
				// 设置高亮
				contentSpannableString.setSpan(new ForegroundColorSpan(atNickNameColorSpan.getForegroundColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return contentSpannableString;
		} else {
			return contentSpannableString;
		}

	}

}
