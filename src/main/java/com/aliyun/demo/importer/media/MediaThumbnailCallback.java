package com.aliyun.demo.importer.media;

import android.graphics.Bitmap;

class MediaThumbnailCallback implements ThumbnailCache.LoadCallback {
  final MediaViewHolder holder;
  final MediaInfo info;

  MediaThumbnailCallback(MediaViewHolder holder, MediaInfo info) {
    this.holder = holder;
    this.info = info;
  }

  public void onThumbnailLoaded(int key, Bitmap bitmap) {
    // Applies the bitmap only while the holder is still bound to this item.
    if (holder.info == info) {
      holder.thumbView.setImageBitmap(bitmap);
    }
  }
}
