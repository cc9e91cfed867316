/*
 * Gallery data source. load() queries MediaStore on a new thread for every video and image, newest
 * first. The results are handed to the main thread through the handler, then grouped by parent
 * folder into dirMedia and dirs. After loading, the media listeners get the loaded list and the
 * dir listeners get the all-media folder. selectDir and selectMedia only record or forward choices
 * to the single change and select listeners.
 */
package com.aliyun.demo.importer.media;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery data: videos and images queried from MediaStore (newest first), grouped by folder;
 * getMedia() and getDirs() are the same list object; once loaded it is appended to in place on the main thread, then notified
 */
public class MediaStorage {
    private final Context context;
    /**
     * Bound to the main looper, so onLoaded and all listener calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MediaInfo> media = new ArrayList<>();
    private final List<MediaDir> dirs = new ArrayList<>();
    /**
     * Key is the hash of the parent folder path, which is the same value stored as MediaDir.id.
     */
    private final Map<Integer, List<MediaInfo>> dirMedia = new HashMap<>();
    private final List<DirListener> dirListeners = new ArrayList<>();
    private final List<MediaListener> mediaListeners = new ArrayList<>();
    /**
     * Always the first entry in dirs, with id -1; getMediaByDir maps it to the full media list.
     */
    private final MediaDir allDir = new MediaDir();
    private MediaDir currentDir = allDir;
    private OnDirChangeListener onDirChangeListener;
    private OnMediaSelectListener onMediaSelectListener;
    /**
     * Becomes true only after onLoaded has filled the lists, just before listeners are told.
     */
    private boolean ready;

    public MediaStorage(Context context) {
        this.context = context;
        allDir.id = -1;
        dirs.add(allDir);
    }

    /**
     * Query in the background, results handed back to the main thread
     */
    public void load() {
        // A plain thread with no cancellation; its result is posted even if the screen has gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaInfo> list = query();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(list);
                    }
                });
            }
        }).start();
    }

    private List<MediaInfo> query() {
        List<MediaInfo> list = new ArrayList<>();
        // Column order in the projection fixes the indexes 0 to 5 read below. The two LIKE
        // patterns select video and image MIME types, sorted by date added, newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.Video.VideoColumns.DURATION, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.TITLE},
                MediaStore.MediaColumns.MIME_TYPE + " LIKE ? OR " + MediaStore.MediaColumns.MIME_TYPE + " LIKE ?",
                new String[]{"video/%", "image/%"}, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor gives an empty list, so onLoaded still runs and still marks the storage
        // ready.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            MediaInfo info = new MediaInfo();
            info.id = cursor.getInt(0);
            info.filePath = cursor.getString(1);
            info.mimeType = cursor.getString(2);
            // Anything that is not a video, by MIME prefix, is treated as an image.
            info.type = info.mimeType.startsWith("video") ? MediaInfo.TYPE_VIDEO : MediaInfo.TYPE_IMAGE;
            info.duration = info.type == MediaInfo.TYPE_VIDEO ? cursor.getInt(3) : 0;
            info.addTime = cursor.getLong(4);
            info.title = cursor.getString(5);
            list.add(info);
        }
        // The cursor is closed only after the loop finishes.
        cursor.close();
        return list;
    }

    /**
     * Runs on the main thread. Grouping reuses the newest-first order from query.
     */
    private void onLoaded(List<MediaInfo> list) {
        media.addAll(list);
        for (MediaInfo info : list) {
            File folder = new File(info.filePath).getParentFile();
            // Files in the same folder share one hash and so one entry. The first file seen is the
            // folder's newest, so it becomes the cover.
            int dirId = folder.getPath().hashCode();
            List<MediaInfo> items = dirMedia.get(dirId);
            if (items == null) {
                items = new ArrayList<>();
                dirMedia.put(dirId, items);
                MediaDir dir = new MediaDir();
                dir.id = dirId;
                dir.dirName = folder.getName();
                dir.type = info.type;
                dir.resId = info.id;
                dirs.add(dir);
            }
            items.add(info);
        }
        // Counts are set after all items are grouped. Three files, two in Camera and one in
        // Download, give dirs [all 3, Camera 2, Download 1].
        for (MediaDir dir : dirs) {
            dir.fileCount = dir == allDir ? media.size() : dirMedia.get(dir.id).size();
        }
        // The overall newest item becomes the cover of the all-media folder; with no media, it has
        // no cover.
        if (!media.isEmpty()) {
            allDir.type = media.get(0).type;
            allDir.resId = media.get(0).id;
        }
        // ready is set before listeners run, so a listener that checks isReady sees true.
        ready = true;
        for (MediaListener listener : mediaListeners) {
            // Listeners receive only the batch just loaded, not the accumulated media list.
            listener.onMediaLoaded(list);
        }
        for (DirListener listener : dirListeners) {
            listener.onDirChanged(allDir);
        }
    }

    public List<MediaDir> getDirs() {
        return dirs;
    }

    public List<MediaInfo> getMedia() {
        return media;
    }

    public List<MediaInfo> getMediaByDir(MediaDir dir) {
        // Id -1 returns the full list. Other ids come from dirMedia and give null for an id that
        // was never loaded.
        return dir.id == -1 ? media : dirMedia.get(dir.id);
    }

    public MediaDir getCurrentDir() {
        return currentDir;
    }

    public void selectDir(MediaDir dir) {
        // The new folder is stored before the listener is told; the listener reads it back through
        // getCurrentDir.
        currentDir = dir;
        if (onDirChangeListener != null) {
            onDirChangeListener.onDirSelected();
        }
    }

    public void selectMedia(MediaInfo info) {
        if (onMediaSelectListener != null) {
            onMediaSelectListener.onMediaPicked(info);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void addDirListener(DirListener listener) {
        dirListeners.add(listener);
    }

    public void addMediaListener(MediaListener listener) {
        mediaListeners.add(listener);
    }

    public void setOnDirChangeListener(OnDirChangeListener listener) {
        onDirChangeListener = listener;
    }

    public void setOnMediaSelectListener(OnMediaSelectListener listener) {
        onMediaSelectListener = listener;
    }

    public interface DirListener {
        void onDirChanged(MediaDir dir);
    }

    public interface MediaListener {
        void onMediaLoaded(List<MediaInfo> list);
    }

    public interface OnDirChangeListener {
        void onDirSelected();
    }

    public interface OnMediaSelectListener {
        void onMediaPicked(MediaInfo info);
    }
}
