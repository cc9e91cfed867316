package com.aliyun.demo.mv;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Shows the "none" icon in the holder's image. The loaded resource must be a GlideBitmapDrawable, or the cast
 * throws.
 */
class MvItemTarget extends ViewTarget<CircularImageView, GlideDrawable> {
    final MvAdapter adapter;
    final MvAdapter.MvViewHolder holder;

    MvItemTarget(MvAdapter adapter, CircularImageView imageView, MvAdapter.MvViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        holder.image.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
    }
}
