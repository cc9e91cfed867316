/*
 * Singleton whose remove deletes the file at a path; a missing file or a failed delete passes
 * silently.
 */
package com.garvalio.baseframe.util;

import java.io.File;

/**
 * 临时文件管理：上传完成的临时文件由这里删除
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public void remove(String path) {
        new File(path).delete();
    }
}
