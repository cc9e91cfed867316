/*
 * Callback that reads the whole response body as one string, which also closes the body.
 */
package com.garvalio.baseframe.network.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends HttpCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
