package com.aliyun.demo.recorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.struct.form.PreviewPasterForm;

/**
 * Picks a sticker from the snapping strip. When scrolling settles, the sticker applied before is
 * removed, and the form under the snap position becomes current and is loaded. When a drag begins,
 * the selection is cleared and the progress bar hidden.
 */
class PasterScrollListener extends RecyclerView.OnScrollListener {
    final CameraDemo demo;

    PasterScrollListener(CameraDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The overlay is hidden and shown again on every state change, and it always ends up
        // visible.
        demo.overlayView.setVisibility(View.INVISIBLE);
        demo.overlayView.setVisibility(View.VISIBLE);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //移除上次展示贴纸
            if (demo.currentPaster != null) {
                // Removed before a new form is picked, so this listener keeps at most one sticker
                // applied.
                demo.recorder.removePaster(demo.currentPaster);
                demo.currentPaster = null;
            }
            //获取当前展示贴纸
            View centerView = demo.snapHelper.findSnapView(demo.layoutManager);
            // An empty strip has no snap view, and items without an icon have a null tag; both are
            // skipped here.
            if (centerView != null && centerView.getTag() != null && centerView.getTag() instanceof PreviewPasterForm) {
                demo.currentPasterForm = (PreviewPasterForm) centerView.getTag();
                // A form with an empty URL becomes current but is not loaded.
                if (demo.currentPasterForm != null && !demo.currentPasterForm.getUrl().isEmpty()) {
                    demo.loadPaster(demo.currentPasterForm);
                }
            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // With the selection cleared, a download still running for the old form stops showing
            // progress and does not show its sticker.
            demo.currentPasterForm = null;
            demo.downloadProgress.setVisibility(View.GONE);
        }
    }
}
