package com.aliyun.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录数据库：每个下载的文件一行
 */
public class DownloadDbController extends SQLiteOpenHelper {
    static final String TABLE = "download_resource";

    DownloadDbController(Context context) {
        super(context, "aliyun_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER PRIMARY KEY, id INTEGER, effectType INTEGER,"
                + " name TEXT, url TEXT, path TEXT, md5 TEXT, finished INTEGER DEFAULT 0, unzip INTEGER,"
                + " icon TEXT, description TEXT, isnew INTEGER, level INTEGER, preview TEXT, sort INTEGER,"
                + " subtype INTEGER, previewmp4 TEXT, previewpic TEXT, key TEXT, duration INTEGER, tag TEXT,"
                + " cat INTEGER, category TEXT, aspect INTEGER, download TEXT, pasterid INTEGER, pastername TEXT,"
                + " pastericon TEXT, pasterpreviewurl TEXT, pastersort INTEGER, fontid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
