/*
 * Static helpers that write a message to Android's log at verbose, debug, info or error level;
 * String.valueOf turns a null message into the text null.
 */
package com.garvalio.baseframe.network.log;

import android.util.Log;

/**
 * 日志
 */
public class FileLogger {

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
