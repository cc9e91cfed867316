/*
 * Links one thumbnail request to its item and image view, and sets the bitmap on that view when it
 * arrives. The tag check compares by identity, so an equal but separate MediaInfo object counts as
 * a different item.
 */
package com.aliyun.demo.importer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.ThumbnailCache;

class ThumbnailCallback implements ThumbnailCache.LoadCallback {

    final MediaInfo info;

    final ImageView view;

    final ThumbnailLoader loader;

    ThumbnailCallback(ThumbnailLoader loader, MediaInfo info, ImageView view) {
        this.loader = loader;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onThumbnailLoaded(int requestId, Bitmap bitmap) {
        // Ignore results that belong to a different item than the one shown now
        if (view.getTag(R.id.thumbnail_item) == info) {
            view.setImageBitmap(bitmap);
        }
    }
}
