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
    public boolean accept(File file, String s) {
        // Only the name is checked, case-sensitively, so a file ending in ".MP3" is left out.
        return s != null && (s.endsWith(".mp3") || s.endsWith(".m4a") ||
                s.endsWith(".m4r") || s.endsWith(".aac"));
    }

}
