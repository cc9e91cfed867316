/*
 * Supplies the sticker strip. Each PreviewPasterForm becomes a square cell whose icon is loaded
 * with Glide, and the cell's view carries the form as its tag. Cells whose form has no icon are
 * hidden and untagged, so code that reads tags, such as the scroll listener, skips them. Clicks
 * pass through the view holder to the listener.
 */
package com.aliyun.demo.recorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.demo.R;
import com.aliyun.quview.CircularImageView;
import com.aliyun.struct.form.PreviewPasterForm;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * @类说明: PasterAdapter 贴纸RecyclerView Adapter
 */

public class PasterAdapter extends RecyclerView.Adapter<PasterAdapter.PasterViewHolder> {
    private Context context;
    private List<PreviewPasterForm> pasters;
    /**
     * Width and height in pixels for every cell, applied in onCreateViewHolder.
     */
    private int itemSize;
    /**
     * Handed to each holder when the holder is created. A listener set later reaches only holders
     * created after that.
     */
    private PasterItemClickListener itemListener;

    public PasterAdapter(Context context, List<PreviewPasterForm> pasters, int itemSizePx) {
        this.context = context;
        this.pasters = pasters;
        this.itemSize = itemSizePx;
    }

    /**
     * item 点击事件监听
     */
    public interface PasterItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置 item 点击监听
     */
    public void setItemListener(PasterItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public PasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate
                (R.layout.item_asset, parent, false);
        // FrameLayout params make each cell itemSize by itemSize.
        view.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
        return new PasterViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(final PasterViewHolder holder, final int position) {

        // A null or empty icon hides the cell and clears its tag. The tag has to be cleared
        // because a recycled holder may still carry an earlier form.
        if (pasters.get(position).getIcon() == null || pasters.get(position).getIcon().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setTag(null);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // The load is tied to the application context, and the transformed result is cached on
            // disk.
            Glide.with(context.getApplicationContext())
                    .load(pasters.get(position).getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new PasterIconTarget(this, holder.iconView, holder));
            holder.itemView.setTag(pasters.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return pasters.size();
    }

    public class PasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircularImageView iconView;
        public PasterItemClickListener listener;

        public PasterViewHolder(View itemView, PasterItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            iconView = (CircularImageView) itemView.findViewById(R.id.aliyun_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the position is
                // pending, and it is passed on unchanged.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
