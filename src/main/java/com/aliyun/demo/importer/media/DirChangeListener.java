/*
 * Refreshes the directory popup when storage reports a directory change, posting through the
 * anchor view so the refresh runs on the UI thread.
 */
package com.aliyun.demo.importer.media;

class DirChangeListener implements MediaStorage.DirListener {
  final MediaDirPopup panel;

  DirChangeListener(MediaDirPopup panel) {
    this.panel = panel;
  }

  public void onDirChanged(MediaDir dir) {
    panel.anchor.post(new NotifyRunnable(this));
  }
}
