/*
 * Loads gallery thumbnails from MediaStore one at a time on a single background thread and keeps
 * up to 100 of them in memory. A cache hit calls the callback at once on the caller's thread. A
 * miss queues a fetch, and the result is stored and delivered on the main thread, so the cache is
 * only written there. Nothing is delivered when no thumbnail can be made.
 */
package com.aliyun.demo.importer.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gallery thumbnails: fetched from MediaStore on a background thread, cached by key, handed to the callback on the main thread
 */
public class ThumbnailCache {
    private final ContentResolver resolver;
    /**
     * There is no sizeOf override, so the limit of 100 counts bitmaps, not bytes.
     */
    private final LruCache<Integer, Bitmap> cache = new LruCache<>(100);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThumbnailCache(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Packs type into the low bit: type 1 with id 5 gives 11. Keys stay distinct only while type
     * is 0 or 1.
     */
    public static int keyOf(int type, int id) {
        return id * 2 + type;
    }

    /**
     * Get the thumbnail of type/id; when resId is not 0, get that media id's image instead (folders use their cover's)
     */
    public void loadThumbnail(final int type, final int id, final int resId, final LoadCallback callback) {
        // The key ignores resId, so a folder's cover is cached under the folder's own type and id.
        final int key = keyOf(type, id);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            callback.onThumbnailLoaded(key, cached);
            return;
        }
        // Two misses for the same key both queue a fetch, and the second result simply replaces
        // the first in the cache.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long mediaId = resId != 0 ? resId : id;
                Bitmap thumbnail = null;
                try {
                    thumbnail = type == MediaInfo.TYPE_VIDEO
                            ? MediaStore.Video.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Video.Thumbnails.MINI_KIND, null)
                            : MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                } catch (Exception e) {
                    // A file that cannot be decoded keeps the gray placeholder
                    Log.w("ThumbnailCache", "no thumbnail for " + mediaId, e);
                }
                // Copied to a final local so the posted Runnable can capture it.
                final Bitmap bitmap = thumbnail;
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(key, bitmap);
                            callback.onThumbnailLoaded(key, bitmap);
                        }
                    });
                }
            }
        });
    }

    public interface LoadCallback {
        void onThumbnailLoaded(int key, Bitmap bitmap);
    }
}
