/*
 * Runs on the UI thread after a chat message arrives. It redraws ChartActivity's adapter when one
 * exists, then selects the last message so the list shows it.
 */
package com.fenrania.chongwu.activity;

class ListScrollRunnable implements Runnable {
    final ChartMessageListener listener;

    ListScrollRunnable(ChartMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.chartActivity.chatAdapter != null)
            listener.chartActivity.chatAdapter.notifyDataSetChanged();
        listener.chartActivity.listView.getRefreshableView().setSelection(listener.chartActivity.messages.size() - 1);
    }
}
