/*
 * Accepts file names ending in .mp3, .m4a, .m4r or .aac, case-sensitively; neither the directory
 * nor the stored activity affects the decision.
 */
package com.aliyun.demo.recorder;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 本地音乐文件过滤
 */
class Mp3FileFilter implements FilenameFilter {

    final MusicActivity activity;

    Mp3FileFilter(MusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && (name.endsWith(".mp3") || name.endsWith(".m4a") ||
                name.endsWith(".m4r") || name.endsWith(".aac"));
    }

}
