package com.aliyun.demo.recorder;

import com.aliyun.quview.CircularImageView;

class PasterIconTarget extends com.bumptech.glide.h.b.k<CircularImageView, com.bumptech.glide.d.d.b.b_2> {
    final PasterAdapter adapter;
    final PasterAdapter.PasterViewHolder holder;

    PasterIconTarget(PasterAdapter adapter, CircularImageView view, PasterAdapter.PasterViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(com.bumptech.glide.d.d.b.b_2 bitmap, com.bumptech.glide.h.a.c<? super com.bumptech.glide.d.d.b.b_2> transition) {
        // holder.iconView is the same view handed to super, so the bitmap lands in the view this
        // target was built for.
        holder.iconView.setImageBitmap(((com.bumptech.glide.d.d.a.m) bitmap).b());
    }
}
