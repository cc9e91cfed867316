package com.aliyun.demo.editor;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;

/**
 * Shows a fetched frame in the holder it was requested for, unless the holder has made a newer
 * request since. If no frame arrives, it requests a neighbouring position for the same holder.
 */
class ThumbnailCompletionCallback implements AliyunIThumbnailFetcher.OnThumbnailCompletion {

    final ThumbnailAdapter adapter;

    final ThumbnailAdapter.ThumbnailViewHolder holder;

    final int position;

    private int direction;

    ThumbnailCompletionCallback(ThumbnailAdapter adapter, ThumbnailAdapter.ThumbnailViewHolder holder, int position, int direction) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.direction = direction;
    }

    @Override
    public void onThumbnailReady(ShareableBitmap shareableBitmap, long timestamp) {
        if (holder.request != this) {
            return;
        }
        if (shareableBitmap != null) {

            holder.thumbnailView.setImageBitmap(shareableBitmap.getData());
            // Keeps the bitmap wrapper as the view's tag, next to the shown image.
            holder.thumbnailView.setTag(shareableBitmap);
        } else {

            if (position == 0) {
                direction = 1;
            } else if (position == adapter.itemCount) {
                direction = -1;
            }

            // Steps forward by default and backward from the last thumbnail, e.g. position 5
            // retries 6; retries keep their direction and stop before the leading spacer.
            int adjacentPosition = position + direction;
            if (adjacentPosition > 0) {
                adapter.requestThumbnail(holder, adjacentPosition, direction);
            }
        }
    }

    @Override
    public void onError(int result) {

    }
}
