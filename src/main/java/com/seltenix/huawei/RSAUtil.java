package com.seltenix.huawei;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256withRSA signs and checks, with keys and signatures in Base64.
 */
public class RSAUtil {

	private static final String ALGORITHM = "SHA256withRSA";

	/**
	 * @param privateKey PKCS#8 private key, Base64
	 * @return the signature over data, Base64
	 */
	public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		Signature signature = Signature.getInstance(ALGORITHM);
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
		signature.update(data);
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	/**
	 * @param publicKey X.509 public key, Base64
	 * @param sign      the signature, Base64
	 */
	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
		Signature signature = Signature.getInstance(ALGORITHM);
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(keySpec));
		signature.update(data);
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
