/*
 * Passes a clicked media item to storage as the selection and returns true, so MediaAdapter also
 * moves its highlight to that row.
 */
package com.aliyun.demo.importer.media;

class MediaItemClickHandler implements MediaAdapter.OnMediaClickListener {
    final MediaGridController panel;

    MediaItemClickHandler(MediaGridController panel) {
        this.panel = panel;
    }

    public boolean onItemClick(MediaAdapter adapter, int position) {
        MediaInfo media = adapter.getItem(position);

        if (media != null) {
            panel.repository.selectMedia(media);
        }
        return true;
    }
}
