/*
 * Shows one effect type's downloaded effects in a vertical RecyclerView, with one row per effect
 * id, built when the view is created.
 */
package com.aliyun.demo.effectmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.downloader.DownloadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the effect manager: the downloaded effects of one type, each with a delete button.
 */
public class EffectFragment extends Fragment {

    /**
     * The type is stored in the arguments bundle so it survives fragment recreation. onCreateView
     * reads it back, so the fragment must be created through this method.
     */
    public static EffectFragment create(int effectType) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putInt("effect_type", effectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // An effect is stored as one row per file (paster or aspect), all with its id: one row each.
        List<DownloadModel> effects = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (DownloadModel model : new EffectRepository().loadEffects(getArguments().getInt("effect_type"))) {
            // Keeps the first row seen for each id, in load order. Later rows with the same id are
            // skipped.
            if (!ids.contains(model.getId())) {
                ids.add(model.getId());
                effects.add(model);
            }
        }
        recyclerView.setAdapter(new DownloadListAdapter(effects));
        return recyclerView;
    }
}
