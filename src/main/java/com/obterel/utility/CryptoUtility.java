package com.obterel.utility;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the values that the installer stores encrypted, such as the database password:
 * AES-128 in ECB mode with PKCS#5 padding, under one fixed 16-byte key.
 */
public class CryptoUtility {

	private static final byte[] AES_KEY = "ObterelSvcKey128".getBytes();

	/**
	 * Returns the plain bytes, or null when the input is not a cipher text made with this key.
	 */
	public byte[] decryptMemoryToMemory(byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
			return cipher.doFinal(encrypted);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
