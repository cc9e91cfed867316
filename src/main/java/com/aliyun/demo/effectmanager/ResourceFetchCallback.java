/*
 * Builds the paster list from the local and remote results. Downloaded groups come first and are
 * marked downloaded, then the server's groups are marked not downloaded. A failed fetch still
 * shows the local groups and raises a no-network toast.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.editor.R;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the downloaded groups ("use") and the server's others ("download"). Without an answer
 * from the server only the downloaded ones stay, and a toast tells so.
 */
class ResourceFetchCallback implements EffectRepository.LoadCallback<ResourceForm>, EffectResourceLoader.LoadCallback {
    final Context context;
    final EffectListAdapter adapter;

    ResourceFetchCallback(MorePasterActivity activity) {
        this(activity, activity.adapter);
    }

    ResourceFetchCallback(Context context, EffectListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onResult(List<ResourceForm> localList, List<ResourceForm> remoteList, Throwable throwable) {
        // Local rows always lead. With 2 local and 3 remote forms, the adapter gets 5 rows, and
        // only the first 2 are downloaded.
        List<SelectableItem<ResourceForm>> items = items(localList, true);
        // A null remote list leaves only the local rows.
        if (remoteList != null) {
            items.addAll(items(remoteList, false));
        }
        adapter.updateItems(items);
        if (throwable != null) {
            ToastUtil.showToast(context, R.string.has_no_network);
        }
    }

    /**
     * Wraps each form in list order with the same downloaded flag; an empty list gives an empty
     * result. QueryResourceTask reuses this helper.
     */
    static <T> List<SelectableItem<T>> items(List<T> forms, boolean downloaded) {
        List<SelectableItem<T>> items = new ArrayList<>();
        for (T form : forms) {
            items.add(new SelectableItem<>(form, downloaded));
        }
        return items;
    }
}
