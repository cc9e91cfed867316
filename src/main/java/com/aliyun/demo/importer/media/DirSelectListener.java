/*
 * Handles a directory row click by toggling the popup, which closes it when open, then telling
 * storage to select that directory; returning false ends DirAdapter's click handling.
 */
package com.aliyun.demo.importer.media;

class DirSelectListener implements DirAdapter.OnDirClickListener {
  final MediaDirPopup panel;
  final MediaStorage repository;

  DirSelectListener(MediaDirPopup panel, MediaStorage repository) {
    this.panel = panel;
    this.repository = repository;
  }

  public boolean onDirClick(DirAdapter adapter, int position) {
    MediaDir dir = adapter.getDir(position);
    panel.toggle();
    repository.selectDir(dir);
    return false;
  }
}
