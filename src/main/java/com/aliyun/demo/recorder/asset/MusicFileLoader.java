/*
 * Queries MediaStore on a background thread for audio flagged as music and copies each row's path,
 * artist, title and duration into a MusicItem. onPostExecute then hands the list to
 * MusicLoadCallback on the main thread. Set the callback before the task finishes, because a
 * result that arrives while none is set is dropped.
 */
package com.aliyun.demo.recorder.asset;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads the phone's music (media library) in the background and calls back on the main thread when done
 */
public class MusicFileLoader extends AsyncTask<Void, Void, ArrayList<MusicFileLoader.MusicItem>> {
    private final Context context;
    private MusicLoadCallback callback;

    public MusicFileLoader(Context context) {
        // Uses the application context, so the running task holds no reference to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setMusicLoadCallback(MusicLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<MusicItem> doInBackground(Void... params) {
        ArrayList<MusicItem> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            // A null cursor yields an empty list rather than null, so the callback always receives
            // a list.
            return list;
        }
        while (cursor.moveToNext()) {
            MusicItem item = new MusicItem();
            // Indexes 0 to 3 follow the projection order above: DATA, ARTIST, TITLE, DURATION.
            item.path = cursor.getString(0);
            item.artist = cursor.getString(1);
            item.title = cursor.getString(2);
            // DURATION is in ms, as the media library stores it.
            item.duration = cursor.getInt(3);
            list.add(item);
        }
        // Closed once every row is copied; the items keep plain values and no cursor reference.
        cursor.close();
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MusicItem> list) {
        if (callback != null) {
            callback.onMusicLoaded(list);
        }
    }

    /**
     * Plain holder for one query row.
     */
    public static class MusicItem {
        public String path;
        public String artist;
        public String title;
        public int duration;
    }

    public interface MusicLoadCallback {
        void onMusicLoaded(ArrayList<MusicItem> list);
    }
}
