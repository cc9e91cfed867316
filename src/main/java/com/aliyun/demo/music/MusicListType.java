/*
 * Gson type token whose getType yields List<MusicForm>, used to read the music list JSON.
 */
package com.aliyun.demo.music;

import com.aliyun.struct.form.MusicForm;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MusicListType extends TypeToken<List<MusicForm>> {
    final MusicRequestCallback callback;
    MusicListType(MusicRequestCallback callback) {
        this.callback=callback;
    }
}
