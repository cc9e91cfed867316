package com.aliyun.demo.importer.media;

import android.view.View;

/**
 * Anchor taps open or close the popup only after the repository reports isReady().
 */
class PopupClickListener implements View.OnClickListener {
  final MediaDirPopup panel;
  final MediaAdapter2 repository;

  PopupClickListener(MediaDirPopup panel, MediaAdapter2 repository) {
    this.panel = panel;
    this.repository = repository;
  }

  public void onClick(View v) {
    if (repository.isReady()) {
      panel.toggle();
    }
  }
}
