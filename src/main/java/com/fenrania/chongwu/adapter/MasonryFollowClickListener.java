package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards a tap on the like button to followClickListener, passing that button and the position
 * captured at bind time.
 */
class MasonryFollowClickListener implements View.OnClickListener {
    final MasonryAdapter adapter;
    final MasonryAdapter.MasonryViewHolder holder;
    final int position;

    MasonryFollowClickListener(MasonryAdapter masonryAdapter, MasonryAdapter.MasonryViewHolder masonryViewHolder, int i) {
        this.adapter = masonryAdapter;
        this.holder = masonryViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.followClickListener.onFollowClick(this.holder.followButton, this.position);
    }
}
