/*
 * OkHttp interceptor that logs the method and URL before the request runs, and the status code
 * plus body afterwards.
 */
package com.garvalio.baseframe.network.log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的地址和响应，不消耗响应体
 */
public class LoggingInterceptor implements Interceptor {
    private final String tag;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        FileLogger.debug(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies at most 65536 bytes, so longer bodies are logged truncated while the
        // caller still reads the full body.
        FileLogger.debug(tag, response.code() + " " + response.peekBody(64 * 1024).string());
        return response;
    }
}
