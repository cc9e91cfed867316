package com.aliyun.demo.music;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.struct.form.MusicForm;

import java.util.ArrayList;
import java.util.List;

class MusicRequestCallback extends StringHttpRequestCallback {
    final MusicActivity activity;
    MusicRequestCallback(MusicActivity activity) {
        this.activity=activity;
    }

    @Override
    protected void onSuccess(Object object) {
        parseMusicList((String) object);
    }

    /**
     * An empty or null parse result leaves the previous activity.musicList in place, while a parse
     * exception clears it. The cast to ArrayList requires the parser to return one.
     */
    protected void parseMusicList(String response) {
        super.onSuccess(response);
        JSONSupportImpl jsonSupport = new JSONSupportImpl();
        try {
            List<MusicForm> musicForms = jsonSupport.readListValue(response, new MusicListType(this).getType());
            if (musicForms != null && musicForms.size() > 0) {
                activity.musicList = (ArrayList<MusicForm>) musicForms;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.musicList = null;
        }
        if (activity.musicList != null) {
            MusicForm nullForm = new MusicForm();
            // Index 0 holds a blank form, which the adapter can show as the "no music" choice. The
            // selected position is looked up after this insert so it counts that entry.
            activity.musicList.add(0, nullForm);
        }
        activity.musicAdapter.setMusicList(activity.musicList);

        if (activity.effectManager != null) {
            EffectItem item = activity.effectManager.findEffect(EffectType.AUDIO_MIX);
            int position = activity.findFormPosition(item,activity.musicList);
            activity.musicAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onFailure(int statusCode, String responseAsString) {
        super.onFailure(statusCode, responseAsString);
        if (activity.musicList != null) {
            MusicForm nullForm = new MusicForm();
            activity.musicList.add(0, nullForm);
            activity.musicAdapter.setMusicList(activity.musicList);

            EffectItem item = activity.effectManager.findEffect(EffectType.AUDIO_MIX);
            int position = activity.findFormPosition(item,activity.musicList);
            activity.musicAdapter.setSelectedPosition(position);
        }

    }
}
