/*
 * Accepts file names ending in .ttf in any letter case, so "Font.TTF" passes but "font.ttf.bak"
 * does not.
 */
package com.aliyun.demo.editor;

import java.io.File;
import java.io.FilenameFilter;

class TtfFileFilter implements FilenameFilter {

    final FontItemClickListener listener;

    TtfFileFilter(FontItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.toLowerCase().endsWith(".ttf");
    }
}
