/*
 * Forwards a tap on a masonry card to the adapter's itemClickListener, passing the card's itemView
 * and the position captured at bind time. The interface is read from the adapter when the tap
 * happens.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class MasonryItemClickListener implements View.OnClickListener {
    final MasonryAdapter adapter;
    final MasonryAdapter.MasonryViewHolder holder;
    final int position;

    MasonryItemClickListener(MasonryAdapter masonryAdapter, MasonryAdapter.MasonryViewHolder masonryViewHolder, int i) {
        this.adapter = masonryAdapter;
        this.holder = masonryViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
    }
}
