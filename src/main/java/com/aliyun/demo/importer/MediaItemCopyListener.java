/*
 * Copies each picked media item field by field, then adds that single copy to both the
 * selected-media view and the importer, so both hold the same object.
 */
package com.aliyun.demo.importer;

import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.MediaStorage;

class MediaItemCopyListener implements MediaStorage.OnMediaSelectListener {

    final MediaActivity activity;

    MediaItemCopyListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaPicked(MediaInfo item) {
        MediaInfo copy = new MediaInfo();
        copy.addTime = item.addTime;
        if (item.mimeType.startsWith("image")) {
            // Images get a fixed 5 * 1000 = 5000 ms whatever item.duration holds; every other type
            // keeps its own duration.
            copy.duration = 5 * 1000;
        } else {
            copy.duration = item.duration;
        }
        copy.filePath = item.filePath;
        copy.id = item.id;
        copy.isSquare = item.isSquare;
        copy.mimeType = item.mimeType;
        copy.thumbnailPath = item.thumbnailPath;
        copy.title = item.title;
        copy.type = item.type;
        activity.selectedMediaView.addMedia(copy);
        activity.mediaImporter.addMedia(copy);
    }
}
