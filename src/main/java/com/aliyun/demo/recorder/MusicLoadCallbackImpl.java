/*
 * Copies the device tracks delivered by the loader into the activity's list, and pushes them to
 * the adapter at position 0 only when the local tab is showing.
 */
package com.aliyun.demo.recorder;

import com.aliyun.demo.recorder.asset.MusicFileLoader;
import com.aliyun.demo.recorder.asset.MusicFileLoader.MusicItem;

import java.util.ArrayList;

class MusicLoadCallbackImpl implements MusicFileLoader.MusicLoadCallback {

    final MusicActivity activity;

    MusicLoadCallbackImpl(MusicActivity musicActivity) {
        activity = musicActivity;
    }

    @Override
    public void onMusicLoaded(ArrayList<MusicItem> list) {
        activity.deviceMusicList.clear();
        activity.deviceMusicList.addAll(list);
        if (activity.showingLocal)
            activity.musicAdapter.setData(list, 0);
    }

}
