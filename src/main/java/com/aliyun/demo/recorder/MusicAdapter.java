/*
 * Adapts a music list for a RecyclerView with one extra leading row that means no music, so row p
 * maps to data index p-1. setData replaces the list and the selection and resizes scrollPositions
 * to the row count. onBindViewHolder fills each row and installs a click handler that moves the
 * selection and reports the path. For music rows it also sizes the wave view and attaches
 * MusicScrollListener. updateMusicScroll turns a scroll offset into the start time shown.
 * setMaxRecordTime must be given a non-zero value before music rows are bound, because the wave
 * width divides by it.
 */
package com.aliyun.demo.recorder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.aliyun.demo.recorder.asset.MusicFileLoader.MusicItem;
import com.aliyun.quview.MusicHorizontalScrollView;

import java.util.ArrayList;

/**
 * Music list: the first row is "no music"; the selected row expands a music bar, swiped left or right to choose the start time
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    private ArrayList<MusicItem> data = new ArrayList<>();
    /**
     * Holds a row position, not a data index; the default 0 selects the no-music row.
     */
    private int selectedPosition;
    private int maxRecordTime;
    /**
     * Scroll position of each row's music bar, indexed by list position
     */
    int[] scrollPositions = new int[1];
    MusicSelectListener selectListener;

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setMusicSelectListener(MusicSelectListener listener) {
        selectListener = listener;
    }

    public void setData(ArrayList<MusicItem> data, int selectedPosition) {
        this.data = data;
        this.selectedPosition = selectedPosition;
        // One slot per row, including the leading no-music row.
        scrollPositions = new int[data.size() + 1];
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Always one more than the data, so an empty list still shows the no-music row.
        return data.size() + 1;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        // Row 0 yields a null item, and every other row shifts down by one.
        final MusicItem item = position == 0 ? null : data.get(position - 1);
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.titleText.setText(item == null ? holder.itemView.getContext().getString(R.string.aliyun_no_music) : item.title);
        holder.artistText.setText(item == null || item.artist == null ? "" : item.artist);
        // The bar and start time appear only on the selected music row, never on the no-music row.
        holder.musicScrollView.setVisibility(selected && item != null ? View.VISIBLE : View.GONE);
        holder.startTimeText.setVisibility(selected && item != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap between the data change below and the next layout has no position and is
                // dropped, as a tap on the selected row is.
                if (holder.getAdapterPosition() == selectedPosition || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The new selection is read from the holder at tap time rather than from the
                // captured position, so it stays correct after rows move.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every row, so the old row collapses and the new one expands.
                notifyDataSetChanged();
                if (selectListener != null) {
                    // Reports null for the no-music row.
                    selectListener.onMusicSelected(item == null ? null : item.path);
                }
            }
        });
        if (item == null) {
            // The no-music row has no bar to size or scroll.
            return;
        }
        // One screen of the music bar is the max recording time; the whole bar's width follows the music's duration
        int screenWidth = holder.itemView.getResources().getDisplayMetrics().widthPixels;
        // Width = screen * max(duration, maxRecordTime) / maxRecordTime, computed in long so the
        // product cannot overflow. Example: a 1080-pixel screen, 60000 of music and a 15000
        // maximum give 4320. Music shorter than the maximum gets exactly one screen.
        holder.waveView.setMinimumWidth((int) ((long) screenWidth * Math.max(item.duration, maxRecordTime) / maxRecordTime));
        // A newly selected row starts from the beginning
        holder.musicScrollView.setScrollViewListener(null);
        holder.musicScrollView.scrollTo(0, 0);
        scrollPositions[position] = 0;
        holder.musicScrollView.setScrollViewListener(new MusicScrollListener(this, position, holder, item));
        // Shows 00:00 for the reset position.
        updateMusicScroll(holder, 0, item.duration);
    }

    /**
     * Show the start time for the scroll position
     */
    void updateMusicScroll(MusicViewHolder holder, int scrollX, int duration) {
        int width = holder.waveView.getMinimumWidth();
        // The offset's share of the bar width, times the duration, gives the start in seconds. For
        // example, scrollX 1080 on a 4320 bar with a 60000 duration gives 15000, which is 15
        // seconds. The max with 1 avoids dividing by zero while the width is unset.
        int second = (int) ((long) scrollX * duration / Math.max(width, 1)) / 1000;
        holder.startTimeText.setText(holder.itemView.getContext().getString(R.string.aliyun_music_start,
                String.format("%1$02d:%2$02d", second / 60, second % 60)));
    }

    public interface MusicSelectListener {
        /**
         * The path is null when the no-music row is chosen.
         */
        void onMusicSelected(String path);

        void onStartTimeChanged(int startTime);
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView artistText;
        TextView startTimeText;
        MusicHorizontalScrollView musicScrollView;
        View waveView;

        MusicViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.aliyun_music_title);
            artistText = (TextView) itemView.findViewById(R.id.aliyun_music_artist);
            startTimeText = (TextView) itemView.findViewById(R.id.aliyun_music_start);
            musicScrollView = (MusicHorizontalScrollView) itemView.findViewById(R.id.aliyun_music_scroll);
            waveView = itemView.findViewById(R.id.aliyun_music_wave);
        }
    }
}
