package com.aliyun.demo.recorder;

import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;

import com.aliyun.demo.recorder.asset.MusicFileLoader.MusicItem;
import com.aliyun.quview.MusicHorizontalScrollView;

/**
 * Links one music row's horizontal scroll to the adapter. While the row scrolls, it stores the
 * row's offset and redraws the row. When scrolling stops, it turns the stored offset into a start
 * time for the adapter's select listener.
 */
class MusicScrollListener implements MusicHorizontalScrollView.ScrollViewListener {

    final MusicAdapter owner;
    final int position;
    final RecyclerView.ViewHolder viewHolder;
    final MusicItem musicItem;


    MusicScrollListener(MusicAdapter owner, int position, RecyclerView.ViewHolder holder, MusicItem musicItem) {
        this.owner = owner;
        this.position = position;
        this.viewHolder = holder;
        this.musicItem = musicItem;
    }

    @Override
    public void onScrolled(HorizontalScrollView view, int l, int t, int oldl, int oldt) {
        // Kept per position in the adapter, so onScrollStopped reads the last offset for this row.
        owner.scrollPositions[position] = l;
        owner.updateMusicScroll((MusicAdapter.MusicViewHolder) viewHolder, l, musicItem.duration);
    }

    @Override
    public void onScrollStopped() {
        // The start time is offset / layout width * duration. For example, an offset of 150 on a
        // layout 600 wide with duration 40000 gives 10000. The float division keeps the fraction
        // before the int cast.
        if (owner.selectListener != null) {
            // 按滚动位置换算音乐起始时间
            owner.selectListener.onStartTimeChanged((int) ((float) owner.scrollPositions[position] / ((MusicAdapter.MusicViewHolder) viewHolder).musicScrollView.getMusicLayoutWidth() * musicItem.duration));
        }
    }

}
