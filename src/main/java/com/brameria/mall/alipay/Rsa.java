/*
 * Signs content with SHA1withRSA using a Base64 PKCS#8 private key and returns the signature
 * Base64-encoded on one line.
 */
package com.brameria.mall.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝 RSA 签名
 */
public class Rsa {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * SHA1WithRSA 签名
	 * 
	 * @param content
	 *            待签名的订单信息
	 * @param privateKey
	 *            PKCS8 格式、Base64 编码的商户私钥
	 * @return Base64 编码的签名; 失败时返回 ""
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			// The content is signed as UTF-8 bytes, so the verifying side must hash the same
			// encoding.
			signature.update(content.getBytes(DEFAULT_CHARSET));
			// NO_WRAP keeps the signature text free of line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Null content or a key that is not valid PKCS#8 also ends here, because every
			// exception is caught and only printed.
			e.printStackTrace();
		}
		return "";
	}
}
