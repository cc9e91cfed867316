/*
 * Accepts regular files whose name ends in ".zip", for use with File.listFiles on an asset
 * directory.
 */
package com.aliyun.demo.recorder.asset;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks out the zip packages in an asset directory
 */
public class ZipFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Directories are rejected, and the suffix test is case-sensitive, so "A.ZIP" fails.
        return file.isFile() && file.getName().endsWith(".zip");
    }
}
