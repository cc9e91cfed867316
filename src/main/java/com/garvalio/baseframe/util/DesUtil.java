/*
 * Encrypts a UTF-8 string with single DES in CBC mode with PKCS5 padding, using the KEY and IV
 * constants, and returns the ciphertext as Base64 text.
 */
package com.garvalio.baseframe.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des加密工具
 */
public class DesUtil {

	private static final String DES_MODE = "DES/CBC/PKCS5Padding";
	private static final String CHARSET = "UTF-8";
	private static final String KEY = "cw7Pet2k";
	private static final String IV = "pv4Chw9n";

	public static String encryptDes(String data) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance(DES_MODE);
		// DESKeySpec takes the first 8 bytes of the key's UTF-8 encoding, and CBC needs the 8-byte
		// IV built below; anything decrypting this output must use the same key, IV and mode.
		DESKeySpec desKeySpec = new DESKeySpec(KEY.getBytes(CHARSET));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory
				.generateSecret(desKeySpec);
		IvParameterSpec iv = new IvParameterSpec(IV.getBytes(CHARSET));
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] cipherData = cipher.doFinal(data.getBytes(CHARSET));
		return encodeBase64(cipherData);
	}

	public static String encodeBase64(byte[] input) {
		// Base64.DEFAULT inserts line breaks every 76 characters and at the end, so callers that
		// compare or embed the result may need to strip them.
		return Base64.encodeToString(input, Base64.DEFAULT);
	}
}
