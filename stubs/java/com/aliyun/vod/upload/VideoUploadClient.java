package com.aliyun.vod.upload;

import android.content.Context;

import com.garvalio.baseframe.network.utils.ServerSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the video cloud's upload client: with STS credentials it PUTs the video to the
 * stand-in storage on a worker thread, reporting progress by bytes sent. Credentials whose
 * expiration (UTC, yyyy-MM-dd'T'HH:mm:ss'Z') has passed stop the upload with onSTSTokenExpried
 * until refreshSTSToken gives new ones. Callbacks come on the worker thread.
 */
public class VideoUploadClient {
    private static final String STORAGE_URL = "https://vod.petapp.example/pet-media/";

    public interface Callback {
        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadSucceed(String videoUrl);

        void onUploadFailed(String code, String message);

        void onSTSTokenExpried();
    }

    private String expiration;
    private String path;
    private Callback callback;

    public VideoUploadClient(Context context) {
    }

    /**
     * The access key id, secret and security token are ignored here, and only the expiration is
     * checked. The cloud's client signs its requests with these credentials.
     */
    public synchronized void upload(String path, String accessKeyId, String accessKeySecret, String securityToken,
                                    String expiration, Callback callback) {
        this.path = path;
        this.callback = callback;
        this.expiration = expiration;
        start();
    }

    public synchronized void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.expiration = expiration;
        if (path != null) {
            start();
        }
    }

    private void start() {
        final String file = path;
        final Callback cb = callback;
        if (expired(expiration)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onSTSTokenExpried();
                }
            }).start();
            return;
        }
        path = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(file, cb);
            }
        }).start();
    }

    private static boolean expired(String expiration) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(expiration).before(new Date());
        } catch (Exception e) {
            return true;
        }
    }

    private static void send(String path, Callback callback) {
        File file = new File(path);
        try {
            // The file is sent as one plain PUT to an address passed through
            // ServerSetting.rewrite. The cloud's client uploads to the cloud's own storage service
            // instead.
            String url = ServerSetting.rewrite(STORAGE_URL + UUID.randomUUID() + file.getName());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    callback.onUploadProgress(sent, file.length());
                }
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status == 200) {
                callback.onUploadSucceed(url);
            } else {
                callback.onUploadFailed(String.valueOf(status), "upload refused");
            }
        } catch (Exception e) {
            callback.onUploadFailed("-1", String.valueOf(e));
        }
    }
}
