package com.aliyun.common.crash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the video SDK's crash collector (a cloud service, not rebuilt here): init only
 * notes that collection would start.
 */
public class CrashHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("CrashHandler", "crash collection is not part of this build");
    }
}
