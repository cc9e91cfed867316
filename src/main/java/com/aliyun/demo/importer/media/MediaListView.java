/*
 * Horizontal RecyclerView holding the selected media in its own list. Every change that affects
 * the total duration recomputes it and reports it through OnMediaItemListener, with an over-length
 * flag set against maxDuration. Taps and × clicks arrive from SelectedMediaViewHolder, which calls
 * cropItem and removeItem.
 */
package com.aliyun.demo.importer.media;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aliyun.demo.importer.R;
import com.aliyun.demo.importer.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selected media strip: laid out horizontally; tap a thumbnail to crop, tap × to remove, drag to reorder; reports the total duration on every change
 */
public class MediaListView extends RecyclerView {
    /**
     * Display order of the strip. Adapter positions index straight into it.
     */
    private final List<MediaInfo> items = new ArrayList<>();
    private final ThumbnailLoader loader;
    private final ItemAdapter adapter = new ItemAdapter();
    private OnMediaItemListener listener;
    /**
     * With Long.MAX_VALUE, no total counts as over length until setMaxDuration is called.
     */
    private long maxDuration = Long.MAX_VALUE;

    public MediaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new ThumbnailLoader(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setOnMediaItemListener(OnMediaItemListener listener) {
        this.listener = listener;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void addMedia(MediaInfo info) {
        items.add(info);
        adapter.notifyItemInserted(items.size() - 1);
        // The strip scrolls so the newly added item, now last, is in view.
        smoothScrollToPosition(items.size() - 1);
        notifyDuration();
    }

    public void swapItems(SelectedMediaViewHolder source, SelectedMediaViewHolder target) {
        // Adapter positions are read before the swap, because the swap changes them.
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(items, from, to);
        // A swap leaves the total unchanged, so no duration is reported; only this view's list is
        // reordered.
        adapter.notifyItemMoved(from, to);
    }

    /**
     * Show an item again after cropping replaced it, and recompute the duration
     */
    public void updateMedia(int position) {
        adapter.notifyItemChanged(position);
        notifyDuration();
    }

    void cropItem(int position) {
        if (listener != null) {
            listener.onMediaCrop(items.get(position), position);
        }
    }

    void removeItem(int position) {
        // The removed item is taken out before notifying, so the listener receives the exact
        // object that was dropped.
        MediaInfo info = items.remove(position);
        adapter.notifyItemRemoved(position);
        if (listener != null) {
            listener.onMediaRemoved(info);
        }
        notifyDuration();
    }

    /**
     * Sums all durations, with images counting 0. Durations of 12000 and 20000 give 32000, which
     * is over a maxDuration of 29000, so overLength is true.
     */
    private void notifyDuration() {
        long total = 0;
        for (MediaInfo info : items) {
            total += info.duration;
        }
        if (listener != null) {
            listener.onDurationChanged(total, total > maxDuration);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<SelectedMediaViewHolder> {

        @Override
        public SelectedMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectedMediaViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.import_item_qupai_selected_media, parent, false), MediaListView.this);
        }

        @Override
        public void onBindViewHolder(SelectedMediaViewHolder holder, int position) {
            // The shared ThumbnailLoader is passed in, so every row uses one loader.
            holder.bind(items.get(position), loader);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public interface OnMediaItemListener {
        void onMediaCrop(MediaInfo info, int position);

        void onMediaRemoved(MediaInfo info);

        void onDurationChanged(long duration, boolean overLength);
    }
}
