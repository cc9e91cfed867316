/*
 * Holds a MasonryAdapter row's holder and the position that row was bound at.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards a tap on the like button to likeClickListener, passing that button and the position
 * captured at bind time.
 */
class MasonryLikeClickListener implements View.OnClickListener {
    final MasonryAdapter adapter;
    final MasonryAdapter.MasonryViewHolder holder;
    final int position;

    MasonryLikeClickListener(MasonryAdapter adapter, MasonryAdapter.MasonryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // likeClickListener is read at tap time, so it must be non-null then. The view passed on
        // is the holder's likeButton, whatever v is.
        this.adapter.likeClickListener.onLikeClick(this.holder.likeButton, this.position);
    }
}
