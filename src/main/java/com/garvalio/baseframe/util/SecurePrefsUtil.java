/*
 * Stores strings in private SharedPreferences encrypted with CryptoUtil and reads them back
 * decrypted. Writing and reading derive the key the same way, so a value saved here only reads
 * back correctly through the load methods. The variants without a preferName use the file
 * prefs_name.
 */
package com.garvalio.baseframe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences使用工具类
 */
public class SecurePrefsUtil {

    private static String encryptText(String text) {
        return CryptoUtil.encrypt(text, CryptoUtil.md5Hex(""));
    }

    private static String decryptText(String text) {
        return CryptoUtil.decrypt(text, CryptoUtil.md5Hex(""));
    }

    /**
     * 保存字符串
     *
     * @param context
     * @param preferName SharedPreferences name
     * @param key        key
     * @param value      String value
     */
    public static void saveSecureString(Context context, String preferName, String key, String value) {
        SharedPreferences sharePreferences = context.getSharedPreferences(preferName, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        // The stored text is the hex output of CryptoUtil.encrypt; commit writes synchronously
        // before returning.
        editor.putString(key, encryptText(value));
        editor.commit();
    }

    /**
     * 未设置preferName，采用默认prefs_name
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveSecureValue(Context context, String key, String value) {
        saveSecureString(context, "prefs_name", key, value);
    }

    /**
     * 加载SharedPreferences中的字符串
     *
     * @param context
     * @param preferName
     * @param key
     * @param defValue
     * @return
     */
    public static String loadSecureString(Context context, String preferName, String key, String defValue) {
        SharedPreferences sharePreferences = context.getSharedPreferences(preferName, android.content.Context.MODE_PRIVATE);
        String value = sharePreferences.getString(key, defValue);
        // defValue must not be null, since equals is called on it. A missing key returns defValue
        // untouched; any other stored value is decrypted, and a value that fails to decrypt comes
        // back as the empty string.
        if (!defValue.equals(value)) {
            value = decryptText(value);
        }
        return value;
    }

    public static String loadSecureValue(Context context, String key) {
        return loadSecureString(context, "prefs_name", key, "");
    }

}
