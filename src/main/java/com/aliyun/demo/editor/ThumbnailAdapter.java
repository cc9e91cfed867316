/*
 * Feeds the timeline's RecyclerView. Position 0 and position itemCount + 1 are transparent spacers
 * half an item wide, and the positions between them show frames fetched asynchronously. Binding a
 * thumbnail turns its position into a timestamp and hands a per-holder callback to the fetcher.
 * Recycling clears the image.
 */
package com.aliyun.demo.editor;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.struct.common.ScaleMode;

/**
 * 缩略图适配器
 * 生成时间轴上缩略图列表
 */
public class ThumbnailAdapter extends RecyclerView.Adapter {

    private final int itemWidth;
    /**
     * Package-visible because the completion callback reads it to find the last thumbnail
     * position.
     */
    int itemCount = 0;
    /**
     * Set on the first bind and then kept, as the total duration divided by itemCount.
     */
    private long frameIntervalMs = 0;

    private AliyunIThumbnailFetcher thumbnailFetcher;

    public ThumbnailAdapter(int itemCount, AliyunIThumbnailFetcher thumbnailFetcher, int itemWidth) {
        this.thumbnailFetcher = thumbnailFetcher;
        this.itemCount = itemCount;
        this.itemWidth = itemWidth;

        // Fetcher parameters are fixed here, before any bind can make a request.
        thumbnailFetcher.setParameters(60, 60,
                AliyunIThumbnailFetcher.a_2.Mediate,
                ScaleMode.LB,
                30);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ThumbnailViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseThumbnail((ThumbnailViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachThumbnail((ThumbnailViewHolder) holder);
    }

    public ThumbnailViewHolder createThumbnailViewHolder(ViewGroup parent, int viewType) {
        ThumbnailViewHolder holder;
        switch (viewType) {
            case 1:
            case 2: {
                View view = new View(parent.getContext());
                // Spacers have no ImageView, so thumbnailView stays null for their holders.
                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.TRANSPARENT);
                holder = new ThumbnailViewHolder(view);
            }
            break;
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_timeline_thumbnail, parent, false);

                holder = new ThumbnailViewHolder(view);
                holder.thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);
            }
            break;
        }
        return holder;
    }

    public void bindThumbnail(ThumbnailViewHolder holder, int position) {
        // Spacers fetch nothing. For example, with itemCount 10 they sit at positions 0 and 11.
        if (position == 0 || position == (itemCount + 1)) {
            return;
        }
        if (frameIntervalMs == 0) {
            // For example, 10000 ms over 10 items gives 1000 ms. itemCount is nonzero here,
            // because a zero count produces no items to bind.
            frameIntervalMs = (thumbnailFetcher.getTotalDuration()) / itemCount;
        }
        requestThumbnail(holder, position, 1);
    }

    /**
     * direction is the way a retry steps when no frame comes back. The holder keeps the request
     * made last, so a frame of an earlier request is not shown.
     */
    final void requestThumbnail(ThumbnailViewHolder holder, int position, int direction) {
        // Position 1 maps to time 0, so with 1000 ms spacing, position 3 asks for the frame at
        // 2000 ms.
        long[] times = {(position - 1) * frameIntervalMs};
        // Assigned before the request, so that even a synchronous callback sees itself as the
        // holder's current request.
        holder.request = new ThumbnailCompletionCallback(this, holder, position, direction);
        thumbnailFetcher.requestThumbnailImage(times, holder.request);
    }

    @Override
    public int getItemCount() {
        // Two spacers are added, but an empty adapter shows nothing at all rather than two bare
        // spacers.
        return itemCount == 0 ? 0 : itemCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the leading spacer, 2 is the trailing spacer and 3 is a thumbnail. For
        // example, itemCount 10 gives 1, then 3 ten times, then 2.
        return position == 0 ? 1 : (position == itemCount + 1 ? 2 : 3);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void releaseThumbnail(ThumbnailViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.thumbnailView != null) {
            // Clears the old frame, so a recycled holder does not show it before its new request
            // completes. Spacers skip this.
            holder.thumbnailView.setImageBitmap(null);
        }
    }

    public void detachThumbnail(ThumbnailViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailView;

        ThumbnailCompletionCallback request;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
