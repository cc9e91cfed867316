package com.aliyun.common.utils;

import java.io.File;

/**
 * Stand-in for the video SDK's file helper.
 */
public class FileUtils {

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
