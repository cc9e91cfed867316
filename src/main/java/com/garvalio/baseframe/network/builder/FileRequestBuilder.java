/*
 * Builder whose build makes a POST with the file as the raw octet-stream body and no form fields;
 * OkHttp reads the file when the body is written, not at build time.
 */
package com.garvalio.baseframe.network.builder;

import com.garvalio.baseframe.network.request.HttpRequest;
import com.garvalio.baseframe.network.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上传文件请求：请求体就是文件内容
 */
public class FileRequestBuilder {
    private String url;
    private File file;

    public FileRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public FileRequestBuilder file(File file) {
        this.file = file;
        return this;
    }

    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The request id is always 0 here.
        return new RequestCall(new HttpRequest(url, body, 0));
    }
}
