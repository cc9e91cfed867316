/*
 * Receives the delayed messages VideoListFragment posts after a list response. It ends the
 * pull-to-refresh indicator and redraws the adapter. Message 101 also shows a no-more-data toast.
 */
package com.fenrania.chongwu.home;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    /**
     * Its recyclerView and adapter are read when a message is handled, so both must be set by
     * then.
     */
    final VideoListFragment fragment;

    RefreshHandler(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Any other what value is ignored.
            case 100: // 有刷新数据
                fragment.recyclerView.onRefreshComplete();
                fragment.adapter.notifyDataSetChanged();
                break;
            case 101: // 无更多数据
                fragment.recyclerView.onRefreshComplete();
                fragment.adapter.notifyDataSetChanged();
                fragment.showToast("没有更多数据...");
                break;
        }
    }
}
