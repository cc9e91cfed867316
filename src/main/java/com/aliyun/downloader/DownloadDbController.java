/*
 * Keeps one SQLite row per downloaded file in the download_resource table, whose 30 columns mirror
 * DownloadInfo's fields. insert writes a row from a DownloadInfo, getResourceByType rebuilds
 * DownloadInfo objects, getPathByUrl finds a local file, and deleteEffectOf removes every row of
 * one effect. The table has no primary key, and reads sort by rowid, which is insertion order. The
 * schema is created only on a fresh database at version 1 and onUpgrade is empty, so any column
 * change needs a version bump and upgrade code. Column names are typed by hand in onCreate, insert
 * and getResourceByType and must match in all three.
 */
package com.aliyun.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download record database: one row per downloaded file, read back in insertion order
 */
public class DownloadDbController extends SQLiteOpenHelper {
    /**
     * The table name used in every statement below.
     */
    static final String TABLE = "download_resource";

    DownloadDbController(Context context) {
        // SQLiteOpenHelper runs onCreate only when this database file does not exist yet, and
        // afterwards only version changes reach onUpgrade.
        super(context, "aliyun_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so inserting the same file twice stores
        // two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER, id INTEGER, effectType INTEGER,"
                + " name TEXT, url TEXT, path TEXT, md5 TEXT, unzip INTEGER,"
                + " icon TEXT, description TEXT, isnew INTEGER, level INTEGER, preview TEXT, sort INTEGER,"
                + " subtype INTEGER, previewmp4 TEXT, previewpic TEXT, key TEXT, duration INTEGER, tag TEXT,"
                + " cat INTEGER, category TEXT, aspect INTEGER, download TEXT, pasterid INTEGER, pastername TEXT,"
                + " pastericon TEXT, pasterpreviewurl TEXT, pastersort INTEGER, fontid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Package-private, so only code in com.aliyun.downloader adds records.
     */
    void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("task_id", info.getTaskId());
        values.put("id", info.getId());
        values.put("effectType", info.getEffectType());
        values.put("name", info.getName());
        values.put("url", info.getUrl());
        values.put("path", info.getPath());
        values.put("md5", info.getMd5());
        values.put("unzip", info.getUnzip());
        values.put("icon", info.getIcon());
        values.put("description", info.getDescription());
        values.put("isnew", info.getIsNew());
        values.put("level", info.getLevel());
        values.put("preview", info.getPreviewUrl());
        values.put("sort", info.getSort());
        // pasterType is stored as subtype and previewUrl as preview; getResourceByType maps them
        // back.
        values.put("subtype", info.getPasterType());
        values.put("previewmp4", info.getPreviewMp4());
        values.put("previewpic", info.getPreviewPic());
        values.put("key", info.getKey());
        // duration is a long in DownloadInfo, and the INTEGER column holds 64-bit values.
        values.put("duration", info.getDuration());
        values.put("tag", info.getTag());
        values.put("cat", info.getCat());
        values.put("category", info.getCategory());
        values.put("aspect", info.getAspect());
        values.put("download", info.getDownload());
        values.put("pasterid", info.getPasterId());
        values.put("pastername", info.getPasterName());
        values.put("pastericon", info.getPasterIcon());
        values.put("pasterpreviewurl", info.getPasterPreviewUrl());
        values.put("pastersort", info.getPasterSort());
        values.put("fontid", info.getFontId());
        // The first getWritableDatabase call creates the file and runs onCreate.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Query: each where entry is a column name and the value it must equal; the caller closes the Cursor
     */
    public Cursor query(HashMap<String, String> where, List<String> columns) {
        // Builds "a=? AND b=?" from the map, with keys going into the SQL text as column names and
        // values bound as parameters. For example, {effectType: "3"} gives "effectType=?" with
        // args ["3"].
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // Each key and its value are added in the same pass, so args stay in the same order as the
        // placeholders whatever order the HashMap iterates in.
        for (Map.Entry<String, String> entry : where.entrySet()) {
            selection.append(selection.length() == 0 ? "" : " AND ").append(entry.getKey()).append("=?");
            args.add(entry.getValue());
        }
        // An empty map leaves the selection null, which returns every row, and null columns
        // returns all columns. Rows come back in rowid order.
        return getReadableDatabase().query(TABLE, columns == null ? null : columns.toArray(new String[0]),
                selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]), null, null, "rowid");
    }

    /**
     * All downloaded files of one type, files of the same effect adjacent
     */
    public List<DownloadInfo> getResourceByType(int effectType) {
        HashMap<String, String> where = new HashMap<>();
        where.put("effectType", String.valueOf(effectType));
        List<DownloadInfo> list = new ArrayList<>();
        // Passing null columns selects every column, which the name lookups below rely on.
        Cursor cursor = query(where, null);
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            info.setTaskId(cursor.getInt(cursor.getColumnIndex("task_id")));
            info.setId(cursor.getInt(cursor.getColumnIndex("id")));
            info.setEffectType(cursor.getInt(cursor.getColumnIndex("effectType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            info.setPath(cursor.getString(cursor.getColumnIndex("path")));
            info.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
            info.setUnzip(cursor.getInt(cursor.getColumnIndex("unzip")));
            info.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            info.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            info.setIsNew(cursor.getInt(cursor.getColumnIndex("isnew")));
            info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            info.setPreviewUrl(cursor.getString(cursor.getColumnIndex("preview")));
            info.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            info.setPasterType(cursor.getInt(cursor.getColumnIndex("subtype")));
            info.setPreviewMp4(cursor.getString(cursor.getColumnIndex("previewmp4")));
            info.setPreviewPic(cursor.getString(cursor.getColumnIndex("previewpic")));
            info.setKey(cursor.getString(cursor.getColumnIndex("key")));
            // Read with getLong so durations beyond int range come back intact.
            info.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            info.setTag(cursor.getString(cursor.getColumnIndex("tag")));
            info.setCat(cursor.getInt(cursor.getColumnIndex("cat")));
            info.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            info.setAspect(cursor.getInt(cursor.getColumnIndex("aspect")));
            info.setDownload(cursor.getString(cursor.getColumnIndex("download")));
            info.setPasterId(cursor.getInt(cursor.getColumnIndex("pasterid")));
            info.setPasterName(cursor.getString(cursor.getColumnIndex("pastername")));
            info.setPasterIcon(cursor.getString(cursor.getColumnIndex("pastericon")));
            info.setPasterPreviewUrl(cursor.getString(cursor.getColumnIndex("pasterpreviewurl")));
            info.setPasterSort(cursor.getInt(cursor.getColumnIndex("pastersort")));
            info.setFontId(cursor.getInt(cursor.getColumnIndex("fontid")));
            list.add(info);
        }
        // Closed here because query leaves closing to its caller.
        cursor.close();
        return list;
    }

    /**
     * Local path of a downloaded file; null if it was never downloaded
     */
    public String getPathByUrl(String url) {
        // Ordered by rowid with limit "1", so when several rows share a URL the oldest row's path
        // is returned. String.valueOf turns a null url into the text "null", which is what gets
        // bound.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path"}, "url=?", new String[]{String.valueOf(url)},
                null, null, "rowid", "1");
        // No matching row gives null.
        String path = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /**
     * Delete all records of the effect this file belongs to (same type and id) and return their paths
     */
    List<String> deleteEffectOf(String path) {
        List<String> paths = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Scalar subqueries find the effect's type and id from the given path. If no row has that
        // path they yield NULL, which matches nothing, so nothing is deleted and the list is
        // empty.
        String where = "effectType=(SELECT effectType FROM " + TABLE + " WHERE path=?) AND id=(SELECT id FROM " + TABLE + " WHERE path=?)";
        String[] args = {String.valueOf(path), String.valueOf(path)};
        // The paths are read with the same where and args before the delete, because afterwards
        // those rows can no longer be read.
        Cursor cursor = db.query(TABLE, new String[]{"path"}, where, args, null, null, null);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        db.delete(TABLE, where, args);
        // Holds the paths of every removed row, including the one passed in.
        return paths;
    }
}
