/*
 * Stand-in for the native Encrypt library that com.obterel.utility.EncryptUtility loads, with only
 * the four natives that its main calls. A cipher buffer holds the plain length (4 bytes, big
 * endian), then the text in AES-128-ECB with PKCS#7 padding through OpenSSL's libcrypto.
 * The key is the first 16 bytes of pKeyBuf; bTrim and bCacheBit are not used.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

#define HEADER_SIZE 4
#define BLOCK_SIZE 16

/* Runs AES-128-ECB over in (encrypt 1, decrypt 0); returns the output length, or -1. */
static int aes_crypt(int encrypt, const unsigned char *key, const unsigned char *in, int inLen, unsigned char *out)
{
	EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
	int len = 0, finalLen = 0;
	int ok = ctx != NULL
		&& EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, key, NULL, encrypt)
		&& EVP_CipherUpdate(ctx, out, &len, in, inLen)
		&& EVP_CipherFinal_ex(ctx, out + len, &finalLen);
	EVP_CIPHER_CTX_free(ctx);
	return ok ? len + finalLen : -1;
}

static jbyteArray to_array(JNIEnv *env, const unsigned char *buf, int len)
{
	jbyteArray result = (*env)->NewByteArray(env, len);
	if (result != NULL)
		(*env)->SetByteArrayRegion(env, result, 0, len, (const jbyte *)buf);
	return result;
}

JNIEXPORT jint JNICALL Java_com_obterel_utility_EncryptUtility_CalculateCipherSize(JNIEnv *env, jobject self,
		jstring pInputBuffer, jint iInputLen)
{
	return HEADER_SIZE + (iInputLen / BLOCK_SIZE + 1) * BLOCK_SIZE;
}

JNIEXPORT jint JNICALL Java_com_obterel_utility_EncryptUtility_CalculatePlainSize(JNIEnv *env, jobject self,
		jbyteArray pCipherBuf, jint iCipherLen)
{
	unsigned char header[HEADER_SIZE];
	if (iCipherLen < HEADER_SIZE || (*env)->GetArrayLength(env, pCipherBuf) < HEADER_SIZE)
		return -1;
	(*env)->GetByteArrayRegion(env, pCipherBuf, 0, HEADER_SIZE, (jbyte *)header);
	return (header[0] << 24) | (header[1] << 16) | (header[2] << 8) | header[3];
}

JNIEXPORT jbyteArray JNICALL Java_com_obterel_utility_EncryptUtility_EncryptByBufWithKey(JNIEnv *env, jobject self,
		jstring pInputBuffer, jint iInputLen, jbyteArray pKeyBuf, jint iKeyLen, jint bTrim)
{
	unsigned char key[BLOCK_SIZE];
	jbyteArray result = NULL;
	if (iKeyLen < BLOCK_SIZE || (*env)->GetArrayLength(env, pKeyBuf) < BLOCK_SIZE)
		return NULL;
	(*env)->GetByteArrayRegion(env, pKeyBuf, 0, BLOCK_SIZE, (jbyte *)key);

	const char *text = (*env)->GetStringUTFChars(env, pInputBuffer, NULL);
	int textLen = (int)strlen(text);
	if (iInputLen < textLen)
		textLen = iInputLen < 0 ? 0 : iInputLen;
	unsigned char *out = malloc(HEADER_SIZE + textLen + BLOCK_SIZE);
	int len = aes_crypt(1, key, (const unsigned char *)text, textLen, out + HEADER_SIZE);
	if (len >= 0) {
		out[0] = textLen >> 24;
		out[1] = textLen >> 16;
		out[2] = textLen >> 8;
		out[3] = textLen;
		result = to_array(env, out, HEADER_SIZE + len);
	}
	free(out);
	(*env)->ReleaseStringUTFChars(env, pInputBuffer, text);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_obterel_utility_EncryptUtility_DecryptByBufWithKey(JNIEnv *env, jobject self,
		jbyteArray pszCipherBuf, jint inCipherLen, jbyteArray pKeyBuf, jint iKeyLen, jint bCacheBit)
{
	unsigned char key[BLOCK_SIZE];
	jbyteArray result = NULL;
	if (iKeyLen < BLOCK_SIZE || (*env)->GetArrayLength(env, pKeyBuf) < BLOCK_SIZE
			|| inCipherLen < HEADER_SIZE || (*env)->GetArrayLength(env, pszCipherBuf) < inCipherLen)
		return NULL;
	(*env)->GetByteArrayRegion(env, pKeyBuf, 0, BLOCK_SIZE, (jbyte *)key);

	unsigned char *in = malloc(inCipherLen);
	unsigned char *out = malloc(inCipherLen);
	(*env)->GetByteArrayRegion(env, pszCipherBuf, 0, inCipherLen, (jbyte *)in);
	int len = aes_crypt(0, key, in + HEADER_SIZE, inCipherLen - HEADER_SIZE, out);
	if (len >= 0)
		result = to_array(env, out, len);
	free(in);
	free(out);
	return result;
}
