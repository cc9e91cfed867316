/*
 * Uploads local files with HTTP PUT to a bucket URL under random names and gathers the resulting
 * URLs into one map. Each instance serves one batch: the constructor fixes how many uploads to
 * expect, and upload is called once per file. Every success is posted to the main thread, where
 * complete counts it and fires the callback once the count is reached. init must have run first,
 * since it alone creates the shared client.
 */
package com.aliyun.demo.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garvalio.baseframe.network.utils.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to object storage. Once count files are uploaded, calls back with the given parameters plus each file's URL,
 * keyed by index (from "1") and type ("video" or "image")
 */
public class OssUploader {
    private static final String BUCKET_URL = "https://oss.petapp.example/pet-media/";
    /**
     * Shared by all instances and created only by init.
     */
    private static OkHttpClient client;

    private final int count;
    private final Map<String, String> result;
    private final UploadCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only changed inside main-thread posts, so no locking is needed.
     */
    private int uploaded;

    public interface UploadCallback {
        void onComplete(Map<String, String> result);
    }

    public static void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * Save the image as a jpg file and return its path
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file goes in the app's cache directory, named by the current time, and is written as
        // JPEG at quality 90.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public OssUploader(int count, Map<String, String> params, UploadCallback callback) {
        this.count = count;
        // Copied, so later puts do not change the caller's map.
        this.result = new HashMap<>(params);
        this.callback = callback;
    }

    public void upload(String path) {
        // Any path ending in .mp4, in any letter case, counts as video; everything else counts as
        // image.
        final String kind = path.toLowerCase().endsWith(".mp4") ? "video" : "image";
        // Keeps the file's extension. For /a/b/clip.mp4 the last dot is at 9 and the name starts
        // at 5, so the substring from 9 gives .mp4. With no dot in the file name, the whole file
        // name is appended to the UUID.
        String name = UUID.randomUUID() + path.substring(Math.max(path.lastIndexOf('.'), path.lastIndexOf('/') + 1));
        final String url = ServerSetting.rewrite(BUCKET_URL + name);
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, so that file never counts and the batch's
                // onComplete does not fire.
                Log.e("OssUploader", "upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code is needed, so the body is closed at once.
                response.close();
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            complete(kind, url);
                        }
                    });
                } else {
                    Log.e("OssUploader", "upload failed: " + response.code());
                }
            }
        });
    }

    private void complete(String kind, String url) {
        // Number keys 1, 2 and so on follow finish order, not the order of the upload calls. The
        // kind key holds the URL of the last finished file of that kind.
        uploaded++;
        result.put(String.valueOf(uploaded), url);
        result.put(kind, url);
        if (uploaded == count) {
            callback.onComplete(result);
        }
    }
}
