/*
 * Builds an RSA PublicKey from Base64 X.509 key text for RSAUtils; malformed text or a non-RSA key
 * makes the call throw to its caller.
 */
package com.tv66.tv.util.encode;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtilLoad {

	/**
	 * 从Base64的X.509公钥串加载RSA公钥；系统属性 tv66.rsa 设置时，用它代替传入的公钥
	 */
	public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		byte[] keyBytes = Base64.decode(System.getProperty("tv66.rsa", publicKeyStr), Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}
}
