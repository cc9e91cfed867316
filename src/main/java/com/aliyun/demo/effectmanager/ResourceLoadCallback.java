/*
 * Same remove-duplicates-and-deliver flow as ResourceCallback, but the local forms come from the
 * loader's query() and the results go to the loader's LoadCallback.
 */
package com.aliyun.demo.effectmanager;

import com.aliyun.demo.net.DataCallback;
import com.aliyun.struct.form.ResourceForm;

import java.util.ArrayList;
import java.util.List;

class ResourceLoadCallback implements DataCallback<List<ResourceForm>> {
    final EffectResourceLoader loader;

    ResourceLoadCallback(EffectResourceLoader loader, EffectResourceLoader.LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    final EffectResourceLoader.LoadCallback callback;

    @Override
    public void onSuccess(List<ResourceForm> remotes) {
        if (callback != null) {
            List<ResourceForm> locals = loader.query();

            // Built only when query() returns a non-empty list. Otherwise no remote entry is
            // dropped.
            List<Integer> localIds = null;
            if (locals != null && locals.size() > 0) {
                localIds = new ArrayList<>(locals.size());
                for (ResourceForm form : locals) {
                    localIds.add(form.getId());
                }
            }
            if (localIds != null && localIds.size() > 0) {
                for (int i = 0; i < remotes.size(); i++) {
                    if (localIds.contains(remotes.get(i).getId())) {
                        // duplicate effect
                        remotes.remove(i);
                        // Rewind so the element that slid into slot i is examined. For example,
                        // remote ids [1, 2, 2] with local [2] leave [1].
                        i--;
                    }
                }
            }
            callback.onResult(locals, remotes, null);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The local list is passed even though the remote call failed, with the error as the third
        // argument.
        List<ResourceForm> localCache = loader.query();
        if (callback != null) {
            callback.onResult(localCache, null, throwable);
        }
    }
}
