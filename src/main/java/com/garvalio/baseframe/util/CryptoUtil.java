/*
 * Computes hex message digests and DESede encryption of UTF-8 strings, carrying ciphertext as
 * uppercase hex text. encrypt and decrypt share keyBytes to turn any key string into a 24-byte
 * key, and toHex and fromHex are inverse encodings, so output from encrypt can be passed straight
 * to decrypt with the same key. Exceptions are caught and printed, and the caller receives an
 * empty string instead.
 */
package com.garvalio.baseframe.util;

import android.text.TextUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具。 <br/>
 * 1、摘要计算 <br/>
 * 2、简单3DES加解密 <br/>
 */
public class CryptoUtil {

    private final static String TAG = CryptoUtil.class.getSimpleName();

    /**
     * 给字符串做摘要运算，输出其哈希值（返回hex形式字符串，全小写）
     *
     * @param data 原始数据
     * @return hex形式摘要字符串
     */
    public static String md5Hex(String data) {
        String md5Result = "";
        if (TextUtils.isEmpty(data)) {
            return md5Result;
        }

        byte[] keyBytes = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            md5.update(data.getBytes("utf-8"));
            keyBytes = md5.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the digest step threw, keyBytes is still null and toHex returns the empty string;
        // otherwise the uppercase hex from toHex is lowercased here.
        md5Result = toHex(keyBytes).toLowerCase();
        return md5Result;
    }

    /**
     * 使用3DES算法加密数据（返回hex形式加密串）
     *
     * @param data 原始数据
     * @param key  密钥
     * @return
     */
    public static String encrypt(String data, String key) {
        byte[] encryptBytes = null;
        try {
            SecretKey deskey = new SecretKeySpec(keyBytes(key), "DESede");
            // Only the algorithm name is given, so mode and padding are the provider's defaults;
            // decrypt requests the same string so both sides match.
            Cipher enCipher = Cipher.getInstance("DESede");
            enCipher.init(Cipher.ENCRYPT_MODE, deskey);
            encryptBytes = enCipher.doFinal(data.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHex(encryptBytes);
    }

    /**
     * 使用3DES算法解密数据（返回utf-8字符串，解密错误返回空字符串）
     *
     * @param hexdata 原始数据
     * @param key     密钥
     * @return
     */
    public static String decrypt(String hexdata, String key) {
        String decryptString = "";
        try {
            SecretKey deskey = new SecretKeySpec(keyBytes(key), "DESede");
            Cipher decipher = Cipher.getInstance("DESede");
            decipher.init(Cipher.DECRYPT_MODE, deskey);
            // fromHex reads pairs of hex digits; a non-hex pair throws inside this try, and the
            // result stays the empty string.
            byte[] decryptBytes = decipher.doFinal(fromHex(hexdata));
            decryptString = new String(decryptBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptString;
    }

    /**
     * bytes转hex
     *
     * @param data bytes
     * @return hex格式字符串
     */
    private static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF maps signed bytes to 0 through 255: byte -1 becomes 255, giving ff
            // and then FF, while byte 10 gives a, which the check below pads to 0A.
            String byteStr = Integer.toHexString(data[i] & 0xFF);
            if (byteStr.length() == 1) {
                result.append("0");
            }
            result.append(byteStr.toUpperCase());
        }
        return result.toString();
    }

    /**
     * hex转bytes
     *
     * @param data hex格式数据
     * @return bytes
     */
    private static byte[] fromHex(String data) {
        // Two characters make one byte: 0AFF gives {10, -1}, and an odd trailing character is
        // dropped by the integer division.
        byte[] b = new byte[data.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int pos = i * 2;
            b[i] = (byte) (Integer.valueOf(data.substring(pos, pos + 2), 16).intValue());
        }
        return b;
    }

    /**
     * 补足24bytes密钥
     *
     * @param key 密钥字符串
     * @return 密钥字节
     */
    private static byte[] keyBytes(String key) {
        byte[] keyByte = new byte[24];
        try {
            byte[] temp = key.getBytes("utf-8");
            // Shorter keys are padded with zero bytes and longer ones are cut to 24: a 10-byte key
            // fills positions 0 to 9 and leaves 10 to 23 as zero.
            if (keyByte.length > temp.length) {
                System.arraycopy(temp, 0, keyByte, 0, temp.length);
            } else {
                System.arraycopy(temp, 0, keyByte, 0, keyByte.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyByte;
    }
}
