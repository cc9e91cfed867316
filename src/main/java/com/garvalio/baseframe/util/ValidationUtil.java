/*
 * Checks strings for emptiness, treating the literal text null as empty, and checks an 11-digit
 * phone number format.
 */
package com.garvalio.baseframe.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 验证工具
 */
public class ValidationUtil {

    /**
     * 判断字符串是否为空或为"null"
     *
     * @param str 字符串
     * @return bool
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isPhoneNumber(String phone){
        if (isEmpty(phone)) {
            return false;
        } else {
            // Requires a leading 1 followed by exactly ten digits: 12345678901 passes, while a
            // 10-digit or plus-prefixed string fails.
            return Pattern.compile("^1[0-9]{10}$").matcher(phone).matches();
        }
    }

}
