package com.aliyun.demo.importer.media;

import android.graphics.Bitmap;

class DirThumbnailCallback implements ThumbnailCache.LoadCallback {
  final DirViewHolder holder;
  final MediaDir dir;

  DirThumbnailCallback(DirViewHolder holder, MediaDir dir) {
    this.holder = holder;
    this.dir = dir;
  }

  /**
   * Applies the bitmap only while the row is still bound to this directory.
   */
  public void onThumbnailLoaded(int key, Bitmap bitmap) {
    if (holder.dir == dir) {
      holder.thumbView.setImageBitmap(bitmap);
    }
  }
}
