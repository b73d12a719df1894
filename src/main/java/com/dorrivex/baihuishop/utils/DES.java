/*
 * Encrypts or decrypts a string with DES in CBC mode with PKCS5 padding. The UTF-8 bytes of the
 * key serve as both the key and the IV, and the ciphertext travels as Base64 without line breaks.
 */
package com.dorrivex.baihuishop.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密：ENCODE 加密后Base64编码，DECODE Base64解码后解密
 */
public class DES {

	public String authcode(String content, String operation, String key) {
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			// 密钥取前8个字节，同时作为向量
			DESKeySpec keySpec = new DESKeySpec(keyBytes);
			IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// Only the exact string "ENCODE" encrypts. Any other operation, null included, takes
			// the decrypt branch.
			if ("ENCODE".equals(operation)) {
				cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec), iv);
				return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
			} else {
				cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec), iv);
				return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A key shorter than 8 bytes, bad Base64 or wrong padding all end here, so callers get
			// an empty string instead of an exception.
			return "";
		}
	}
}
