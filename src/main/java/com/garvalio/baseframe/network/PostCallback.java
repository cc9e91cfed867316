/*
 * Bridges a post's StringCallback to HttpRequester: errors go to reportError and string bodies go
 * to handleResponse. Both use the requestId stored here; the id argument is ignored.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.network.callback.StringCallback;
import com.garvalio.baseframe.network.log.FileLogger;

import okhttp3.Call;

class PostCallback extends StringCallback {
    final HttpRequester owner;
    final int requestId;
    final RequestCallback callback;

    PostCallback(HttpRequester owner, int requestId, RequestCallback callback) {
        this.owner = owner;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        FileLogger.debug("ret", "下行  错误");
        owner.reportError(requestId, callback, e);
    }

    @Override
    public void onResponse(String response, int id) {
        FileLogger.debug("ret", "下行  成功" + response);
        owner.handleResponse(requestId, callback, response);
    }
}
