package com.aliyun.demo.music;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.recorder.asset.MusicFileLoader;

import java.util.ArrayList;

class MusicListCallback implements MusicFileLoader.MusicLoadCallback {
    final MusicActivity activity;
    MusicListCallback(MusicActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onMusicLoaded(ArrayList<MusicFileLoader.MusicItem> musicList) {
        // setMusicList adds a blank entry at index 0 of this same list. That keeps the position
        // found below aligned with the adapter's rows.
        activity.musicListAdapter.setMusicList(musicList);
        if (activity.effectManager != null) {
            EffectItem item = activity.effectManager.findEffect(EffectType.AUDIO_MIX);
            int position = activity.findPosition(item,musicList);
            activity.musicListAdapter.setSelectedPosition(position);
            activity.recyclerView.scrollToPosition(position);
        }
    }
}
