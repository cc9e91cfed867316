package com.aliyun.demo.caption;

import android.graphics.Bitmap;

import com.aliyun.quview.CircularImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide target that shows a loaded icon as a plain bitmap. It expects a GlideBitmapDrawable, and
 * any other drawable type fails the cast.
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
        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
        // Writes to holder.image, which is the same view the adapter passed to the constructor.
        holder.image.setImageBitmap(bitmap);
    }
}
