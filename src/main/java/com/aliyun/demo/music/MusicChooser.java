/*
 * Sets up the music panel's online list, its local list and the mix-volume slider, then starts the
 * online list request and the local music scan. It also acts as the click filter for both
 * adapters, clearing the other list's selection before handing a pick to the panel. The find
 * helpers map a stored item back to a row, using the title hash for local tracks and the form id
 * for online ones.
 */
package com.aliyun.demo.music;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.effects.music.AudioMixPanel;
import com.aliyun.demo.panel.EffectClickFilter;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.recorder.asset.MusicFileLoader;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.struct.form.MusicForm;

import java.util.ArrayList;

/**
 * Music panel content: online music (the material server's list; tracks not yet downloaded are downloaded first), local music (media library) and mix ratio;
 * the chosen music and ratio go to panel; only one of the two lists has a selection
 */
public class MusicChooser implements EffectClickFilter {
    private static final String MUSIC_URL = "https://material.video.example/material/list?type=5";
    final AudioMixPanel panel;
    final AudioMixPanel effectManager;
    final EffectItem mixItem = new EffectItem();
    MusicAdapter musicAdapter;
    MusicListAdapter musicListAdapter;
    /**
     * Holds the local list; the online list is only reachable through musicAdapter.
     */
    RecyclerView recyclerView;
    ArrayList<MusicForm> musicList;

    public MusicChooser(AudioMixPanel panel, View layoutView) {
        this.panel = panel;
        // Both fields refer to the same AudioMixPanel.
        effectManager = panel;
        Context context = layoutView.getContext();
        RecyclerView onlineView = (RecyclerView) layoutView.findViewById(R.id.music_online_list);
        onlineView.setLayoutManager(new LinearLayoutManager(context));
        musicAdapter = new MusicAdapter(context, onlineView);
        // Both adapters report picks through accept on this object.
        musicAdapter.setListener(this);
        onlineView.setAdapter(musicAdapter);
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.music_local_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        musicListAdapter = new MusicListAdapter(context);
        musicListAdapter.setOnMusicSelectListener(this);
        recyclerView.setAdapter(musicListAdapter);
        ((SeekBar) layoutView.findViewById(R.id.music_mix_volume)).setOnSeekBarChangeListener(new MixVolumeListener(this));
        // The online request and the local scan run in the background, and their callback objects
        // are given this chooser.
        HttpRequest.get(MUSIC_URL, new MusicRequestCallback(this));
        MusicFileLoader loader = new MusicFileLoader(context);
        loader.setMusicLoadCallback(new MusicListCallback(this));
        loader.execute();
    }

    /**
     * Local music items have visible true
     */
    @Override
    public boolean accept(EffectItem item, int position) {
        // A local pick clears the online selection, and an online pick clears the local one.
        if (item.visible) {
            musicAdapter.clearSelection();
        } else {
            musicListAdapter.clearSelection();
        }
        panel.apply(item);
        // Always true, so every item is passed on.
        return true;
    }

    /**
     * The local music row whose title hash (0 for no title) equals item.position; nothing selected if none
     */
    int findPosition(EffectItem item, ArrayList<MusicFileLoader.MusicItem> list) {
        for (int i = 0; i < list.size(); i++) {
            // A track without a title hashes as 0, so it matches an item whose position is 0.
            if ((list.get(i).title == null ? 0 : list.get(i).title.hashCode()) == item.position) {
                return i;
            }
        }
        // Integer.MAX_VALUE is the no-match value, an index no row has.
        return Integer.MAX_VALUE;
    }

    /**
     * The online music row whose id equals item.position; nothing selected if none
     */
    int findFormPosition(EffectItem item, ArrayList<MusicForm> list) {
        // A null list gives no match instead of an exception.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getId() == item.position) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }
}
