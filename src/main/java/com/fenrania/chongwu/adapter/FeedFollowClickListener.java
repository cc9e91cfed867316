/*
 * Forwards a follow tap, with the position fixed when it is built, to the owning adapter's
 * followListener.onFollow.
 */
package com.fenrania.chongwu.adapter;

import android.view.View;

class FeedFollowClickListener implements View.OnClickListener {
    final int position;
    final XindeAdapter owner;

    FeedFollowClickListener(XindeAdapter xindeAdapter, int i) {
        this.owner = xindeAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        owner.followListener.onFollow(v,position);
    }
}
