/*
 * Scroll listener for the media grid that reads the first completely visible item position on
 * every scroll.
 */
package com.aliyun.demo.importer.media;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class GridScrollListener extends RecyclerView.OnScrollListener {
    final MediaGridController panel;

    GridScrollListener(MediaGridController panel) {
        this.panel = panel;
    }

    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        // The cast throws ClassCastException unless the list's layout manager is a
        // GridLayoutManager.
        int firstPosition = ((GridLayoutManager) recycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }
}
