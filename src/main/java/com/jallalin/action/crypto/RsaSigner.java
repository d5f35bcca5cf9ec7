/*
 * Signs a string's UTF-8 bytes with SHA1withRSA using a Base64 PKCS8 RSA private key, and returns
 * the signature Base64-encoded; any exception along the way is printed and turned into null.
 */
package com.jallalin.action.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * SHA1WithRSA による署名処理
 *
 */
public final class RsaSigner {

	/**
	 * 
	 * @param content 署名対象の文字列
	 * @param privatekey Base64 形式の PKCS8 秘密鍵
	 * @return Base64 形式の署名、失敗時は null
	 */
	public static String sign(String content, String privatekey) {
		try {
			byte[] der = Base64.decode(privatekey);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(der);
			// The key factory comes from the provider named "BC", which must be registered, while
			// the Signature below uses the default provider lookup.
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
			PrivateKey priKey = keyFactory.generatePrivate(keySpec);
			
			Signature signer = Signature.getInstance("SHA1WithRSA");
			signer.initSign(priKey);
			signer.update(content.getBytes("UTF-8"));
			byte[] signed = signer.sign();
			String signature = Base64.encode(signed);
			return signature;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
