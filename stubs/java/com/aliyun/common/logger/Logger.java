package com.aliyun.common.logger;

import android.util.Log;

/**
 * Stand-in for the video SDK's logger: its switch and its default logger (to Logcat while on).
 */
public class Logger {
    private static boolean debug;
    private static final Logger DEFAULT = new Logger();

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String message) {
        if (debug) {
            Log.d("AliyunSDK", message);
        }
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
