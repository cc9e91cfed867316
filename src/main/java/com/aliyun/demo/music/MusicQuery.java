package com.aliyun.demo.music;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 在后台读取媒体库里的音乐，读完在主线程回调
 */
class MusicQuery extends AsyncTask<Void, Void, ArrayList<MusicQuery.MusicItem>> {
    private final Context context;
    private final Callback callback;

    MusicQuery(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected ArrayList<MusicItem> doInBackground(Void... params) {
        ArrayList<MusicItem> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            MusicItem item = new MusicItem();
            item.path = cursor.getString(0);
            item.title = cursor.getString(1);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MusicItem> list) {
        callback.onMusicListLoaded(list);
    }

    static class MusicItem {
        String title;
        String path;
    }

    interface Callback {
        void onMusicListLoaded(ArrayList<MusicItem> list);
    }
}
