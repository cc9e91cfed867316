/*
 * Loads the downloaded MVs from the activity's repository off the main thread. It then seeds
 * MoreMVActivity's download list and, if the adapter is still empty, shows them as downloaded
 * rows.
 */
package com.aliyun.demo.effectmanager;

import android.os.AsyncTask;

import com.aliyun.struct.form.IMVForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the downloaded MVs in the background. They start the screen's download list, and show as
 * "use" rows until the server's list arrives.
 */
class QueryIMVTask extends AsyncTask<Void, Void, List<IMVForm>> {
    final MoreMVActivity activity;

    QueryIMVTask(MoreMVActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<IMVForm> doInBackground(Void... voids) {
        // Runs on a background thread, so queryIMVs must not touch views.
        return activity.repository.queryIMVs();
    }

    @Override
    protected void onPostExecute(List<IMVForm> locals) {
        // A mutable copy, because IMVDownloadCallback removes entries from mvList on error.
        activity.mvList = new ArrayList<>(locals);
        // Skipped when rows are already present, so a server result that arrived first is not
        // overwritten.
        if (activity.adapter.getItemCount() == 0) {
            activity.adapter.updateItems(ResourceFetchCallback.items(locals, true));
        }
    }
}
