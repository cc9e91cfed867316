package com.fenrania.chongwu.adapter;

import android.view.View;

/**
 * Forwards an unfollow tap, with the position fixed at bind time, to the owner's onUnfollow.
 */
class FeedUnfollowClickListener implements View.OnClickListener {
    final XindeAdapter owner;
    final int position;

    FeedUnfollowClickListener(XindeAdapter xindeAdapter, int i) {
        this.owner = xindeAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        owner.followListener.onUnfollow(v, position);
    }
}
