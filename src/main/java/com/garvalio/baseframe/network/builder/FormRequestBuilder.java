/*
 * Builder that turns a URL, string parameters and an optional group of files into a POST
 * RequestCall. build picks the body type: no files gives an urlencoded form, while any file
 * switches everything to multipart, with the parameters first and then one part per file. Each
 * call to params or files replaces the earlier map rather than merging into it.
 */
package com.garvalio.baseframe.network.builder;

import com.garvalio.baseframe.network.request.HttpRequest;
import com.garvalio.baseframe.network.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 表单请求：没有文件时为urlencoded表单，有文件时为multipart
 */
public class FormRequestBuilder {
    private String url;
    private Map<String, String> params = new LinkedHashMap<>();
    private String fileKey;
    private Map<String, File> files = new LinkedHashMap<>();

    public FormRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public FormRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public FormRequestBuilder files(String key, Map<String, File> files) {
        this.fileKey = key;
        this.files = files;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        // A null map and an empty map both fall back to the plain form, so files(key, empty map)
        // sends no multipart.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Every file goes under the same fileKey field, with its map key as the filename:
                // files("img", {a.jpg, b.jpg}) gives two img parts named a.jpg and b.jpg.
                multipart.addFormDataPart(fileKey, file.getKey(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        return new RequestCall(new HttpRequest(url, body, 0));
    }
}
