/*
 * Pairs an HttpRequest with the OkHttp Call made from it, and passes both to ApiClient's default
 * instance to run.
 */
package com.garvalio.baseframe.network.request;

import com.garvalio.baseframe.network.ApiClient;
import com.garvalio.baseframe.network.callback.HttpCallback;

import okhttp3.Call;

public class RequestCall {
    private final HttpRequest request;
    private Call call;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public Call getCall() {
        // The Call is created once from the default client and then reused, so repeated getCall
        // calls return the same Call.
        if (call == null) {
            call = ApiClient.getDefaultInstance().getClient().newCall(request.getOkRequest());
        }
        return call;
    }

    public void execute(HttpCallback callback) {
        getCall();
        ApiClient.getDefaultInstance().execute(this, callback);
    }
}
