package com.aliyun.demo.caption;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 字幕图片加载的回调
 */

class CircleImageTarget extends ViewTarget<CircularImageView, GlideDrawable> {
    final EffectAdapter adapter;
    final EffectAdapter.EffectViewHolder holder;

    CircleImageTarget(EffectAdapter adapter, CircularImageView view, EffectAdapter.EffectViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        // The drawable goes to holder.imageView as it is, so an icon that is not a bitmap shows
        // too.
        holder.imageView.setImageDrawable(resource);
    }

}
