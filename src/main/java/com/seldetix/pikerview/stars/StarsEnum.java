package com.seldetix.pikerview.stars;

/** The twelve signs; the name of each is what the server keeps. */
public enum StarsEnum {
	白羊座, 金牛座, 双子座, 巨蟹座, 狮子座, 处女座, 天秤座, 天蝎座, 射手座, 摩羯座, 水瓶座, 双鱼座
}
