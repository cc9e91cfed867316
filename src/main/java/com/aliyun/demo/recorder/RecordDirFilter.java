/*
 * Accepts only directories whose names contain a hyphen, for use with File.listFiles; plain files
 * and other directories are rejected.
 */
package com.aliyun.demo.recorder;

import java.io.File;
import java.io.FileFilter;

class RecordDirFilter implements FileFilter {
    final CameraDemo cameraDemo;

    RecordDirFilter(CameraDemo cameraDemo) {
        this.cameraDemo = cameraDemo;
    }

    @Override
    public boolean accept(File pathname) {
        if ((pathname.isDirectory()) && (pathname.getName().contains("-"))) {
            return true;
        }
        return false;
    }
}
