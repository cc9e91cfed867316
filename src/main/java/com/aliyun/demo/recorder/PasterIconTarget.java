package com.aliyun.demo.recorder;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class PasterIconTarget extends ViewTarget<CircularImageView, GlideDrawable> {
    final PasterAdapter adapter;
    final PasterAdapter.PasterViewHolder holder;

    PasterIconTarget(PasterAdapter adapter, CircularImageView view, PasterAdapter.PasterViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
        // holder.iconView is the same view handed to super, so the icon lands in the view this
        // target was built for, as it is, so an icon that is not a bitmap shows too.
        holder.iconView.setImageDrawable(drawable);
    }
}
