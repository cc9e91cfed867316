/*
 * Touch listener on the media grid that never consumes an event, returning false so the
 * RecyclerView's own scrolling and item clicks still run.
 */
package com.aliyun.demo.importer.media;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
    final MediaGridController panel;

    GridTouchListener(MediaGridController panel) {
        this.panel = panel;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
