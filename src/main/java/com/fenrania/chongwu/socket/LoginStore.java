/*
 * Saves an object in shared preferences. saveLogin serializes it with Java object serialization,
 * and toHex turns the bytes into an upper-case hex string stored under loginResult.
 */
package com.fenrania.chongwu.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class LoginStore {

    public static void saveLogin(Context context, Object objs) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("login_data_save", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            // objs must be serializable. Any IOException, including one raised while serializing,
            // is logged, and nothing is saved.
            out.writeObject(objs);
            //把对象写进输出字节流里面
            //再将输出字节流里面的字节数组转化为字符串进行保存
            editor.putString("loginResult", toHex(baos.toByteArray()));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 将字节数组转换为字符串
     */
    public static String toHex(byte[] buffer) {
        String s = null;
        // A null array gives null, and an empty one gives an empty string.
        if (buffer == null)
            return null;
        else if(buffer.length == 0)
            return "";
        StringBuffer strbuf = new StringBuffer(buffer.length);
        for (int j = 0; j < buffer.length; j++) {
            // Masking with 0xff turns a negative byte into 0 to 255, and the leading zero pads
            // single digits, so every byte takes two characters: -1 gives FF and 10 gives 0A.
            s = Integer.toHexString(buffer[j] & 0xff);
            if (s.length() < 2) {
                strbuf.append(0);
            }
            strbuf.append(s.toUpperCase());
        }
        return strbuf.toString();
    }
}
