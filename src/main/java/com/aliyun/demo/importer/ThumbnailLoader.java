package com.aliyun.demo.importer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.aliyun.demo.importer.media.MediaInfo;
import com.aliyun.demo.importer.media.ThumbnailCache;
import com.bumptech.glide.Glide;

import java.io.File;

public class ThumbnailLoader {

    private ThumbnailCache loader;
    /**
     * One buffer is reused by every call and cleared before each use.
     */
    StringBuilder pathBuilder = new StringBuilder();

    public ThumbnailLoader(Context context) {
        loader = new ThumbnailCache(context);
    }

    public void loadThumbnail(MediaInfo item, final ImageView thumbnail) {
        // The view remembers the item it shows now, so a late thumbnail of an earlier item is
        // not shown.
        thumbnail.setTag(R.id.thumbnail_item, item);
        if (item.thumbnailPath != null && isFileExists(item.thumbnailPath)) {
            pathBuilder.delete(0, pathBuilder.length());
            pathBuilder.append("file://").append(item.thumbnailPath);
            Glide.with(thumbnail.getContext())
                    .load(pathBuilder.toString())
                    .into(thumbnail);
        } else {
            // Without a file, a gray placeholder shows until the cache delivers a bitmap through
            // the callback.
            thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));
            // The callback keeps the item and view so it can check the view still shows this item.
            loader.loadThumbnail(item.type, item.id, 0, new ThumbnailCallback(this, item,
                    thumbnail));
        }
    }

    private boolean isFileExists(String path) {
        Boolean isExist = false;
        if (path == null) {
            return isExist;
        }
        File f = new File(path);
        if (f.exists()) {
            isExist = true;
        }
        return isExist;
    }
}
