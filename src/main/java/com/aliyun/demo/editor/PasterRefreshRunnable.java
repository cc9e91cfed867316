/*
 * Refreshes the position of each paster UI in the given list, in list order. It is posted to the
 * paster container, so it runs later on that view's thread, after the restore pass has returned.
 */
package com.aliyun.demo.editor;

import java.util.List;

class PasterRefreshRunnable implements Runnable {

    final PasterRestoreListener listener;

    final List<PasterUIController> pasters;

    PasterRefreshRunnable(PasterRestoreListener listener, List<PasterUIController> pasters) {
        this.listener = listener;
        this.pasters = pasters;
    }

    @Override
    public void run() {
        for (PasterUIController ui : pasters) {
            ui.refreshPosition();
        }
    }
}
