/*
 * Bottom dialog for music. The layout and its content are handed to a MusicChooser, which calls
 * apply with the chosen item. The chosen position is stored in the shared panel state under
 * AUDIO_MIX, and findEffect reads it back as a fresh EffectItem.
 */
package com.aliyun.demo.effects.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.music.MusicChooser;
import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;

/**
 * Music panel: online music, local music and mix ratio (the content is managed by MusicChooser)
 */
public class AudioMixPanel extends BottomDialogFragment {

    public static AudioMixPanel newInstance() {
        return new AudioMixPanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.audio_mix_view, container);
        dismissButton = (ImageView) layoutView.findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(closeListener);
        // The chooser is not kept in a field; it works through the view and this panel it was
        // given.
        new MusicChooser(this, layoutView);
        return layoutView;
    }

    /**
     * When music is chosen it is remembered (an online track's id, the hash of a local track's title, 0 for no music); the mix ratio item (checked) is not;
     * then it goes to the effect listener
     */
    public void apply(EffectItem item) {
        // A checked item only adjusts the mix, so it must not replace the remembered track
        // position.
        if (!item.checked) {
            state.putValue(EffectType.AUDIO_MIX, item.position);
        }
        if (effectSelectListener != null) {
            effectSelectListener.onEffectSelected(item);
        }
    }

    /**
     * The current effect: position is the remembered value
     */
    public EffectItem findEffect(EffectType type) {
        // A new item is built on each call, carrying just the type and the stored position, not
        // the remembered item itself.
        EffectItem item = new EffectItem();
        item.type = type;
        item.position = state.getValue(type);
        return item;
    }
}
