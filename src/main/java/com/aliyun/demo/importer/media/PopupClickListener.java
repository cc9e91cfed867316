/*
 * Anchor click handler that toggles the directory popup and ignores clicks while storage reports
 * it is not ready.
 */
package com.aliyun.demo.importer.media;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
  final MediaDirPopup panel;
  final MediaStorage repository;

  PopupClickListener(MediaDirPopup panel, MediaStorage repository) {
    this.panel = panel;
    this.repository = repository;
  }

  public void onClick(View v) {
    if (repository.isReady()) {
      panel.toggle();
    }
  }
}
