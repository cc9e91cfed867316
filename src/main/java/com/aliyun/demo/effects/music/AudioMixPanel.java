package com.aliyun.demo.effects.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.demo.editor.R;
import com.aliyun.demo.music.MusicActivity;
import com.aliyun.demo.panel.BottomDialogFragment;
import com.aliyun.demo.panel.EffectItem;
import com.aliyun.demo.panel.EffectType;

/**
 * 音乐面板：在线音乐、本地音乐和混音比例（内容由MusicActivity管理）
 */
public class AudioMixPanel extends BottomDialogFragment {

    public static AudioMixPanel newInstance() {
        return new AudioMixPanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.audio_mix_view, container);
        imageView = (ImageView) layoutView.findViewById(R.id.dismiss);
        imageView.setOnClickListener(closeListener);
        new MusicActivity(this, layoutView);
        return layoutView;
    }

    /**
     * 选了音乐就记下它（在线音乐的id，本地音乐标题的hash，0为无音乐），混音比例的项（checked）不记；
     * 再交给效果监听
     */
    public void apply(EffectItem item) {
        if (!item.checked) {
            state.putValue(EffectType.AUDIO_MIX, item.position);
        }
        if (effectSelectListener != null) {
            effectSelectListener.onEffectSelected(item);
        }
    }

    /**
     * 当前的效果：position为记下的值
     */
    public EffectItem findEffect(EffectType type) {
        EffectItem item = new EffectItem();
        item.type = type;
        item.position = state.getValue(type);
        return item;
    }
}
