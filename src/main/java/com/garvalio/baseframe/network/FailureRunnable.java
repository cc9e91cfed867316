/*
 * Deferred failure delivery created by ApiClient.deliverFailure: when the provider's executor runs
 * it, it reports the error and then signals onAfter with the same request id.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.network.callback.HttpCallback;

import okhttp3.Call;

class FailureRunnable implements Runnable {
    final ApiClient owner;
    final HttpCallback callback;
    final Call call;
    final Exception error;
    final int requestId;

    FailureRunnable(ApiClient owner, HttpCallback callback, Call call, Exception error, int requestId) {
        this.owner = owner;
        this.callback = callback;
        this.call = call;
        this.error = error;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // onError runs before onAfter, so a callback can treat onAfter as the end of the request.
        callback.onError(call, error, requestId);
        callback.onAfter(requestId);
    }
}
