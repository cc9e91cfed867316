/*
 * Loads the already-downloaded paster groups off the main thread and hands them to
 * MorePasterActivity: they become its pasterList and, if nothing is listed yet, the adapter's
 * first rows.
 */
package com.aliyun.demo.effectmanager;

import android.os.AsyncTask;

import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the downloaded paster groups in the background. They start the screen's download list, and
 * show as "use" rows until the server's list arrives.
 */
class QueryResourceTask extends AsyncTask<Void, Void, List<ResourceForm>> {
    final MorePasterActivity activity;

    QueryResourceTask(MorePasterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ResourceForm> doInBackground(Void... voids) {
        // The repository is read on the background thread, so the query never blocks the UI.
        return activity.repository.queryResources();
    }

    @Override
    protected void onPostExecute(List<ResourceForm> locals) {
        activity.pasterList = new ArrayList<>(locals);
        // Rows are only filled when the adapter is empty, so a server answer that arrived first is
        // not overwritten.
        if (activity.adapter.getItemCount() == 0) {
            activity.adapter.updateItems(ResourceFetchCallback.items(locals, true));
        }
    }
}
