/*
 * Reacts to a directory choice in media storage by setting the title and showing that directory's
 * media in the chooser.
 */
package com.aliyun.demo.importer;

import com.aliyun.demo.importer.media.MediaDir;
import com.aliyun.demo.importer.media.MediaStorage;

class MediaDirSelectListener implements MediaStorage.OnDirChangeListener {

    final MediaActivity activity;

    MediaDirSelectListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirSelected() {
        MediaDir dir = activity.storage.getCurrentDir();
        // Id -1 gets the all-media title instead of a directory name.
        if (dir.id == -1) {
            activity.titleView.setText(activity.getString(R.string.gallery_all_media));
        } else {
            activity.titleView.setText(dir.dirName);
        }
        activity.mediaChooser.showDir(dir);
    }
}
