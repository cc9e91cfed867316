/*
 * Applies the font picked in the font list to the text field by finding a .ttf file in that font's
 * folder on disk. A null row item stands for the default font and clears the font path. The
 * clicked row is checked even when no font file is found, and then the previous font path stays in
 * place.
 */
package com.aliyun.demo.editor;

import android.view.View;
import android.widget.AdapterView;

import com.aliyun.struct.form.FontForm;

import java.io.File;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final TextDialog fragment;

    FontItemClickListener(TextDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontForm fontForm = (FontForm) parent.getItemAtPosition(position);
        // The default font row's item is null
        if (fontForm == null) {
            fragment.editText.setFontPath(null);
            fragment.fontList.setItemChecked(position, true);
            return;
        }
        boolean isFontExists;
        File dir = new File(fontForm.getUrl());
        if (dir.exists() && dir.isDirectory()) {
            isFontExists = true;
        } else {
            // The fallback folder name is the URL with tmp appended, so "dir/font" becomes
            // "dir/fonttmp".
            dir = new File(fontForm.getUrl() + "tmp");
            isFontExists = dir.exists() && dir.isDirectory();
        }

        if (isFontExists) {
            // 取文件夹内第一个ttf文件
            String[] files = dir.list(new TtfFileFilter(this));
            if (files.length > 0) {
                // File.list gives no ordering guarantee, so when a folder holds several .ttf
                // files, the file system decides which one is used.
                File fontFile = new File(dir, files[0]);
                fragment.editText.setFontPath(fontFile.getAbsolutePath());
            }
        }
        fragment.fontList.setItemChecked(position, true);
    }
}
