package com.aliyun.common.logger;

/**
 * Stand-in for the video SDK's logger switch.
 */
public class Logger {
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
