/*
 * Requests material lists from the material server and parses the JSON answer into typed lists.
 * Every public method goes through fetch, which builds the query URL and sends a GET. fetch then
 * turns a parse error, a null parse result or an HTTP failure into onFailure.
 */
package com.aliyun.demo.net;

import android.net.Uri;

import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.aliyun.struct.form.IMVForm;
import com.aliyun.struct.form.ResourceForm;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Material server: material lists by type (2 overlays, 3 MV, 6 captions); the response is a JSON array of the list
 */
public class RemoteDataSource {
    private static final String LIST_URL = "https://material.video.example/material/list";

    public void fetchResourceList(String appSignature, String packageName, DataCallback<List<ResourceForm>> callback) {
        // The type is fixed to 2.
        fetchEffects(2, appSignature, packageName, callback);
    }

    public void fetchImvList(String appSignature, String packageName, DataCallback<List<IMVForm>> callback) {
        // The TypeToken subclass keeps the generic element type at run time, so the parser can
        // build IMVForm objects.
        fetch(3, appSignature, packageName, new TypeToken<List<IMVForm>>() {
        }.getType(), callback);
    }

    public void fetchEffects(int type, String appSignature, String packageName, DataCallback<List<ResourceForm>> callback) {
        fetch(type, appSignature, packageName, new TypeToken<List<ResourceForm>>() {
        }.getType(), callback);
    }

    /**
     * listType must describe List of T. The cast is unchecked, so a mismatch surfaces only when
     * elements are used.
     */
    private <T> void fetch(int type, String appSignature, String packageName, final Type listType,
                           final DataCallback<List<T>> callback) {
        // Uri.Builder encodes each parameter. Type 3 with signature s and package p yields
        // list?type=3&signature=s&packageName=p.
        String url = Uri.parse(LIST_URL).buildUpon().appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("signature", appSignature)
                .appendQueryParameter("packageName", packageName).build().toString();
        HttpRequest.get(url, new StringHttpRequestCallback() {
            @Override
            protected void onSuccess(Object response) {
                List<T> list;
                try {
                    // Any parse exception ends here, so a malformed answer is reported rather than
                    // thrown.
                    list = new JSONSupportImpl().readListValue((String) response, listType);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                if (list == null) {
                    callback.onFailure(new IOException("empty answer"));
                } else {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The error code and message are joined into one IOException text, such as 404 Not
                // Found.
                callback.onFailure(new IOException(errorCode + " " + msg));
            }
        });
    }
}
