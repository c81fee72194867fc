/*
 * Encrypts with a public key loaded by RsaUtilLoad, one PKCS#1 block at a time, joining the cipher
 * blocks.
 */
package com.tv66.tv.util.encode;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class RSAUtils {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * 公钥加密，超过一块（密钥字节数-11）时分块加密后拼接
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		PublicKey key = RsaUtilLoad.loadPublicKey(publicKey);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS#1 padding takes 11 bytes per block: a 1024-bit key gives 128 - 11 = 117 plain
		// bytes, so 300 bytes go as 117, 117 and 66, giving 384 cipher bytes; empty input gives an
		// empty result.
		int maxBlock = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += maxBlock) {
			out.write(cipher.doFinal(data, offset, Math.min(maxBlock, data.length - offset)));
		}
		return out.toByteArray();
	}
}
