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
   * Applies the bitmap only when the loaded key matches this directory's type and id.
   */
  public void onThumbnailLoaded(int key, Bitmap bitmap) {
    if (key == ThumbnailCache.keyOf(dir.type, dir.id)) {
      holder.thumbView.setImageBitmap(bitmap);
    }
  }
}
