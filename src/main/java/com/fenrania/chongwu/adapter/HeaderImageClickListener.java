package com.fenrania.chongwu.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrania.chongwu.activity.XinDeViewPagerActivity;

import java.util.ArrayList;

/**
 * Opens the image pager with the holder's adapter's post imageList; that list must really be an
 * ArrayList, or the cast throws.
 */
class HeaderImageClickListener implements View.OnClickListener {

    final FeedAdapter.FeedHeaderViewHolder holder;

    HeaderImageClickListener(FeedAdapter.FeedHeaderViewHolder feedHeaderViewHolder) {
        this.holder = feedHeaderViewHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(holder.getAdapter().context, XinDeViewPagerActivity.class);
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) holder.getAdapter().post.imageList);
        holder.getAdapter().context.startActivity(intent);
    }
}
