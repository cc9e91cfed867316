package com.aliyun.demo.recorder.asset;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤出素材目录里的zip包
 */
public class ZipFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".zip");
    }
}
