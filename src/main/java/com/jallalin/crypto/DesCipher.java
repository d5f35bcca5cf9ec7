/*
 * Encrypts UTF-8 text with DES in CBC mode with PKCS5 padding and returns it through
 * Base64.encode; decrypt reverses this. Both use the same key string, cut or padded to 8
 * characters by buildKey, and the IV held in iv. Any exception inside the try yields an empty
 * string.
 */
package com.jallalin.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
	
	// DES/CBC 使用的固定 IV
	private static byte[] iv = { 1,2,3,4,5,6,7,8 };

	public static String encrypt(final String input) {

		final String key = "YOUR_DES_KEY";
		// An empty key gives an empty result without encrypting.
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		final String tempkey = buildKey(key);
		final IvParameterSpec ivSpec = new IvParameterSpec(iv);
		final SecretKeySpec desKey = new SecretKeySpec(tempkey.getBytes(),
				"DES");
		try {
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, desKey, ivSpec);
			final byte[] results = cipher.doFinal(input.getBytes("utf-8"));
			
			return Base64.encode(results);
			
		} catch (final Exception e) {
		}
		return "";
	}

	/**
	 * DES needs an 8-character key here: a longer key keeps its first 8 characters and a shorter
	 * one is padded with '*', so abc becomes abc*****; an empty key gives null.
	 */
	private static String buildKey(final String key) {
		String tempKey = null;
		if (!TextUtils.isEmpty(key)) {
			final int keyLength = key.length();
			if (keyLength > 8) {
				tempKey = key.substring(0, 8);
			} else {
				final int remainLength = 8 - keyLength;
				final StringBuilder sb = new StringBuilder(key);
				for (int i = 0; i < remainLength; i++) {
					sb.append("*");
				}
				tempKey = sb.toString();
			}
		}
		return tempKey;
	}

	public static String decrypt(final String secret) {

		final String key = "YOUR_DES_KEY";
		final String tempkey = buildKey(key);
		byte[] input = Base64.decode(secret);
		final IvParameterSpec ivSpec = new IvParameterSpec(iv);
		final SecretKeySpec desKey = new SecretKeySpec(tempkey.getBytes(),
				"DES");
		try {
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, desKey, ivSpec);
			byte[] results = null;
			
			// A wrong key or broken padding makes doFinal throw, which also ends in the empty
			// string.
			results = cipher.doFinal(input);
			
			return new String(results, "utf-8");

		} catch (final Exception e) {
			
		}
		return "";
	}
}
