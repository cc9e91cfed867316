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
    // Applies the bitmap only when the loaded key matches this item's type and id.
    if (key == ThumbnailCache.keyOf(info.type, info.id)) {
      holder.thumbView.setImageBitmap(bitmap);
    }
  }
}
