/*
 * Wraps a finished OkHttp POST request with the id handed to callbacks.
 */
package com.garvalio.baseframe.network.request;

import com.garvalio.baseframe.network.utils.ServerSetting;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 一次POST请求：地址、请求体和请求id
 */
public class HttpRequest {
    private final int id;
    private final Request request;

    public HttpRequest(String url, RequestBody body, int id) {
        this.id = id;
        // The URL goes through ServerSetting.rewrite once, here, so server.base must be set before
        // a request is built for it to take effect.
        this.request = new Request.Builder().url(ServerSetting.rewrite(url)).post(body).build();
    }

    public int getId() {
        return id;
    }

    public Request getOkRequest() {
        return request;
    }
}
