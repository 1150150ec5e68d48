/*
 * Exposes native encryption and decryption routines behind a lazily created singleton. The library
 * that implements them is loaded through CommonUtility when the class is initialized. The routines
 * go file to file, file to buffer, buffer to file or buffer to buffer, and most take a key buffer
 * with its length plus an integer or boolean option. The last two take a key table instead. The
 * main method runs the buffer path: it sizes the cipher output, encrypts a string with a 16-byte
 * key, then decrypts with the same key and size and prints the plain text as UTF-8.
 */
package com.obterel.utility;

import com.obterel.common.CommonUtility;

import java.io.UnsupportedEncodingException;

public class EncryptUtility {
	
	static {
		// This runs once at class initialization, so the library is loaded before getInstance
		// returns or any native method is called.
		CommonUtility.loadLibraryPath("Encrypt", "Encrypt");
	}
	public native int EncryptBufToFile(String pInputBuffer, String pszOutFile, byte[] pKeyBuf, int iKeyLen, int iMode, boolean bTrim);
	public native int CSEncryptByFile(String pXmlFile, String pceFile, byte[] pKeyBuf, int iKeyLen, int iMode, boolean bMark);
	public native byte[] DecryptFileToBuf(String pszCipherFile, byte[] pKeyBuf, int iKeyLen, int iMode);
	public native int CSDecryptByFile(String pszCipherFile, String pXmlFile, byte[] pKeyBuf, int iKeyLen, int iMode);
	public native int EncryptByFileWithKey(String pXmlFile, String pceFile, byte[] pKeyBuf, int iKeyLen, int bTrim);
	public native int DecryptByFileWithKey(String pszCipherFile, String pXmlFile, byte[] pKey, int iKeyLen, int bCacheBit);
	public native int CalculateCipherSize(String pInputBuffer, int iInputLen);
	public native int CalculatePlainSize(byte[] pCipherBuf, int iCipherLen);
	public native byte[] EncryptByBufWithKey(String pInputBuffer, int iInputLen, byte[] pKeyBuf, int iKeyLen, int bTrim );
	public native byte[] DecryptByBufWithKey(byte[] pszCipherBuf, int inCipherLen, byte[] pKeyBuf, int iKeyLen, int bCacheBit);
	public native byte[] encryptByBufWithKeyTable(byte[] pTextBuf, byte[] pKeyTable);
	public native byte[] decryptByBufWithKeyTable(byte[] pTextBuf, byte[] pKeyTable );
	
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully
	 * constructed instance.
	 */
	private static volatile EncryptUtility m_Instance = null;
	
	public static EncryptUtility getInstance() {
		// The first check skips locking once the instance exists. The second, made under the class
		// lock, stops two threads that both saw null from each creating an instance.
		if( m_Instance == null ) {
			synchronized (EncryptUtility.class) {
				if( m_Instance == null ) {
					m_Instance = new EncryptUtility();
				}
			}
		}
		return m_Instance;
	}
	
	public static void main (String[] args) {  
		  
		byte[] pKeyBuf = "1234567890123456".getBytes();   //密码 密钥
        String str = "i am a rd, and you are a studeent, hahaha!1Iok ases@@@";
        int iCipherBufSize = EncryptUtility.getInstance().CalculateCipherSize(str, str.length());
        System.out.println("Cipher Length: " + (iCipherBufSize));
        // The length passed is str.length(), a count of chars. The sample string is ASCII only, so
        // this equals its byte length.
        byte[] bEncryptCipher = EncryptUtility.getInstance().EncryptByBufWithKey(str, str.length(), pKeyBuf, 16, 1);
        System.out.println("Plain Length: " + EncryptUtility.getInstance().CalculatePlainSize(bEncryptCipher, iCipherBufSize));
        // Decryption reuses the key, key length and final option from encryption, and passes the
        // earlier computed cipher size as the cipher length.
        byte[] bDecryptPlain = EncryptUtility.getInstance().DecryptByBufWithKey(bEncryptCipher, iCipherBufSize, pKeyBuf, 16, 1);
        try {
			System.out.println(new String(bDecryptPlain,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }  

}
