/*
 * Handles actions on selected media items: crop requests open a crop screen, removals go to the
 * importer, and duration changes update the duration label. Before a crop screen opens, the item
 * and its position are stored on the activity. Videos open the video crop screen with request code
 * 1, and images open the image crop screen with code 2.
 */
package com.aliyun.demo.importer;

import android.content.Intent;

import com.aliyun.demo.crop.AliyunImageCrop;
import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.MediaListView;

class MediaItemActionListener implements MediaListView.OnMediaItemListener {

    final MediaActivity activity;

    MediaItemActionListener(MediaActivity activity) {this.activity = activity;}

    @Override
    public void onMediaCrop(MediaInfo media, int position) {
        // These are recorded even when the mime type is neither video nor image, in which case no
        // screen opens.
        activity.currentMedia = media;
        activity.currentPosition = position;
        if (media.mimeType.startsWith("video")) {
            Intent intent = new Intent(activity, AliyunVideoCrop.class);
            intent.putExtra("video_path", media.filePath);
            intent.putExtra("video_duration", media.duration);
            intent.putExtra("video_ratio", activity.ratio);
            intent.putExtra("crop_mode", activity.cropMode);
            intent
                    .putExtra("video_quality", activity.quality);
            intent
                    .putExtra("video_gop", activity.gop);
            intent
                    .putExtra("video_bitrate", activity.bitrate);
            intent
                    .putExtra("video_framerate", activity.frameRate);
            // Only the video intent carries action 1.
            intent.putExtra("action", 1);
            activity.startActivityForResult(intent, 1);
        } else if (media.mimeType.startsWith("image")) {
            Intent intent = new Intent(activity, AliyunImageCrop.class);
            // Images use the same video_* extra keys as videos.
            intent.putExtra("video_path", media.filePath);
            intent.putExtra("video_duration", media.duration);
            intent.putExtra("video_ratio", activity.ratio);
            intent.putExtra("crop_mode", activity.cropMode);
            intent
                    .putExtra("video_quality", activity.quality);
            intent
                    .putExtra("video_gop", activity.gop);
            intent
                    .putExtra("video_bitrate", activity.bitrate);
            intent
                    .putExtra("video_framerate", activity.frameRate);
            activity.startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onMediaRemoved(MediaInfo item) {
        activity.mediaImporter.removeMedia(item);
    }

    @Override
    public void onDurationChanged(long newDuration, boolean overLength) {
        activity.durationView.setText(activity.formatDuration(newDuration));
        // The activated state marks the label when the total is over length, and the activity
        // keeps the same flag.
        activity.durationView.setActivated(overLength);
        activity.overLength = overLength;
    }
}
