/*
 * Deferred success delivery created by ApiClient.deliverSuccess: when run, it passes the parsed
 * object to onResponse and then calls onAfter with the same request id.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.network.callback.HttpCallback;

class SuccessRunnable implements Runnable {
    final ApiClient owner;
    final HttpCallback callback;
    final Object result;
    final int requestId;

    SuccessRunnable(ApiClient owner, HttpCallback callback, Object result, int requestId) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        callback.onResponse(result, requestId);
        callback.onAfter(requestId);
    }
}
