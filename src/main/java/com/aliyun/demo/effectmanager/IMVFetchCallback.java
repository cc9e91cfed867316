/*
 * Merges the downloaded MV list and the server's MV list into adapter items, marking downloaded
 * ones as downloaded, and shows a no-network toast when the load reports an error.
 */
package com.aliyun.demo.effectmanager;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.demo.editor.R;
import com.aliyun.struct.form.IMVForm;

import java.util.List;

/**
 * Shows the downloaded MVs ("use") and the server's others ("download").
 */
class IMVFetchCallback implements EffectRepository.LoadCallback<IMVForm> {
    final MoreMVActivity activity;

    IMVFetchCallback(MoreMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<IMVForm> localList, List<IMVForm> remoteList, Throwable throwable) {
        // The local list is always shown. The adapter's sort puts these rows first no matter the
        // merge order.
        List<SelectableItem<IMVForm>> items = ResourceFetchCallback.items(localList, true);
        // A null remote list still shows the local rows, and the error toast follows if a
        // throwable came with it.
        if (remoteList != null) {
            items.addAll(ResourceFetchCallback.items(remoteList, false));
        }
        activity.adapter.updateItems(items);
        if (throwable != null) {
            ToastUtil.showToast(activity, R.string.has_no_network);
        }
    }
}
