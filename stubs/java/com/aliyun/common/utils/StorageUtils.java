package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the video SDK's storage helper: the app's cache directory, external when there is one.
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
