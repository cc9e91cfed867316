package com.aliyun.demo.caption;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide target that shows a loaded icon as the drawable it loads as, a bitmap or not.
 */
class IconTarget extends ViewTarget<CircularImageView, GlideDrawable> {
    final CategoryAdapter adapter;

    final CategoryAdapter.ItemViewHolder holder;

    IconTarget(CategoryAdapter adapter, CircularImageView image, CategoryAdapter.ItemViewHolder holder) {
        super(image);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
                  GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Writes to holder.image, which is the same view the adapter passed to the constructor.
        holder.image.setImageDrawable(resource);
    }
}
