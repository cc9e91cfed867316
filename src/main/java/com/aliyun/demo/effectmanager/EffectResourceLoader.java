/*
 * Loads resource lists for effect type 6 from two places. fetch asks RemoteDataSource for them and
 * reports through the given LoadCallback, wrapped in a ResourceLoadCallback. query reads rows
 * already stored in the downloader's database and turns each into a ResourceForm. init must run
 * before fetch, or fetch has no application package name to send.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;
import android.database.Cursor;

import com.aliyun.demo.net.RemoteDataSource;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectResourceLoader {
    public RemoteDataSource client = new RemoteDataSource();
    private String packageName;

    interface LoadCallback {
        void onResult(List<ResourceForm> local, List<ResourceForm> remote, Throwable e);
    }

    public void init(Context context) {
        packageName = context.getApplicationInfo().packageName;
    }

    public int fetch(String appSignature, LoadCallback callback) {
        // fetch returns 0 on every call; results reach the caller only through the callback.
        client.fetchEffects(6, appSignature, packageName, new ResourceLoadCallback(this, callback));
        return 0;
    }

    public List<ResourceForm> query() {
        List<ResourceForm> resourceFormList = new ArrayList<>();
        List<String> select = new ArrayList<>();
        select.add("icon");
        select.add("description");
        select.add("id");
        select.add("isnew");
        select.add("level");
        select.add("name");
        select.add("preview");
        select.add("sort");
        // Filters on effectType equal to "6", the same type that fetch requests, and projects the
        // eight columns read in the loop below.
        HashMap<String, String> selectionArgs = new HashMap<>();
        selectionArgs.put("effectType", String.valueOf(6));
        Cursor cursor = DownloaderManager.getInstance().getDbController().query(selectionArgs, select);
        // Each row becomes one ResourceForm in cursor order, so a query with no rows gives an
        // empty list.
        while (cursor.moveToNext()) {
            ResourceForm resourceForm = new ResourceForm();
            resourceForm.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            resourceForm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            resourceForm.setId(cursor.getInt(cursor.getColumnIndex("id")));
            resourceForm.setIsNew(cursor.getInt(cursor.getColumnIndex("isnew")));
            resourceForm.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            resourceForm.setName(cursor.getString(cursor.getColumnIndex("name")));
            resourceForm.setPreviewUrl(cursor.getString(cursor.getColumnIndex("preview")));
            resourceForm.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            resourceFormList.add(resourceForm);
        }
        // Closed only after the loop, once every row has been copied into a form.
        cursor.close();
        return resourceFormList;
    }
}
