/*
 * Handles the HTTP music list request for MusicChooser. On success the JSON is parsed into
 * chooser.musicList and a blank MusicForm is put at index 0. The list then goes to the chooser's
 * music adapter, and the row matching the current audio mix effect is selected. On failure the
 * same steps run on the list already held, if any.
 */
package com.aliyun.demo.music;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.struct.form.MusicForm;

import java.util.ArrayList;
import java.util.List;

class MusicRequestCallback extends StringHttpRequestCallback {
    final MusicChooser chooser;
    MusicRequestCallback(MusicChooser chooser) {
        this.chooser=chooser;
    }

    @Override
    protected void onSuccess(Object object) {
        parseMusicList((String) object);
    }

    /**
     * An empty or null parse result leaves the previous chooser.musicList in place, while a parse
     * exception clears it. The cast to ArrayList requires the parser to return one.
     */
    protected void parseMusicList(String response) {
        // The parent's success handling runs first, before any parsing.
        super.onSuccess(response);
        JSONSupportImpl jsonSupport = new JSONSupportImpl();
        try {
            List<MusicForm> musicForms = jsonSupport.readListValue(response, new MusicListType(this).getType());
            if (musicForms != null && musicForms.size() > 0) {
                chooser.musicList = (ArrayList<MusicForm>) musicForms;
            }
        } catch (Exception e) {
            e.printStackTrace();
            chooser.musicList = null;
        }
        // The blank entry is added only when a list exists; a null list is still handed to the
        // adapter below.
        if (chooser.musicList != null) {
            MusicForm nullForm = new MusicForm();
            chooser.musicList.add(0, nullForm);
        }
        chooser.musicAdapter.setMusicList(chooser.musicList);

        if (chooser.effectManager != null) {
            EffectItem item = chooser.effectManager.findEffect(EffectType.AUDIO_MIX);
            // The position is looked up after the blank entry was inserted, so it counts that
            // entry.
            int position = chooser.findFormPosition(item,chooser.musicList);
            chooser.musicAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onFailure(int statusCode, String responseAsString) {
        super.onFailure(statusCode, responseAsString);
        // Nothing is shown after a failure unless an earlier list is kept.
        if (chooser.musicList != null) {
            MusicForm nullForm = new MusicForm();
            chooser.musicList.add(0, nullForm);
            chooser.musicAdapter.setMusicList(chooser.musicList);

            EffectItem item = chooser.effectManager.findEffect(EffectType.AUDIO_MIX);
            int position = chooser.findFormPosition(item,chooser.musicList);
            chooser.musicAdapter.setSelectedPosition(position);
        }

    }
}
