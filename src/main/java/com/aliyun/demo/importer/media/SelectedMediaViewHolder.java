/*
 * Binds one selected media item to a row of the selected strip and routes taps back to the owning
 * MediaListView by adapter position: a tap on the thumbnail asks for cropping, and a tap on the
 * remove button asks for removal.
 */
package com.aliyun.demo.importer.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.importer.R;
import com.aliyun.demo.importer.ThumbnailLoader;

/**
 * An item of the selected media strip: thumbnail (tap to crop), duration, remove button
 */
public class SelectedMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final MediaListView listView;
    private final ImageView thumbView;
    private final TextView durationView;

    public SelectedMediaViewHolder(View itemView, MediaListView listView) {
        super(itemView);
        this.listView = listView;
        thumbView = (ImageView) itemView.findViewById(R.id.selected_thumbnail);
        durationView = (TextView) itemView.findViewById(R.id.selected_duration);
        thumbView.setOnClickListener(this);
        itemView.findViewById(R.id.selected_remove).setOnClickListener(this);
    }

    /**
     * The thumbnail comes from the shared loader. The duration, given in milliseconds, is rounded
     * to whole seconds and shown as m:ss, so 65,500 ms rounds to 66 s and shows 1:06.
     */
    void bind(MediaInfo info, ThumbnailLoader loader) {
        loader.loadThumbnail(info, thumbView);
        int seconds = Math.round(info.duration / 1000f);
        durationView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than stored at bind, so it stays right after
        // rows above it are removed. NO_POSITION means the row is being removed or is not laid out
        // yet.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (v == thumbView) {
            listView.cropItem(position);
        } else {
            // Only the thumbnail and the remove button have this listener, so any other view here
            // is the remove button.
            listView.removeItem(position);
        }
    }
}
