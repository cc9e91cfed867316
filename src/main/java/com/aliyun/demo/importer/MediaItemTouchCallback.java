/*
 * Lets the user reorder selected media by long-press dragging left or right, with swiping turned
 * off. Each move swaps the items both in the selected-media view and in the importer, so the two
 * orders stay in step.
 */
package com.aliyun.demo.importer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.aliyun.demo.importer.media.SelectedMediaViewHolder;

class MediaItemTouchCallback extends ItemTouchHelper.Callback {

    final MediaActivity activity;

    MediaItemTouchCallback(MediaActivity activity) {this.activity = activity;}

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder) {

        int dragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView
            .ViewHolder source, RecyclerView.ViewHolder target) {
        activity.selectedMediaView.swapItems((SelectedMediaViewHolder) source, (SelectedMediaViewHolder) target);
        activity.mediaImporter.swapMedia(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning false tells ItemTouchHelper the move was not done, so onMoved is not called;
        // the two swaps above carry out the reordering.
        return false;
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
