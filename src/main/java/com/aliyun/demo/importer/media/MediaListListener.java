/*
 * Handles a batch of loaded media: it announces the inserted rows, may select the batch's first
 * item, and updates the popup's total.
 */
package com.aliyun.demo.importer.media;

import java.util.List;

class MediaListListener implements MediaStorage.MediaListener {
  final MediaGridController panel;
  final MediaDirPopup dirPopup;

  MediaListListener(MediaGridController panel,MediaDirPopup dirPopup) {
    this.panel = panel;
    this.dirPopup = dirPopup;
  }

  public void onMediaLoaded(List<MediaInfo> newItems) {
    int start = panel.adapter.getItemCount();
    int count = newItems.size();

    // Expects the adapter's list to already end with the new items: 30 rows after a batch of 5
    // announce positions 25 to 29.
    panel.adapter.notifyItemRangeInserted(start - count, count);

    if (count == 5 || panel.repository.getMedia().size()<5) {
      panel.selectFirstItem(newItems);
    }
    dirPopup.setTotalCount(panel.repository.getMedia().size());
  }
}
