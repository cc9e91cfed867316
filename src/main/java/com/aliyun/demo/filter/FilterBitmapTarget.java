/*
 * Glide target that puts a loaded drawable into a filter row's circular image; FilterEffectAdapter
 * uses it for the row whose path is null or empty, built with that holder's own image view.
 */
package com.aliyun.demo.filter;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Shows the "none" icon in the holder's image, as the drawable it loads as.
 */
class FilterBitmapTarget extends ViewTarget<CircularImageView, GlideDrawable> {
    final FilterEffectAdapter adapter;
    final FilterEffectAdapter.FilterViewHolder holder;

    FilterBitmapTarget(FilterEffectAdapter adapter, CircularImageView imageView, FilterEffectAdapter.FilterViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        // The transition is ignored, so the drawable appears at once without animation.
        holder.image.setImageDrawable(resource);
    }
}
