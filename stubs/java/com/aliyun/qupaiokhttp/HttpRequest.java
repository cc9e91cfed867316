package com.aliyun.qupaiokhttp;

import android.os.Handler;
import android.os.Looper;

import com.garvalio.baseframe.network.utils.ServerSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the video SDK's HTTP helper: a GET whose answer goes to a
 * StringHttpRequestCallback on the main thread.
 */
public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(String url, final StringHttpRequestCallback callback) {
        // In this stub the URL is first passed through ServerSetting.rewrite. The SDK's own helper
        // is library code and cannot call this app hook.
        client.newCall(new Request.Builder().url(ServerSetting.rewrite(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(-1, String.valueOf(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }
        });
    }
}
