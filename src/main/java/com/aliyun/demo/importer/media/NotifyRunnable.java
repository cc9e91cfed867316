/*
 * Posted by DirChangeListener; rebinds every row of the popup's directory list.
 */
package com.aliyun.demo.importer.media;

class NotifyRunnable implements Runnable {
    final DirChangeListener listener;

    NotifyRunnable(DirChangeListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.panel.dirAdapter.notifyDataSetChanged();
    }
}
