/*
 * Reads effect metadata from the download manager's local database and starts remote fetches
 * through RemoteDataSource. Each load and query method runs a column selection filtered by an
 * effectType value, copies every cursor row into a model object and closes the cursor. The fetch
 * methods return at once, and their results reach the caller's LoadCallback through
 * ResourceCallback or IMVCallback. Those callbacks combine the remote list with a fresh local
 * query.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;
import android.database.Cursor;

import com.aliyun.demo.net.RemoteDataSource;
import com.aliyun.downloader.DownloadModel;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.struct.form.IMVForm;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectRepository {
    /**
     * Set by init and sent with every remote fetch, so init must run before fetchResources or
     * fetchIMVs.
     */
    private String packageName;
    public RemoteDataSource dataSource = new RemoteDataSource();

    public void init(Context context) {
        packageName = context.getApplicationInfo().packageName;
    }

    /**
     * Returns the stored rows whose effectType equals the argument, as DownloadModel objects. No
     * matching rows gives an empty list. Every column read below must be in the selection, because
     * values are looked up by column name.
     */
    public List<DownloadModel> loadEffects(int effectType) {
        List<DownloadModel> effects = new ArrayList<>();
        List<String> selection = new ArrayList<>();
        selection.add("icon");
        selection.add("description");
        selection.add("id");
        selection.add("isnew");
        selection.add("level");
        selection.add("name");
        selection.add("preview");
        selection.add("sort");
        selection.add("previewmp4");
        selection.add("previewpic");
        selection.add("key");
        selection.add("duration");
        selection.add("path");
        HashMap<String,String> params = new HashMap<String,String>();
        // String.valueOf is needed because the params map holds only strings.
        params.put("effectType", String.valueOf(effectType));
        Cursor cursor = DownloaderManager.getInstance().getDbController().query(params, selection);

        while (cursor.moveToNext()) {
            DownloadModel downloaderEffect = new DownloadModel();
            downloaderEffect.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            downloaderEffect.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            downloaderEffect.setId(cursor.getInt(cursor.getColumnIndex("id")));
            downloaderEffect.setIsNew(cursor.getInt(cursor.getColumnIndex("isnew")));
            downloaderEffect.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            downloaderEffect.setName(cursor.getString(cursor.getColumnIndex("name")));
            downloaderEffect.setPreview(cursor.getString(cursor.getColumnIndex("preview")));
            downloaderEffect.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            downloaderEffect.setPreviewMp4(cursor.getString(cursor.getColumnIndex("previewmp4")));
            downloaderEffect.setPreviewPic(cursor.getString(cursor.getColumnIndex("previewpic")));
            downloaderEffect.setKey(cursor.getString(cursor.getColumnIndex("key")));
            downloaderEffect.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            // The path column is stored as the file name, and DeleteClickListener later passes
            // that name to removeTask.
            downloaderEffect.setFileName(cursor.getString(cursor.getColumnIndex("path")));
            effects.add(downloaderEffect);
        }
        // The cursor is closed once every row has been copied into new objects, so the returned
        // list does not depend on it.
        cursor.close();
        return effects;
    }

    /**
     * Returns 0 whatever happens. The lists reach the callback through a ResourceCallback, which
     * removes remote entries already found by queryResources.
     */
    public int fetchResources(String appSignature, final LoadCallback<ResourceForm> callback) {
        dataSource.fetchResourceList(appSignature, packageName, new ResourceCallback(this, callback));
        return 0;
    }

    /**
     * Same pattern as loadEffects, but fixed to effectType 2 and mapped to ResourceForm. The
     * preview column becomes the preview URL that PreviewClickListener opens.
     */
    public List<ResourceForm> queryResources() {
        List<ResourceForm> effects = new ArrayList<>();
        List<String> selection = new ArrayList<>();
        selection.add("icon");
        selection.add("description");
        selection.add("id");
        selection.add("isnew");
        selection.add("level");
        selection.add("name");
        selection.add("preview");
        selection.add("sort");

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("effectType", String.valueOf(2));
        Cursor cursor = DownloaderManager.getInstance().getDbController().query(params, selection);

        while (cursor.moveToNext()) {
            ResourceForm deviceEffect = new ResourceForm();
            deviceEffect.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            deviceEffect.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            deviceEffect.setId(cursor.getInt(cursor.getColumnIndex("id")));
            deviceEffect.setIsNew(cursor.getInt(cursor.getColumnIndex("isnew")));
            deviceEffect.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            deviceEffect.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceEffect.setPreviewUrl(cursor.getString(cursor.getColumnIndex("preview")));
            deviceEffect.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            effects.add(deviceEffect);
        }
        cursor.close();
        return effects;
    }
    /**
     * IMV counterpart of fetchResources. It returns 0 and hands the results to an IMVCallback,
     * which removes duplicates against queryIMVs.
     */
    public int fetchIMVs(String appSignature, final LoadCallback<IMVForm> callback) {
        dataSource.fetchImvList(appSignature, packageName, new IMVCallback(this, callback));
        return 0;
    }

    /**
     * Fixed to effectType 3. The subtype column is stored through setType, and IMVCallback calls
     * this method on both success and failure.
     */
    public List<IMVForm> queryIMVs() {
        List<IMVForm> effects = new ArrayList<IMVForm>();
        List<String> selection = new ArrayList<String>();
        selection.add("tag");
        selection.add("cat");
        selection.add("id");
        selection.add("subtype");
        selection.add("level");
        selection.add("name");
        selection.add("previewpic");
        selection.add("previewmp4");
        selection.add("sort");
        selection.add("duration");
        selection.add("key");
        selection.add("icon");

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("effectType", String.valueOf(3));
        Cursor cursor = DownloaderManager.getInstance().getDbController().query(params, selection);
        List<Integer> idList = new ArrayList<>();

        while (cursor.moveToNext()) {
            IMVForm deviceEffect = new IMVForm();
            deviceEffect.setTag(cursor.getString(cursor.getColumnIndex("tag")));
            deviceEffect.setCat(cursor.getInt(cursor.getColumnIndex("cat")));
            deviceEffect.setId(cursor.getInt(cursor.getColumnIndex("id")));
            deviceEffect.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            deviceEffect.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
            deviceEffect.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceEffect.setPreviewPic(cursor.getString(cursor.getColumnIndex("previewpic")));
            deviceEffect.setPreviewMp4(cursor.getString(cursor.getColumnIndex("previewmp4")));
            deviceEffect.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            deviceEffect.setType(cursor.getInt(cursor.getColumnIndex("subtype")));
            deviceEffect.setKey(cursor.getString(cursor.getColumnIndex("key")));
            deviceEffect.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            effects.add(deviceEffect);
            idList.add(deviceEffect.getId());
        }
        cursor.close();
        return effects;
    }
    /**
     * On success the throwable is null and remoteList holds only ids not already local. On failure
     * remoteList is null, and localList is still read from the database.
     */
    interface LoadCallback<T> {
        void onResult(List<T> localList, List<T> remoteList, Throwable throwable);

    }
}
