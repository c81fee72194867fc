package com.tv66.tv.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Json {
	public final static String TAG = Json.class.getSimpleName();

	/**
	 * 解析json数据为T 对象
	 * 
	 * @param str
	 *            字符串数据
	 * @param beanObj
	 *            bean类名.class
	 * @return T
	 */
	public static <T> T StringToObj(String str, Class<T> beanObj) {
		T t = null;
		try {
			t = JSON.parseObject(str, beanObj);
		} catch (Exception e) {
			LogUtils.e("TAG", e);
		}
		return t;

	}

	/**
	 * 从数组中解析json数据List<T> 对象
	 * 
	 * @param str
	 *            字符串数据
	 * @param beanObj
	 *            bean类名.class
	 * @return List<T>
	 */
	public static <T> List<T> StringToList(String str, Class<T> beanObj) {
		List<T> list = null;
		try {
			list = JSON.parseArray(str, beanObj);
		} catch (Exception e) {
			LogUtils.e(TAG, e);

		}
		return list;

	}

	/**
	 * 转json字符串
	 * 
	 * @param object
	 *            对象
	 * @return String 字符串
	 */
	public static String ObjToString(Object object) {
		String string = null;
		try {
			string = JSON.toJSONString(object);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return string;
	}
}
