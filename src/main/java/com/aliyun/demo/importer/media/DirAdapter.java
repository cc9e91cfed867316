/*
 * Lists media directories in a RecyclerView, binding each row through DirViewHolder and passing
 * row clicks to an OnDirClickListener with the clicked adapter position. The first row's count is
 * replaced by a separately supplied total, which setTotalCount refreshes on its own. setDirs must
 * run before the list is laid out, because the count and the lookups read the list directly.
 */
package com.aliyun.demo.importer.media;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.demo.importer.R;

import java.util.List;

public class DirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<MediaDir> dirs;
    private ThumbnailCache loader;
    private OnDirClickListener listener;
    private int totalCount;

    public DirAdapter(ThumbnailCache loader) {
        this.loader = loader;
    }

    public void setDirs(List<MediaDir> dirs) {
        this.dirs = dirs;
        notifyDataSetChanged();
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
        // Only row 0 is rebound, and onBindViewHolder writes totalCount over the count that bind
        // set.
        notifyItemChanged(0);
    }

    public void setOnDirClickListener(OnDirClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = new DirViewHolder(
                inflater.inflate(R.layout.import_item_qupai_gallery_dir, null, false), loader);
        // The adapter handles every row click itself; DirViewHolder tags its itemView with itself,
        // and onClick reads that tag back.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DirViewHolder) holder).bind(getDir(position));
        if (position == 0) {
            ((DirViewHolder) holder).setFileCount(totalCount);
        }
    }

    @Override
    public int getItemCount() {
        return dirs.size();
    }

    public MediaDir getDir(int position) {
        return dirs.get(position);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being removed
        // or its data changed before the next layout.
        int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
        if (listener != null) {
            Log.d("active","onItemClick");
            if (!listener.onDirClick(this, position)) {
                Log.d("active","onItemClick1");
                return;
            }
        }
    }

    public interface OnDirClickListener {
        boolean onDirClick(DirAdapter adapter, int position);
    }
}
