/*
 * Static wrappers that pass an image URL and target view to the Universal-Image-Loader singleton.
 * Head and other images take the same call, so they share one display setup.
 */
package com.garvalio.baseframe.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载：由应用配置好的Universal-Image-Loader显示网络图片
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
