/*
 * Adapts OkHttp's asynchronous Callback to ApiClient delivery: each outcome is forwarded to
 * deliverSuccess or deliverFailure together with the stored request id.
 */
package com.garvalio.baseframe.network;

import com.garvalio.baseframe.network.callback.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OkCallback implements Callback {
    final ApiClient client;
    final HttpCallback callback;
    final int requestId;

    OkCallback(ApiClient client, HttpCallback callback, int requestId) {
        this.client = client;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.deliverFailure(call, e, callback, requestId);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            // A call cancelled after its response arrived is reported as a failure instead of
            // being parsed.
            if (call.isCanceled()) {
                client.deliverFailure(call, new IOException("Canceled!"), callback, requestId);
                return;
            }
            // validateResponse lets the HttpCallback reject the response, and a rejection becomes
            // an IOException that names the HTTP status code.
            if (!callback.validateResponse(response, requestId)) {
                client.deliverFailure(call, new IOException("request failed , reponse's code is : " + response.code()), callback, requestId);
                return;
            }
            // Parsing runs on OkHttp's callback thread before the hand-off to the executor, and
            // any exception it throws is delivered as a failure.
            Object object = callback.parseNetworkResponse(response, requestId);
            client.deliverSuccess(object, callback, requestId);
        } catch (Exception e) {
            client.deliverFailure(call, e, callback, requestId);
        } finally {
            // The body is closed on every path, including after parseNetworkResponse, so a parsed
            // result must not read from the body later.
            if (response.body() != null)
                response.body().close();
        }
    }
}
