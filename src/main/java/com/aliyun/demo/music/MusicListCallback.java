/*
 * Runs when MusicFileLoader delivers the music list. The list goes to the adapter, which inserts a
 * blank entry at index 0 of that same list. The position then found for the current audio mix
 * effect already counts that entry, and that row is selected and scrolled to.
 */
package com.aliyun.demo.music;

import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;
import com.aliyun.demo.recorder.asset.MusicFileLoader;

import java.util.ArrayList;

class MusicListCallback implements MusicFileLoader.MusicLoadCallback {
    final MusicChooser chooser;
    MusicListCallback(MusicChooser chooser) {
        this.chooser=chooser;
    }
    @Override
    public void onMusicLoaded(ArrayList<MusicFileLoader.MusicItem> musicList) {
        chooser.musicListAdapter.setMusicList(musicList);
        if (chooser.effectManager != null) {
            EffectItem item = chooser.effectManager.findEffect(EffectType.AUDIO_MIX);
            int position = chooser.findPosition(item,musicList);
            chooser.musicListAdapter.setSelectedPosition(position);
            chooser.recyclerView.scrollToPosition(position);
        }
    }
}
