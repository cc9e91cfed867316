/*
 * Shows media items in a grid and keeps a single selected position, which rows display through
 * their activated state. The selection moves by item id through selectMedia or selectById, or by a
 * click once the OnMediaClickListener accepts it, and each move rebinds only the old and new rows.
 * setItems must come before layout, because the count and the lookups read the list directly.
 */
package com.aliyun.demo.importer.media;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.demo.importer.R;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{
    private List<MediaInfo> items;
    private ThumbnailCache loader;
    private OnMediaClickListener listener;
    public MediaAdapter(ThumbnailCache loader) {
        this.loader = loader;
    }

    public void setItems(List<MediaInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first row shows as selected before any selection call.
     */
    private int selectedPosition = 0;

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = new MediaViewHolder(
                inflater.inflate(R.layout.import_item_qupai_gallery_media, parent, false),loader);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A selectedPosition of -1 matches no row, so then nothing shows as selected.
        boolean selected = selectedPosition == position;
        ((MediaViewHolder) holder).bindSelected(getItem(position), selected);
    }

    public MediaInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public int selectMedia(MediaInfo media) {
        // A null media maps to id -1, which clears the selection unless some item has id -1.
        return selectById(media == null ? -1 : media.id);
    }

    public int selectById(int value) {
        int position = findPositionById(value);

        setSelectedPosition(position);
        return position;
    }

    /**
     * Notifies only when the position actually changes, for the old and the new position.
     */
    private void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }

    public int findPositionById(int id) {
        // Linear scan that returns the first match, so with duplicate ids the earliest position
        // wins; returns -1 when nothing matches.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onClick(View view) {
        int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
        if (listener != null) {
            Log.d("active","onItemClick");
            // A false return vetoes the click and the highlight stays put; true lets
            // setSelectedPosition move the highlight to the clicked row.
            if (!listener.onItemClick(this, position)) {
                Log.d("active","onItemClick1");
                return;
            }
        }
        setSelectedPosition(position);
    }

    public interface OnMediaClickListener {
        boolean onItemClick(MediaAdapter adapter, int position);
    }
}
