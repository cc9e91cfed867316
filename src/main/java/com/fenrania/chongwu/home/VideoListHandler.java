package com.fenrania.chongwu.home;

import android.os.Handler;
import android.os.Message;

/**
 * Applies list updates on the looper of the thread that created it. Message 100 means items
 * arrived or the first page was empty, and 101 means a later page was empty and also shows a
 * toast.
 */
class VideoListHandler extends Handler {

    final VideoListFragment2 fragment;

    VideoListHandler(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100: // 列表数据加载完毕
                fragment.pullRefreshView.onRefreshComplete();
                fragment.adapter.notifyDataSetChanged();
                break;
            case 101: // 没有更多数据
                fragment.pullRefreshView.onRefreshComplete();
                fragment.adapter.notifyDataSetChanged();
                fragment.showToast("没有更多数据...");
                break;
        }
    }
}
