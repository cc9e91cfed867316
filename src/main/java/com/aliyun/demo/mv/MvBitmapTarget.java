package com.aliyun.demo.mv;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.d.d.a.m;
import com.bumptech.glide.d.d.b.b_2;
import com.bumptech.glide.h.a.c;
import com.bumptech.glide.h.b.k;

/**
 * Shows the "more" icon in the holder's image. The loaded resource must be an m, or the cast
 * throws.
 */
class MvBitmapTarget extends k<CircularImageView, b_2> {
    final MvAdapter adapter;
    final MvAdapter.MvViewHolder holder;

    MvBitmapTarget(MvAdapter adapter, CircularImageView imageView, MvAdapter.MvViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(b_2 resource, c<? super b_2> transition) {
        holder.image.setImageBitmap(((m) resource).b());
    }
}
